package com.midadex.visceral_combat.config;

/**
 * Which way a velocity lunge goes.
 */
public enum LungeMode {
    /** Along the look direction; its momentum carries. */
    DUELING,
    /** Along the look, steered by the sideways movement input. */
    HYBRID,
    /** Along the movement input, backwards scaled down. */
    DIRECTIONAL
}
