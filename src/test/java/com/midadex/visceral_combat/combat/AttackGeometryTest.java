/*
 * Checks surface points and cone width against a fixed frame at the origin looking along +z.
 */
package com.midadex.visceral_combat.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_243;
import org.junit.jupiter.api.Test;

class AttackGeometryTest {
    /** At the origin looking toward +z: right is -x, up is +y. */
    private static final AttackFrame FRAME = new AttackFrame(class_243.field_1353, new class_243(0, 0, 1), new class_243(-1, 0, 0), new class_243(0, 1, 0));

    private static void assertAt(double x, double y, double z, class_243 point) {
        assertEquals(0.0, point.method_1022(new class_243(x, y, z)), 1e-6, point.toString());
    }

    @Test
    void sweepsRunAcrossTheLookAndMirroredOnesTheOtherWay() {
        AttackSwing swing = new AttackSwing(2.0, 180.0F, SlashShape.HORIZONTAL, 10, false, false);
        // At along 0 the angle is (0 − 0.5)·180 = −90°, so the direction is cos·forward −
        // sin·right = right, scaled by range 2 to (−2, 0, 0); along 0.5 at radius 0.5 points 1
        // block straight ahead.
        assertAt(-2, 0, 0, AttackGeometry.surfacePoint(swing, FRAME, 0.0F, 1.0F));
        assertAt(0, 0, 1, AttackGeometry.surfacePoint(swing, FRAME, 0.5F, 0.5F));
        assertAt(2, 0, 0, AttackGeometry.surfacePoint(swing, FRAME, 1.0F, 1.0F));
        AttackSwing mirrored = new AttackSwing(2.0, 180.0F, SlashShape.VERTICAL, 10, true, true);
        // Mirroring flips the angle to +90°, and VERTICAL sweeps across up, giving −up times 2.
        assertAt(0, -2, 0, AttackGeometry.surfacePoint(mirrored, FRAME, 0.0F, 1.0F));
    }

    @Test
    void thrustsExtendAlongTheLook() {
        AttackSwing thrust = new AttackSwing(3.0, 0.0F, SlashShape.THRUST, 10, false, false);
        assertAt(0, 0, 1.5, AttackGeometry.surfacePoint(thrust, FRAME, 0.5F, 1.0F));
        // A 0° thrust uses the 5° minimum half angle.
        assertEquals(3.0 * Math.tan(Math.toRadians(5.0)), AttackGeometry.coneHalfWidthAt(thrust, 3.0), 1e-9);
    }
}
