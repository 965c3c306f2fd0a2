package com.midadex.visceral_combat.client.combat;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_757;

/**
 * Holds the pixel trail's glow render layer: position + colour quads whose
 * setup enables four render phases before drawing and clears them in reverse
 * order afterwards.
 */
@Environment(EnvType.CLIENT)
final class PixelTrailLayers extends class_1921 {
    /**
     * One shared instance; glow() hands out this same layer for every trail, so all glow cells
     * draw with the same setup and cleanup.
     */
    private static final class_1921 GLOW = new class_1921(
            "visceral_combat_trail_glow",
            class_290.field_1576,
            class_293.class_5596.field_27382,
            4096,
            false,
            false,
            PixelTrailLayers::beginGlow,
            PixelTrailLayers::endGlow
    ) {
    };

    private PixelTrailLayers() {
        // Never instantiated; extending the layer class only grants access to its render phases.
        super("visceral_combat_trail_layers", class_290.field_1592, class_293.class_5596.field_27382, 0, false, false, () -> {}, () -> {});
    }

    static class_1921 glow() {
        return GLOW;
    }

    private static void beginGlow() {
        // The shader is chosen before the four phases are enabled, and endGlow leaves it as it is.
        RenderSystem.setShader(class_757::method_34540);
        field_21367.method_23516();
        field_21348.method_23516();
        field_21350.method_23516();
        field_21345.method_23516();
    }

    private static void endGlow() {
        // Phases are cleared in the reverse of the order beginGlow enabled them, so each one
        // undoes its state with the later ones already removed.
        field_21345.method_23518();
        field_21350.method_23518();
        field_21348.method_23518();
        field_21367.method_23518();
    }
}
