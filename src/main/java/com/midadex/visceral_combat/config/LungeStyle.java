package com.midadex.visceral_combat.config;

/**
 * How a charged lunge moves the player forward.
 */
public enum LungeStyle {
    /**
     * Ordinals follow declaration order, so reordering changes any ordinal-based use.
     */
    SNAP,
    IMPULSE
}
