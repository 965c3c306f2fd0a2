package com.midadex.visceral_combat.client.targeting;

import com.midadex.visceral_combat.combat.AttackSwing;
import com.midadex.visceral_combat.config.ServerConfig;
import com.midadex.visceral_combat.config.TargetAssistMode;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_746;

import org.jetbrains.annotations.Nullable;

/** Follows the committed target through a swing, and bends the lunge toward it. */
@Environment(EnvType.CLIENT)
public final class AttackTracking {
    /** Largest turn of the lunge toward the target. */
    private static final double MAX_BEND = Math.toRadians(30.0);

    private static @Nullable class_1309 tracked;
    private static long trackedUntil;

    private AttackTracking() {}

    /** Tracks the target for the swing's ticks; nothing without a swing, a target or assist. */
    public static void begin(class_746 player, @Nullable AttackSwing swing, @Nullable class_1309 target, ServerConfig config) {
        tracked = swing == null || config.targetAssistMode == TargetAssistMode.OFF ? null : target;
        trackedUntil = player.method_37908().method_8510() + (swing == null ? 0 : swing.swingTicks());
    }

    /** The direction turned toward the tracked target by at most {@link #MAX_BEND}, keeping its length. */
    public static class_243 biasLunge(class_243 dir, class_746 player, ServerConfig config) {
        if (tracked == null || config.targetAssistMode == TargetAssistMode.OFF || player.method_37908().method_8510() >= trackedUntil || dir.method_37267() < 1.0E-6) {
            return dir;
        }
        double toX = tracked.method_23317() - player.method_23317();
        double toZ = tracked.method_23321() - player.method_23321();
        if (toX * toX + toZ * toZ < 1.0E-6) {
            return dir;
        }
        // rotateY adds its angle to atan2(x, z).
        double turn = Math.atan2(toX, toZ) - Math.atan2(dir.field_1352, dir.field_1350);
        turn = Math.atan2(Math.sin(turn), Math.cos(turn));
        return dir.method_1024((float) Math.max(-MAX_BEND, Math.min(MAX_BEND, turn)));
    }
}
