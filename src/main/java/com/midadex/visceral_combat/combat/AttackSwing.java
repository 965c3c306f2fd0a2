package com.midadex.visceral_combat.combat;

/**
 * One swing: its reach, its arc in degrees, its shape, how many ticks it lasts, whether it runs the
 * other way round, and whether the off hand swings it.
 */
public record AttackSwing(double range, float angle, SlashShape shape, int swingTicks, boolean mirrored, boolean offHand) {
    public boolean fullCircle() {
        return angle >= 360.0F;
    }
}
