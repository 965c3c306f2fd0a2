package com.midadex.visceral_combat.client.combat;

import com.midadex.visceral_combat.client.combat.tint.MaterialTint;
import com.midadex.visceral_combat.combat.AttackGeometry;
import com.midadex.visceral_combat.combat.SlashShape;
import com.midadex.visceral_combat.config.ClientConfig;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_761;
import net.minecraft.class_765;

/**
 * The LAYERED trail: a textured crescent tinted by the weapon's material, in three bands from the
 * outer rim inward (razor edge, serrated body, spiked wake). Points are placed by arc position
 * {@code s} and {@code across} (0 at the outer rim, 1 at the crescent's inner edge).
 */
@Environment(EnvType.CLIENT)
final class LayeredTrailRenderer {
    private static final int SEGMENTS = 16;
    /** Where the razor edge and the body end across the crescent. */
    private static final float EDGE_END = 0.2F;
    private static final float BODY_END = 0.7F;

    private final SlashEffect effect;
    private final ClientConfig config;
    private final class_4588 consumer;
    private final class_4587.class_4665 entry;
    private final class_1058 sprite;
    private final float[] window = new float[4];
    private final int light;
    private final float tail;
    private final float arc;

    private LayeredTrailRenderer(SlashEffect effect, ClientConfig config, class_4597 buffers, class_4587 matrices, float tail, float arc) {
        this.effect = effect;
        this.config = config;
        this.sprite = class_310.method_1551().method_1549(class_1059.field_17898).apply(class_2960.method_60654(config.trailSprite));
        this.consumer = buffers.getBuffer(class_1921.method_23580(sprite.method_45852()));
        this.entry = matrices.method_23760();
        String[] parts = config.trailSpriteWindow.split(",");
        for (int i = 0; i < 4; i++) {
            window[i] = Float.parseFloat(parts[i].trim());
        }
        this.light = config.trailGlow ? class_765.field_32767 : worldLight(effect, config.trailMinLight);
        this.tail = tail;
        this.arc = arc;
    }

    static void render(SlashEffect effect, ClientConfig config, float tickDelta, class_4587 matrices, class_4597 buffers) {
        float lead = effect.leadingEdge(tickDelta);
        float tail = Math.max(0.0F, effect.trailingEdge(tickDelta));
        if (!effect.profile().isVisible() || lead - tail <= 1.0E-4F) {
            return;
        }
        LayeredTrailRenderer trail = new LayeredTrailRenderer(effect, config, buffers, matrices, tail, lead - tail);
        float fade = effect.fade(tickDelta);
        int color = MaterialTint.colorOf(effect.weapon(), config);
        float[] body = {(color >> 16 & 255) / 255.0F, (color >> 8 & 255) / 255.0F, (color & 255) / 255.0F};
        float[] edge = new float[3];
        for (int i = 0; i < 3; i++) {
            edge[i] = class_3532.method_16439(config.edgeWhiteness, body[i], 1.0F);
        }
        trail.band(tail, lead, 0.0F, EDGE_END, edge, config.edgeAlpha * fade);
        // Every other strip of the body is pulled in at both ends, which serrates them.
        int strips = Math.max(1, 2 * config.serrationTeeth);
        for (int strip = 0; strip < strips; strip++) {
            float depth = strip % 2 == 1 ? config.serrationDepth * trail.arc : 0.0F;
            trail.band(tail + depth, lead - depth, class_3532.method_16439(strip / (float) strips, EDGE_END, BODY_END),
                    class_3532.method_16439((strip + 1) / (float) strips, EDGE_END, BODY_END), body, config.bodyAlpha * fade);
        }
        trail.band(tail, lead, BODY_END, 1.0F, body, config.trailAlpha * fade);
        // Spikes alternate between the wake's inner edge (a share of the blade) and its tail end (a share of the arc).
        Random random = new Random(effect.seed());
        for (int spike = 0; spike < config.spikeCount; spike++) {
            float length = config.spikeMaxLength * (0.5F + 0.5F * random.nextFloat());
            float at = (spike + 0.5F) / config.spikeCount;
            float half = 0.5F / config.spikeCount;
            if (spike % 2 == 0) {
                float s = tail + trail.arc * at;
                float tip = 1.0F + length / trail.thickness(s);
                trail.quad(s - trail.arc * half, 1.0F, s + trail.arc * half, 1.0F, s, tip, s, tip, body, config.trailAlpha * fade);
            } else {
                float across = class_3532.method_16439(at, BODY_END, 1.0F);
                float width = (1.0F - BODY_END) * half;
                float tip = tail - length * trail.arc;
                trail.quad(tail, across - width, tail, across + width, tip, across, tip, across, body, config.trailAlpha * fade);
            }
        }
    }

    /** The world's light at the trail, its block light raised to at least the floor. */
    private static int worldLight(SlashEffect effect, int minBlockLight) {
        class_243 origin = effect.frame().origin();
        int packed = class_761.method_23794(effect.owner().method_37908(), class_2338.method_49637(origin.field_1352, origin.field_1351, origin.field_1350));
        return class_765.method_23687(Math.max(class_765.method_24186(packed), minBlockLight), class_765.method_24187(packed));
    }

    /** Width of the crescent at arc position s as a share of the reach: narrowing to crescentTailWidth at the tail. */
    private float thickness(float s) {
        float toLead = class_3532.method_15363((s - tail) / arc, 0.0F, 1.0F);
        return (1.0F - effect.innerFraction()) * class_3532.method_16439(toLead, config.crescentTailWidth, 1.0F);
    }

    private class_243 point(float s, float across) {
        var swing = effect.swing();
        var frame = effect.frame();
        float scale = effect.visualScale();
        if (swing.shape() == SlashShape.THRUST) {
            // A thrust's crescent lies along the look, its width across the lane.
            double side = (0.5 - across) * 2.0 * AttackGeometry.laneHalfWidth(swing) * thickness(s) / (1.0F - effect.innerFraction());
            return AttackGeometry.surfacePoint(swing, frame, s, scale).method_1019(AttackGeometry.planeAxis(swing, frame).method_1021(side));
        }
        return AttackGeometry.surfacePoint(swing, frame, s, (1.0F - across * thickness(s)) * scale);
    }

    private void band(float from, float to, float outer, float inner, float[] rgb, float alpha) {
        for (int segment = 0; segment < SEGMENTS; segment++) {
            float a = class_3532.method_16439(segment / (float) SEGMENTS, from, to);
            float b = class_3532.method_16439((segment + 1) / (float) SEGMENTS, from, to);
            quad(a, outer, b, outer, b, inner, a, inner, rgb, alpha);
        }
    }

    /** Four corners given as (s, across) pairs. */
    private void quad(float s0, float c0, float s1, float c1, float s2, float c2, float s3, float c3, float[] rgb, float alpha) {
        float[] corners = {s0, c0, s1, c1, s2, c2, s3, c3};
        class_243 up = effect.frame().up();
        for (int i = 0; i < 8; i += 2) {
            class_243 at = point(corners[i], corners[i + 1]);
            // Only the window of the sprite is sampled: u along the arc, v across it.
            float u = class_3532.method_16439((corners[i] - tail) / arc, window[0], window[2]);
            float v = class_3532.method_16439(class_3532.method_15363(corners[i + 1], 0.0F, 1.0F), window[1], window[3]);
            consumer.method_56824(entry, (float) at.field_1352, (float) at.field_1351, (float) at.field_1350)
                    .method_22915(rgb[0], rgb[1], rgb[2], alpha)
                    .method_22913(sprite.method_4580(class_3532.method_15363(u, window[0], window[2])), sprite.method_4570(v))
                    .method_22922(class_4608.field_21444)
                    .method_60803(light)
                    .method_60831(entry, (float) up.field_1352, (float) up.field_1351, (float) up.field_1350);
        }
    }
}
