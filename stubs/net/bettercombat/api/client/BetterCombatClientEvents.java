// Stand-in for Better Combat's client events; the host fires them through each publisher's listeners.
package net.bettercombat.api.client;

import java.util.ArrayList;
import java.util.List;

import net.bettercombat.api.AttackHand;
import net.minecraft.class_1297;
import net.minecraft.class_746;

public final class BetterCombatClientEvents {
    public static final Publisher<PlayerAttackStart> ATTACK_START = new Publisher<>();
    public static final Publisher<PlayerAttackHit> ATTACK_HIT = new Publisher<>();

    public interface PlayerAttackStart { void onPlayerAttackStart(class_746 player, AttackHand hand); }

    public interface PlayerAttackHit { void onPlayerAttackHit(class_746 player, AttackHand hand, List<class_1297> targets, class_1297 cursorTarget); }

    public static final class Publisher<T> {
        public final List<T> listeners = new ArrayList<>();

        public void register(T listener) { listeners.add(listener); }
    }
}
