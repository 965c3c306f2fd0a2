package com.midadex.visceral_combat.combat;

import net.minecraft.class_243;

/** Points on a swing's surface, in world space. */
public final class AttackGeometry {
    /** Half the width of a thrust's lane, in blocks. */
    private static final double LANE_HALF_WIDTH = 0.3;
    /** Smallest half angle of a swing's cone, so a 0° thrust still has width. */
    private static final double MIN_CONE_HALF_ANGLE = Math.toRadians(5.0);

    private AttackGeometry() {}

    /**
     * The point at fraction {@code along} of the swing and {@code radius} of its reach. Sweeps run
     * across the look (from the right, or from above, unless mirrored) over the swing's angle;
     * a thrust extends {@code along} of the way out along the look.
     */
    public static class_243 surfacePoint(AttackSwing swing, AttackFrame frame, float along, float radius) {
        double distance = radius * swing.range();
        if (swing.shape() == SlashShape.THRUST) {
            return frame.origin().method_1019(frame.forward().method_1021(distance * along));
        }
        double theta = Math.toRadians((along - 0.5) * Math.min(swing.angle(), 360.0F)) * (swing.mirrored() ? -1 : 1);
        class_243 side = planeAxis(swing, frame);
        class_243 direction = frame.forward().method_1021(Math.cos(theta)).method_1019(side.method_1021(-Math.sin(theta)));
        return frame.origin().method_1019(direction.method_1021(distance));
    }

    /** The frame axis across the swing's plane: up for vertical sweeps, right otherwise. */
    public static class_243 planeAxis(AttackSwing swing, AttackFrame frame) {
        return swing.shape() == SlashShape.VERTICAL ? frame.up() : frame.right();
    }

    public static double laneHalfWidth(AttackSwing swing) {
        return LANE_HALF_WIDTH;
    }

    /** Half the width of the swing's cone at that distance from its origin. */
    public static double coneHalfWidthAt(AttackSwing swing, double distance) {
        double halfAngle = Math.max(Math.toRadians(Math.min(swing.angle(), 179.0F) / 2.0), MIN_CONE_HALF_ANGLE);
        return distance * Math.tan(halfAngle);
    }
}
