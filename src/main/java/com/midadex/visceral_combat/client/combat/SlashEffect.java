package com.midadex.visceral_combat.client.combat;

import com.midadex.visceral_combat.client.combat.tint.HeatPalette;
import com.midadex.visceral_combat.combat.AttackFrame;
import com.midadex.visceral_combat.combat.AttackSwing;
import com.midadex.visceral_combat.config.ClientConfig;

import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3532;

/** One swing's trail, timed by its age in ticks; its frame is taken at spawn, so it stays where it was swung. */
@Environment(EnvType.CLIENT)
final class SlashEffect {
    /** Ticks the trailing edge runs behind the leading edge. */
    private static final float TRAIL_LAG_TICKS = 3.0F;
    private static final float FADE_TICKS = 5.0F;
    private static final float FLASH_TICKS = 4.0F;
    /** The band's inner edge as a fraction of the reach. */
    private static final float INNER_FRACTION = 0.35F;

    private final class_1657 owner;
    private final AttackSwing swing;
    private final AttackFrame frame;
    private final class_1799 weapon;
    private final HeatPalette heatPalette;
    private final float edgeBoost;
    private final float visualScale;
    private final int seed = ThreadLocalRandom.current().nextInt();
    private int age;
    /** Age at the latest hit. */
    private float flashAge = Float.NEGATIVE_INFINITY;

    /** Whether the trail may be seen. */
    interface Profile {
        boolean isVisible();
    }

    SlashEffect(class_1657 owner, AttackSwing swing, ClientConfig config) {
        this.owner = owner;
        this.swing = swing;
        this.frame = AttackFrame.of(owner, 1.0F);
        this.weapon = swing.offHand() ? owner.method_6079() : owner.method_6047();
        this.heatPalette = HeatPalette.of(weapon, config.trailEnchantEffects);
        this.edgeBoost = HeatPalette.edgeBoost(weapon, config.trailEnchantEffects);
        this.visualScale = visualScale(swing.range(), config);
    }

    /**
     * Reach up to the knee is drawn as it is; beyond it, knee + softness × ln(1 + (reach − knee) / softness),
     * which never exceeds the reach and always grows with it.
     */
    private static float visualScale(double reach, ClientConfig config) {
        if (!config.visualReachEnabled || reach <= config.visualReachKnee) {
            return 1.0F;
        }
        double softness = config.visualReachSoftness;
        return (float) ((config.visualReachKnee + softness * Math.log1p((reach - config.visualReachKnee) / softness)) / reach);
    }

    Profile profile() {
        return () -> !owner.method_5767() && !owner.method_31481();
    }

    /** Fraction of the arc the blade has reached: 0 to 1 over the swing's ticks, fast at first. */
    float leadingEdge(float tickDelta) {
        return sweep(age + tickDelta);
    }

    float trailingEdge(float tickDelta) {
        return sweep(age + tickDelta - TRAIL_LAG_TICKS);
    }

    private float sweep(float ticks) {
        float rest = 1.0F - class_3532.method_15363(ticks / swing.swingTicks(), 0.0F, 1.0F);
        return 1.0F - rest * rest;
    }

    /** 1 until the sweep is done, then down to 0. */
    float fade(float tickDelta) {
        return class_3532.method_15363(1.0F - (age + tickDelta - swing.swingTicks()) / FADE_TICKS, 0.0F, 1.0F);
    }

    /** 1 at a hit, then down to 0. */
    float flashStrength(float tickDelta) {
        return class_3532.method_15363(1.0F - (age + tickDelta - flashAge) / FLASH_TICKS, 0.0F, 1.0F);
    }

    void flash() {
        flashAge = age;
    }

    /** Ages the effect; true once it has faded out. */
    boolean tick() {
        return ++age > swing.swingTicks() + FADE_TICKS;
    }

    class_1657 owner() {
        return owner;
    }

    int age() {
        return age;
    }

    int seed() {
        return seed;
    }

    AttackSwing swing() {
        return swing;
    }

    AttackFrame frame() {
        return frame;
    }

    class_1799 weapon() {
        return weapon;
    }

    HeatPalette heatPalette() {
        return heatPalette;
    }

    float edgeBoost() {
        return edgeBoost;
    }

    float innerFraction() {
        return INNER_FRACTION;
    }

    float visualScale() {
        return visualScale;
    }
}
