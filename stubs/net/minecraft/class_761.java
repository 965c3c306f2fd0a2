// Stand-in for Minecraft's WorldRenderer: the light at a position, from the world's block and sky light.
package net.minecraft;

public class class_761 {
    public static int method_23794(class_1937 world, class_2338 pos) { return class_765.method_23687(world.blockLight, world.skyLight); }
}
