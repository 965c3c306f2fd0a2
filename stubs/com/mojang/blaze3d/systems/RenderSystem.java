// Stand-in for Minecraft's RenderSystem: keeps the shader last set.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.class_5944;

public final class RenderSystem {
    private static Supplier<class_5944> shader;

    public static void setShader(Supplier<class_5944> program) { shader = program; }
}
