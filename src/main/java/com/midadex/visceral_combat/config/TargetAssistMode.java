package com.midadex.visceral_combat.config;

/**
 * How the committed target is picked.
 */
public enum TargetAssistMode {
    OFF,
    /** The candidate nearest the look direction. */
    CROSSHAIR,
    /** The nearest candidate. */
    NEAREST
}
