package com.midadex.visceral_combat.combat;

/** The path a swing's blade takes. */
public enum SlashShape {
    /** A sweep in the look's horizontal plane. */
    HORIZONTAL,
    /** A sweep in the look's vertical plane. */
    VERTICAL,
    /** A straight stab along the look. */
    THRUST
}
