package com.midadex.visceral_combat.client;

import com.midadex.visceral_combat.combat.AttackFrame;
import com.midadex.visceral_combat.combat.AttackSwing;
import com.midadex.visceral_combat.config.ServerConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_5134;
import net.minecraft.class_746;

import org.jetbrains.annotations.Nullable;

/** Carries the player toward a committed target over the first ticks of a swing, stopping at the swing's stop distance. */
@Environment(EnvType.CLIENT)
public final class SnapLunge {
    /** Distance assumed to be covered per tick when sizing the push. */
    private static final double AVERAGE_SPEED = 0.9;
    /** Upper bound on the number of push ticks. */
    private static final int MAX_TICKS = 9;
    /** Reference attack speed the snap range bonus is scaled against. */
    private static final double SWORD_ATTACK_SPEED = 1.6;
    /** Ticks at the end of the swing left free of pushing. */
    private static final int STRIKE_MARGIN_TICKS = 2;
    /** Fraction of a step that must actually be moved for the push to go on. */
    private static final double BLOCKED_FRACTION = 0.2;
    /** Gap below which the target counts as reached. */
    private static final double ARRIVED = 0.02;

    /** The entity being snapped toward; null when no snap is running. */
    private static @Nullable class_1309 target;
    /** The swing's reach. */
    private static double range;
    /** Distance from the target at which the push stops. */
    private static double stopDistance;
    private static int totalTicks;
    private static int ticksDone;

    private SnapLunge() {}

    /** Starts a snap toward {@code newTarget} when it is out of reach but can be snapped to; returns whether a snap started. */
    public static boolean tryBegin(class_746 player, AttackSwing swing, class_1309 newTarget, ServerConfig config) {
        // A target already in reach needs no snap.
        if (reachDistance(player, newTarget) <= swing.range()) {
            return false;
        }
        if (!canSnapTo(player, swing, newTarget, config)) {
            return false;
        }
        var stop = stopDistance(swing, config);
        var gap = horizontalGap(origin(player), newTarget.method_5829(), swing.range(), stop);
        target = newTarget;
        range = swing.range();
        stopDistance = stop;
        // Example: gap 3.0 gives ceil(3.33) = 4 ticks. A 6-tick swing allows 4, so 4 are used. A
        // new snap replaces any running one.
        totalTicks = class_3532.method_15340((int) Math.ceil(gap / AVERAGE_SPEED), 1, pushTicks(swing));
        ticksDone = 0;
        return true;
    }

    /** Whether the candidate lies within the search radius and is not too far off vertically for the swing to reach. */
    public static boolean canSnapTo(class_746 player, AttackSwing swing, class_1309 candidate, ServerConfig config) {
        if (reachDistance(player, candidate) > searchRadius(player, swing, config)) {
            return false;
        }
        var gap = horizontalGap(origin(player), candidate.method_5829(), swing.range(), stopDistance(swing, config));
        // NaN means the vertical offset alone exceeds the reach.
        return !Double.isNaN(gap);
    }

    /** How far away a target may be and still be snapped to: the reach plus the snap range. */
    public static double searchRadius(class_746 player, AttackSwing swing, ServerConfig config) {
        return swing.range() + snapRange(player, config);
    }

    private static double snapRange(class_746 player, ServerConfig config) {
        double attackSpeed = class_3532.method_15350(player.method_45325(class_5134.field_23723), config.minAttackSpeed, config.maxAttackSpeed);
        // Example: bonus 2 at speed 0.8 gives 4.0, and at speed 1.6 gives 2.0. Negative bonuses
        // count as 0. The 0.001 floor avoids dividing by zero.
        return Math.max(0.0, config.snapRangeBonus) * SWORD_ATTACK_SPEED / Math.max(attackSpeed, 0.001);
    }

    public static boolean isActive() {
        return target != null;
    }

    public static void cancel() {
        target = null;
    }

    /** Moves the player one eased step toward the target; ends the snap when the target is gone or reached, time is up, or movement was blocked. */
    public static void tick(class_746 player) {
        if (target == null) {
            return;
        }
        var current = target;
        // The snap ends on death, removal, a world change or when its ticks are used up.
        if (!player.method_5805() || !current.method_5805() || current.method_31481() || current.method_37908() != player.method_37908() || ticksDone >= totalTicks) {
            cancel();
            return;
        }
        var gap = horizontalGap(origin(player), current.method_5829(), range, stopDistance);
        var toTarget = new class_243(current.method_23317() - player.method_23317(), 0, current.method_23321() - player.method_23321());
        // A near-zero offset (under 0.01 blocks) has no usable direction to normalize.
        if (Double.isNaN(gap) || gap <= ARRIVED || toTarget.method_1027() < 1.0e-4) {
            cancel();
            return;
        }

        var covered = ease(ticksDone / (float) totalTicks);
        var next = ease((ticksDone + 1) / (float) totalTicks);
        // The share of the remaining gap moved this tick keeps the total on the ease curve even as
        // the gap is re-measured. With 4 ticks, tick 0 moves 0.4375 and tick 1 moves 0.3125 /
        // 0.5625 ≈ 0.556. The last tick moves all that is left.
        var share = covered >= 1.0f ? 1.0 : (next - covered) / (1.0f - covered);
        var step = gap * share;

        var before = player.method_19538();
        player.method_5784(class_1313.field_6308, toTarget.method_1029().method_1021(step));
        // The tick counts even if the move was blocked.
        ticksDone++;
        // Movement that fell well short of the step means something blocked it.
        if (player.method_19538().method_1020(before).method_37267() < step * BLOCKED_FRACTION) {
            cancel();
        }
    }

    /** Horizontal distance still to cover before the target's box is within the stop limit; NaN when the vertical offset alone is beyond the range. */
    private static double horizontalGap(class_243 origin, class_238 box, double range, double stop) {
        var dx = class_3532.method_15350(origin.field_1352, box.field_1323, box.field_1320) - origin.field_1352;
        var dy = class_3532.method_15350(origin.field_1351, box.field_1322, box.field_1325) - origin.field_1351;
        var dz = class_3532.method_15350(origin.field_1350, box.field_1321, box.field_1324) - origin.field_1350;

        var vertical = Math.abs(dy);
        if (vertical >= range) {
            return Double.NaN;
        }
        // Below the stop distance aim for it; higher up, aim midway between the vertical offset and the range.
        var limit = vertical < stop ? stop : (vertical + range) * 0.5;
        // limit is always above vertical, because vertical < range, so the root is real. Example:
        // range 3, stop 1.5, vertical 2 gives limit 2.5 and destination 1.5.
        var destination = Math.sqrt(limit * limit - vertical * vertical);
        return Math.max(0.0, Math.sqrt(dx * dx + dz * dz) - destination);
    }

    /** Ends the push {@link #STRIKE_MARGIN_TICKS} before the end of the swing, taking at least one and at most {@link #MAX_TICKS} ticks. */
    private static int pushTicks(AttackSwing swing) {
        // Example: 12 swing ticks give 10, capped to 9, and 2 swing ticks give 0, raised to 1.
        return class_3532.method_15340(swing.swingTicks() - STRIKE_MARGIN_TICKS, 1, MAX_TICKS);
    }

    /** The configured fraction of the weapon's reach, but at least 0.5. */
    private static double stopDistance(AttackSwing swing, ServerConfig config) {
        // Example: range 3 at fraction 0.5 gives 1.5. Range 0.8 at fraction 0.2 gives 0.16, raised
        // to 0.5.
        return Math.max(0.5, swing.range() * class_3532.method_15363(config.lungeStopFraction, 0.2f, 1.0f));
    }

    /** Ease-out curve: fast at first, slowing toward the end. */
    private static float ease(float fraction) {
        var inv = 1.0f - class_3532.method_15363(fraction, 0.0f, 1.0f);
        // Example: fraction 0.5 gives 0.75.
        return 1.0f - inv * inv;
    }

    /** Distance from the attack origin to the nearest point of the entity's box. */
    private static double reachDistance(class_746 player, class_1309 entity) {
        var eye = origin(player);
        var box = entity.method_5829();
        // Clamping the eye into the box gives the box's nearest point, which is zero distance when
        // inside.
        var x = class_3532.method_15350(eye.field_1352, box.field_1323, box.field_1320);
        var y = class_3532.method_15350(eye.field_1351, box.field_1322, box.field_1325);
        var z = class_3532.method_15350(eye.field_1350, box.field_1321, box.field_1324);
        return eye.method_1022(new class_243(x, y, z));
    }

    private static class_243 origin(class_746 player) {
        return AttackFrame.of(player, 1.0f).origin();
    }
}
