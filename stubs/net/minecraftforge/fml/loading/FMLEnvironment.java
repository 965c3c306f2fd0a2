// Stand-in for Forge's FMLEnvironment; the host sets the side it runs.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist;
}
