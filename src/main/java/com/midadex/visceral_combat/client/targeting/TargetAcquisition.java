package com.midadex.visceral_combat.client.targeting;

import com.midadex.visceral_combat.config.ServerConfig;
import com.midadex.visceral_combat.config.TargetAssistMode;

import java.util.Comparator;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_746;

import org.jetbrains.annotations.Nullable;

/** Keeps the committed target: the one an attack is assisted toward. */
@Environment(EnvType.CLIENT)
public final class TargetAcquisition {
    /** Assist range in blocks; covers a snap's search radius at the slowest attack speed. */
    private static final double RANGE = 10.0;
    /** Cosine of the half angle of the cone a new target is picked in. */
    private static final double PICK_CONE = Math.cos(Math.toRadians(45.0));

    private static @Nullable class_1309 target;

    private TargetAcquisition() {}

    public static @Nullable class_1309 acquiredTarget() {
        return target;
    }

    /** Keeps the target while it stays valid and in front, else picks one by the mode; none when OFF or without settings. */
    public static void tick(class_746 player, @Nullable ServerConfig config) {
        if (config == null || config.targetAssistMode == TargetAssistMode.OFF) {
            target = null;
            return;
        }
        if (target != null && valid(player, target, 0.0)) {
            return;
        }
        Comparator<class_1309> order = config.targetAssistMode == TargetAssistMode.NEAREST
                ? Comparator.comparingDouble(candidate -> toward(player, candidate).method_1033())
                : Comparator.comparingDouble(candidate -> -toward(player, candidate).method_1029().method_1026(player.method_5828(1.0F)));
        target = player.method_37908().method_8390(class_1309.class, player.method_5829().method_1014(RANGE),
                candidate -> candidate != player && !candidate.method_7325() && valid(player, candidate, PICK_CONE)).stream().min(order).orElse(null);
    }

    /** Alive, in the player's world, within range and with a look cosine above {@code minCos}. */
    private static boolean valid(class_746 player, class_1309 candidate, double minCos) {
        class_243 toward = toward(player, candidate);
        return candidate.method_5805() && candidate.method_37908() == player.method_37908() && toward.method_1033() <= RANGE
                && toward.method_1029().method_1026(player.method_5828(1.0F)) > minCos;
    }

    private static class_243 toward(class_746 player, class_1309 candidate) {
        return candidate.method_5829().method_1005().method_1020(player.method_5836(1.0F));
    }
}
