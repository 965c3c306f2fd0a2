/*
 * Draws an outline around the target that TargetAcquisition holds: white and half transparent
 * normally, red and nearly opaque while a hit flash lasts. flashHit records, for each hit entity,
 * the world time its flash ends, and render compares that time with the current one. The box's
 * twelve edges are drawn as thin quads lying on its faces, in world coordinates shifted by the
 * camera.
 */
package com.midadex.visceral_combat.client.targeting;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

/** Outlines the committed target's box, flashing red for a few ticks after a hit. */
@Environment(EnvType.CLIENT)
public final class TargetHighlightRenderer {
    /**
     * For example, a hit at time 200 flashes while now is 200 to 203 and stops at 204.
     */
    private static final int FLASH_TICKS = 4;
    /** Width of the outline's strips, in blocks. */
    private static final double EDGE = 0.03;
    /**
     * Weak keys let an entity's entry go once nothing else holds the entity.
     */
    private static final Map<class_1297, Long> flashUntil = new WeakHashMap<>();

    private TargetHighlightRenderer() {}

    public static void flashHit(List<class_1297> entities, long now) {
        for (class_1297 entity : entities) {
            // A repeated hit restarts the flash from the latest time.
            flashUntil.put(entity, now + FLASH_TICKS);
        }
    }

    /** Draws the twelve edges of the target's box as thin quads, relative to the camera. */
    public static void render(class_4587 matrices, class_4597 buffers, class_243 camera, long now) {
        class_1309 target = TargetAcquisition.acquiredTarget();
        if (target == null) {
            return;
        }
        // An entity that was never hit gets Long.MIN_VALUE, so it does not flash.
        boolean flashing = now < flashUntil.getOrDefault(target, Long.MIN_VALUE);
        float green = flashing ? 0.15F : 1.0F;
        float alpha = flashing ? 0.9F : 0.5F;
        class_238 box = target.method_5829();
        double[] min = {box.field_1323, box.field_1322, box.field_1321};
        double[] max = {box.field_1320, box.field_1325, box.field_1324};
        matrices.method_22903();
        matrices.method_22904(-camera.field_1352, -camera.field_1351, -camera.field_1350);
        class_4587.class_4665 entry = matrices.method_23760();
        class_4588 consumer = buffers.getBuffer(class_1921.method_49042());
        // Each axis has four edges parallel to it, and across and other are the two remaining
        // axes. For example, axis x gives across y and other z.
        for (int axis = 0; axis < 3; axis++) {
            int across = (axis + 1) % 3;
            int other = (axis + 2) % 3;
            for (int edge = 0; edge < 4; edge++) {
                double[] point = new double[3];
                // Bit 0 of edge picks min or max on across and bit 1 picks it on other, giving the
                // four corners of that cross-section.
                point[across] = (edge & 1) == 0 ? min[across] : max[across];
                point[other] = (edge & 2) == 0 ? min[other] : max[other];
                // The strip lies on the face, reaching inward from the edge.
                double inset = (edge & 1) == 0 ? EDGE : -EDGE;
                // Corners 0 and 3 sit at the min end along the axis and corners 1 and 2 at the max
                // end. Corners 2 and 3 are moved by inset along across, so the strip is EDGE wide
                // and lies in the face normal to other.
                for (int corner = 0; corner < 4; corner++) {
                    double[] vertex = point.clone();
                    vertex[axis] = corner == 0 || corner == 3 ? min[axis] : max[axis];
                    vertex[across] += corner >= 2 ? inset : 0.0;
                    consumer.method_56824(entry, (float) vertex[0], (float) vertex[1], (float) vertex[2]).method_22915(1.0F, green, green, alpha);
                }
            }
        }
        // Matches the push above, so later drawing is not shifted by the camera offset.
        matrices.method_22909();
    }
}
