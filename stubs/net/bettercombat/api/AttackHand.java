// Stand-in for Better Combat's AttackHand: the attack about to be swung and by which hand.
package net.bettercombat.api;

import net.minecraft.class_1799;

public record AttackHand(WeaponAttributes.Attack attack, boolean isOffHand, WeaponAttributes attributes, class_1799 itemStack) {}
