package com.midadex.visceral_combat.config;

/**
 * Which slash-trail look is drawn.
 *
 * <p>{@link #PIXEL} is pixel-art cells: a white edge over gold, orange and red bands.
 *
 * <p>{@link #LAYERED} is a textured crescent tinted by the weapon's material.
 */
public enum TrailStyle {
    /**
     * PIXEL is ClientConfig's default, and under it every option marked LAYERED has no effect.
     */
    PIXEL,
    LAYERED
}
