// Stand-in for Forge's client setup event, posted on the mod bus by the host.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent {}
