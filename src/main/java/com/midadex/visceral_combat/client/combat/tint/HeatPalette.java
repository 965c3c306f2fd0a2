package com.midadex.visceral_combat.client.combat.tint;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_5321;
import net.minecraft.class_6880;

/**
 * The slash trail's color scheme. Two styles exist, and which one applies is decided
 * from the weapon's enchantments:
 *
 * <ul>
 *   <li>{@link #BLADE} -- white edge over gold, orange and red. Sharpness widens the
 *       white edge (see {@link #edgeBoost}).</li>
 *   <li>{@link #FIRE} -- used for weapons carrying Fire Aspect.</li>
 * </ul>
 *
 * <p>Tones are ordered hottest first; a cell takes the first tone whose heat threshold it
 * reaches (see {@link #tone}).
 */
@Environment(EnvType.CLIENT)
public record HeatPalette(
        int[] tones,         // RRGGBB, hottest first
        float[] heat,        // cell-heat threshold per tone
        float[] baseAlpha,   // flat per-tone opacity
        float[] glowAlpha,   // per-tone glow opacity
        float dither,        // dropout of the outer bands
        float ragged,        // jitter of the outer bands
        float flicker) {     // pulse of each tone band's alpha

    /** Extra edge share per Sharpness level. */
    private static final float SHARPNESS_EDGE = 0.06F;

    /** White may at most take this much of the blade. */
    private static final float MOST_EDGE = 0.3F;

    /** The default palette. */
    public static final HeatPalette BLADE = new HeatPalette(
            new int[] {0xFFFDF0, 0xFFD447, 0xFF9030, 0xD9382A},
            new float[] {0.80F, 0.60F, 0.40F, 0.20F},
            new float[] {0.97F, 0.93F, 0.88F, 0.80F},
            new float[] {0.50F, 0.20F, 0.00F, 0.00F},
            0.16F, 0.0F, 0.0F);

    /** The palette for Fire Aspect weapons. */
    public static final HeatPalette FIRE = new HeatPalette(
            new int[] {0xFFF6C8, 0xFFC030, 0xFF7A1A, 0xD8281A},
            new float[] {0.72F, 0.50F, 0.28F, 0.05F},
            new float[] {0.95F, 0.92F, 0.90F, 0.85F},
            new float[] {0.80F, 0.55F, 0.35F, 0.15F},
            0.0F, 0.09F, 0.14F);

    /**
     * Fire if the weapon carries Fire Aspect, blade otherwise. Sharpness isn't a palette
     * choice -- it goes through {@link #edgeBoost}.
     */
    public static HeatPalette of(class_1799 weapon, boolean enchantEffects) {
        // Fire Aspect counts only while enchantEffects is on, and only at a level above zero.
        // Otherwise the weapon gets BLADE.
        return enchantEffects && level(weapon, class_1893.field_9124) > 0 ? FIRE : BLADE;
    }

    /**
     * How much more of the blade turns white from Sharpness, capped at {@link #MOST_EDGE}.
     */
    public static float edgeBoost(class_1799 weapon, boolean enchantEffects) {
        // Each Sharpness level adds 0.06, so Sharpness V gives exactly the 0.3 cap and higher
        // levels stay at 0.3. With effects off the result is always 0.
        return enchantEffects ? Math.min(SHARPNESS_EDGE * level(weapon, class_1893.field_9118), MOST_EDGE) : 0.0F;
    }

    /**
     * The tone a cell shades as, or -1 where its heat is below every threshold.
     */
    public int tone(float cellHeat) {
        // Thresholds must stay sorted from hottest to coolest, because the first match wins. For
        // example, in BLADE a heat of 0.65 passes 0.80, stops at 0.60 and gets tone 1.
        for (int i = 0; i < heat.length; i++) {
            if (cellHeat >= heat[i]) {
                return i;
            }
        }
        // A heat below the last threshold (0.20 in BLADE) lands here. Callers must check for -1
        // before indexing tones or the alpha arrays.
        return -1;
    }

    /**
     * Returns the level of the first matching entry, or 0 when the stack has no entry for that
     * enchantment.
     */
    private static int level(class_1799 stack, class_5321<class_1887> enchantment) {
        for (Object2IntMap.Entry<class_6880<class_1887>> entry : stack.method_58657().method_57539()) {
            if (entry.getKey().method_40225(enchantment)) {
                return entry.getIntValue();
            }
        }
        return 0;
    }
}
