/*
 * Holds every live slash trail in one list in spawn order. spawn appends an effect built with the
 * current client config, tick ages all effects and removes the ones that have faded, and render
 * draws each one every frame. The style, layered crescent or pixel cells, is chosen from the
 * client config for each frame. flashLocalHit marks the newest effect of a player.
 */
package com.midadex.visceral_combat.client.combat;

import com.midadex.visceral_combat.combat.AttackSwing;
import com.midadex.visceral_combat.config.ClientConfig;
import com.midadex.visceral_combat.config.TrailStyle;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.autoconfig.AutoConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

/** The live slash trails: spawned on swings, aged each tick, drawn each frame in the configured style. */
@Environment(EnvType.CLIENT)
public final class SlashEffectManager {
    /**
     * Kept in spawn order; flashLocalHit relies on the newest effect being last.
     */
    static final List<SlashEffect> EFFECTS = new ArrayList<>();

    private SlashEffectManager() {}

    public static void spawn(class_1657 player, AttackSwing swing) {
        EFFECTS.add(new SlashEffect(player, swing, AutoConfig.getConfigHolder(ClientConfig.class).getConfig()));
    }

    /** The player's newest effect flashes. */
    public static void flashLocalHit(class_1657 player) {
        // Scans from the end so the newest effect of that player flashes; nothing happens if the
        // player has none.
        for (int i = EFFECTS.size() - 1; i >= 0; i--) {
            if (EFFECTS.get(i).owner() == player) {
                EFFECTS.get(i).flash();
                return;
            }
        }
    }

    public static void tick() {
        // An effect is dropped once its age passes its swing ticks plus its fade ticks.
        EFFECTS.removeIf(SlashEffect::tick);
    }

    /** Draws every effect in world positions relative to the camera. */
    public static void render(class_4587 matrices, class_4597 buffers, class_243 camera, float tickDelta) {
        ClientConfig config = AutoConfig.getConfigHolder(ClientConfig.class).getConfig();
        // Translating by the negated camera position makes the effects' world coordinates
        // camera-relative; the pop at the end must match this push.
        matrices.method_22903();
        matrices.method_22904(-camera.field_1352, -camera.field_1351, -camera.field_1350);
        for (SlashEffect effect : EFFECTS) {
            // The style is read each frame, so changing it also applies to trails already alive.
            if (config.trailStyle == TrailStyle.LAYERED) {
                LayeredTrailRenderer.render(effect, config, tickDelta, matrices, buffers);
                continue;
            }
            PixelTrailRenderer.Cells cells = PixelTrailRenderer.build(effect, config, tickDelta);
            // A null cell set means this effect has nothing to draw this frame.
            if (cells != null) {
                for (PixelTrailRenderer.Pass pass : PixelTrailRenderer.Pass.ORDER) {
                    PixelTrailRenderer.emit(cells, pass, matrices, buffers);
                }
            }
        }
        matrices.method_22909();
    }
}
