// Stand-in for Minecraft's RenderSystem: no GPU here, so setting the shader does nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.class_5944;

public final class RenderSystem {
    public static void setShader(Supplier<class_5944> program) {}
}
