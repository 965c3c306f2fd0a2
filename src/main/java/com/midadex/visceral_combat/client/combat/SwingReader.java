package com.midadex.visceral_combat.client.combat;

import com.midadex.visceral_combat.combat.AttackSwing;
import com.midadex.visceral_combat.combat.SlashShape;

import net.bettercombat.api.AttackHand;
import net.bettercombat.api.WeaponAttributes;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5134;
import net.minecraft.class_746;

/** Reads Better Combat's attack into a swing. */
@Environment(EnvType.CLIENT)
public final class SwingReader {
    private SwingReader() {}

    public static AttackSwing describe(class_746 player, AttackHand hand) {
        WeaponAttributes.Attack attack = hand.attack();
        SlashShape shape = switch (attack.hitbox()) {
            case HORIZONTAL_PLANE -> SlashShape.HORIZONTAL;
            case VERTICAL_PLANE -> SlashShape.VERTICAL;
            case FORWARD_BOX -> SlashShape.THRUST;
        };
        // One attack cooldown: 20 / attack speed ticks.
        int swingTicks = Math.max(1, (int) Math.round(20.0 / player.method_45325(class_5134.field_23723)));
        // The same rule ATTACK_HIT pushes by: the off hand, or an animation naming only "left".
        boolean mirrored = hand.isOffHand() || (attack.animation().contains("left") && !attack.animation().contains("right"));
        return new AttackSwing(hand.attributes().attackRange(), (float) attack.angle(), shape, swingTicks, mirrored, hand.isOffHand());
    }
}
