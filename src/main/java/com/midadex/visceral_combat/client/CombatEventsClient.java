/*
 * Hooks two client combat events and turns them into lunges, impacts and hitstop. When an attack
 * starts, the swing is described, tracking begins and one of two lunges may run. A snap hands
 * movement to SnapLunge, while the velocity lunge pushes the player directly. Both mark a lunge
 * pending, may spend a charge and send an Impulse packet to the server. When an attack hits, each
 * target's push goes to the server, and the player gets recoil and a hitstop freeze. Both handlers
 * do nothing until VisceralCombatClient.serverConfig is set. They share its static lunge fields
 * and the stored hitstop velocity on the player.
 */
package com.midadex.visceral_combat.client;

import com.midadex.visceral_combat.VisceralCombatClient;
import com.midadex.visceral_combat.api.HitstopAccessor;
import com.midadex.visceral_combat.client.combat.SlashEffectManager;
import com.midadex.visceral_combat.client.combat.SwingReader;
import com.midadex.visceral_combat.client.targeting.AttackTracking;
import com.midadex.visceral_combat.client.targeting.TargetAcquisition;
import com.midadex.visceral_combat.client.targeting.TargetHighlightRenderer;
import com.midadex.visceral_combat.combat.AttackSwing;
import com.midadex.visceral_combat.config.LungeMode;
import com.midadex.visceral_combat.config.LungeStyle;
import com.midadex.visceral_combat.config.ServerConfig;
import com.midadex.visceral_combat.config.TargetAssistMode;
import com.midadex.visceral_combat.networking.Packet;

import dev.architectury.networking.NetworkManager;

import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.api.client.BetterCombatClientEvents;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_5134;

@Environment(EnvType.CLIENT)
public class CombatEventsClient {
    /**
     * Must run once; each call adds another listener to both events.
     */
    public static void register() {
        BetterCombatClientEvents.ATTACK_START.register((player, attackHand) -> {
            ServerConfig config = VisceralCombatClient.serverConfig;
            if (config == null) {
                return;
            }
            long now = player.method_37908().method_8510();

            // A hand with no attack yields a null swing, which later rules out the snap lunge and
            // the slash effects.
            AttackSwing swing = attackHand.attack() != null ? SwingReader.describe(player, attackHand) : null;
            class_1309 committedTarget = TargetAcquisition.acquiredTarget();

            AttackTracking.begin(player, swing, committedTarget, config);

            // A lunge needs move attacks on, sprinting when required, no lunge already pending,
            // and a charge left when charges are enabled.
            boolean lungeAllowed =
                    config.moveAttack && (!config.requireSprint || player.method_5624()) && !VisceralCombatClient.lungePending && (!config.chargesEnabled || VisceralCombatClient.hasCharge(now));
            // With target assist OFF the SNAP style falls back to the velocity lunge below.
            boolean snapStyle = config.lungeStyle == LungeStyle.SNAP && config.targetAssistMode != TargetAssistMode.OFF;

            // When the snap style is chosen but tryBegin refuses, for example because the target
            // is already within reach, no lunge of either kind happens.
            if (lungeAllowed && snapStyle) {
                if (swing != null && committedTarget != null && SnapLunge.tryBegin(player, swing, committedTarget, config)) {
                    VisceralCombatClient.lungePending = true;
                    // The pending flag stays set until 40 units past now on the same clock that
                    // now is read from.
                    VisceralCombatClient.lungeExpiry = now + 40;
                    if (config.chargesEnabled) {
                        double attackSpeed = Math.clamp(player.method_45325(class_5134.field_23723), config.minAttackSpeed, config.maxAttackSpeed);
                        VisceralCombatClient.consumeCharge(now, attackSpeed, config.chargeRecoveryTime);
                    }
                    // The snap moves the player on the client, so the packet carries a zero
                    // velocity with braking requested.
                    NetworkManager.sendToServer(new Packet.Impulse(player.method_5628(), 1.0f, 0.8f, 0, 0, 0, true));
                }
            } else if (lungeAllowed && (!config.lungeRequiresTarget || config.targetAssistMode == TargetAssistMode.OFF || committedTarget != null)) {
                double attackSpeed = Math.clamp(
                        player.method_45325(class_5134.field_23723),
                        config.minAttackSpeed,
                        config.maxAttackSpeed
                );
                double PEAK_ATTACK_SPEED = 0.8;
                double ATTACK_SPEED_INFLUENCE = 1.0;
                // The scale peaks at 1 when attack speed is 0.8 and falls on either side. Speed
                // 1.6 gives ratio 2 and bump 2*2/5 = 0.8. Speed 0.4 gives ratio 0.5 and also 0.8.
                // With influence 1.0, speed equals bump.
                double ratio = attackSpeed / PEAK_ATTACK_SPEED;
                double bump = 2 * ratio / (ratio * ratio + 1);   // Lorentz bump in [0, 1]
                double speed = 1 - ATTACK_SPEED_INFLUENCE * (1 - bump);

                class_243 lookDir = player.method_5828(1.0f);
                class_243 lookHoriz = new class_243(lookDir.field_1352, 0, lookDir.field_1350).method_1029();
                class_243 lungeDir;
                boolean shouldBrake = true;
                // DUELING lunges along the look direction and asks the server not to brake.
                if (config.lungeMode == LungeMode.DUELING) {
                    lungeDir = lookHoriz; // forward along look, never rotated sideways
                    shouldBrake = false;
                }
                else if (config.lungeMode == LungeMode.HYBRID) {
                    class_243 movementInput = new class_243(player.field_3913.method_3128().field_1343, 0, player.field_3913.method_3128().field_1342);
                    // The movement input is rotated by the negated yaw, converted from degrees to
                    // radians, to put it in world space.
                    class_243 movement = movementInput.method_1024((float) -(player.method_36454() * Math.PI / 180));
                    class_243 forward = lookHoriz;
                    // right is forward turned a quarter turn in the horizontal plane. The sideways
                    // part of the input along it is scaled by hybridSideCoeff and added to
                    // forward, then normalized.
                    class_243 right = new class_243(-forward.field_1350, 0, forward.field_1352);
                    class_243 sideComponent = right.method_1021(movement.method_1026(right));
                    lungeDir = forward.method_1019(sideComponent.method_1021(config.hybridSideCoeff)).method_1029();
                }
                else {
                    class_243 movementInput = new class_243(player.field_3913.method_3128().field_1343, 0, player.field_3913.method_3128().field_1342);
                    class_243 movement = movementInput.method_1024((float) -(player.method_36454() * Math.PI / 180));
                    // Input that points against the look direction, with a negative dot product,
                    // is scaled by backwardsLungeCoeff. Other input keeps its length.
                    double backwardsCoeff = movement.method_1026(lookHoriz) < 0 ? config.backwardsLungeCoeff : 1.0;
                    lungeDir = movement.method_1021(backwardsCoeff);
                }

                lungeDir = AttackTracking.biasLunge(lungeDir, player, config);

                double lungeSpeed = config.lungeSpeed * 0.5;
                // The y factor of 0 keeps the lunge horizontal.
                class_243 lungeVelocity = lungeDir.method_1021(speed).method_18805(lungeSpeed, 0, lungeSpeed);
                class_243 currentVel = player.method_18798();
                double horizSpeedSq = currentVel.field_1352 * currentVel.field_1352 + currentVel.field_1350 * currentVel.field_1350;
                // The cap is an attribute of the player times 1.4, lungeSpeedCap and 2. With
                // values 0.1 and 1 it is 0.28, so no lunge is applied once horizontal speed
                // reaches 0.28. Squares are compared to avoid a square root.
                double lungeSpeedCap = player.method_45325(class_5134.field_23719) * 1.4 * config.lungeSpeedCap * 2.0;
                double lungeSpeedCapSq = lungeSpeedCap * lungeSpeedCap;
                if (horizSpeedSq < lungeSpeedCapSq) {
                    VisceralCombatClient.applyLungeVelocity(player, config, lungeVelocity.field_1352, lungeVelocity.field_1350);
                    if (config.lungeMode == LungeMode.DUELING) {
                        // Only DUELING keeps a copy of the lunge, scaled by impulseCoeff, in
                        // lungeImpulse.
                        VisceralCombatClient.lungeImpulse = lungeVelocity.method_1021(config.impulseCoeff);
                    }
                    VisceralCombatClient.lungePending = true;
                    VisceralCombatClient.lungeExpiry = now + 40;
                    if (config.chargesEnabled) {
                        VisceralCombatClient.consumeCharge(now, attackSpeed, config.chargeRecoveryTime);
                    }
                    NetworkManager.sendToServer(new Packet.Impulse(player.method_5628(), 1.0f, 0.8f, (float) lungeVelocity.field_1352, (float) lungeVelocity.field_1351, (float) lungeVelocity.field_1350, shouldBrake));
                }
            }

            if (config.particles && swing != null) {
                SlashEffectManager.spawn(player, swing);
                // Other players only see the ribbon when this is enabled.
                if (config.ribbonsVisibleToOthers) {
                    NetworkManager.sendToServer(new Packet.SwingC2S(swing));
                }
            }
        });
        // Flash, recoil and hitstop need at least one target. The per-target push loops over the
        // list and does nothing when it is empty.
        BetterCombatClientEvents.ATTACK_HIT.register((clientPlayerEntity, attackHand, targets, cursorTarget) -> {
            ServerConfig config = VisceralCombatClient.serverConfig;
            if (config == null) {
                return;
            }
            if (!targets.isEmpty()) {
                SlashEffectManager.flashLocalHit(clientPlayerEntity);
                TargetHighlightRenderer.flashHit(targets, clientPlayerEntity.method_37908().method_8510());
            }
            // For horizontal-plane hitboxes, crossing the look vector with straight up or down
            // gives a sideways push. It is flipped for the off hand or an animation naming left
            // but not right. Vertical-plane hitboxes add an upward part. The result is normalized
            // and scaled by 0.2*max(0.5, 1.6/attackSpeed). Speed 1.6 gives 0.2. Speed 4 gives
            // 1.6/4 = 0.4, raised to 0.5, so 0.1.
            class_243 vecMove = clientPlayerEntity.method_5828(1.0f).method_1036(new class_243(0, (attackHand.attack().hitbox().equals(WeaponAttributes.HitBoxShape.HORIZONTAL_PLANE) ? (attackHand.isOffHand() || (attackHand.attack().animation().contains("left") && !attackHand.attack().animation().contains("right")) ? -1 : 1) : 0), 0))
                    .method_1031(0, (attackHand.attack().hitbox().equals(WeaponAttributes.HitBoxShape.VERTICAL_PLANE) ? 1 : 0), 0).method_1029().method_1021(0.2 * Math.max(0.5, 1.6f / clientPlayerEntity.method_45325(class_5134.field_23723)));
            for (var target : targets) {
                class_243 vecMoveEnemy = vecMove.method_1021(-1);
                if (target instanceof class_1309 livingEntity) {
                    // Living targets get the push reduced by one of their attributes. A value of 1
                    // cancels it fully.
                    vecMoveEnemy = vecMoveEnemy.method_1021(1 - livingEntity.method_45325(class_5134.field_23718));
                }
                if (config.impactEnemy) {
                    // The second strength value is attack speed over 4, capped at 1, so speed 1.6
                    // sends 0.4.
                    NetworkManager.sendToServer(new Packet.Impulse(target.method_5628(), 1.1f, Math.min(1.0f, (float) (clientPlayerEntity.method_45325(class_5134.field_23723) / 4.0)), (float) vecMoveEnemy.field_1352, (float) vecMoveEnemy.field_1351, (float) vecMoveEnemy.field_1350, false));
                }
            }
            if (config.impactRecoil && !targets.isEmpty()) {
                // The recoil reads the stored hitstop velocity, or zero if none, before the
                // hitstop below may store a new one for this hit.
                class_243 vecRecoil = ((HitstopAccessor)clientPlayerEntity).getVelocityHitstop() != null ? ((HitstopAccessor)clientPlayerEntity).getVelocityHitstop() : class_243.field_1353;
                clientPlayerEntity.method_5762(vecRecoil.field_1352, vecRecoil.field_1351, vecRecoil.field_1350);
                // Setting this flag after changing velocity directly marks the change for the game
                // to apply.
                clientPlayerEntity.field_6007 = true;
            }
            // Hitstop length is ceil(2*1.6/attackSpeed). Speed 1.6 gives 2 and speed 1.0 gives
            // ceil(3.2) = 4. The start is the clock read cast to int.
            if (config.hitstopSelf && clientPlayerEntity instanceof HitstopAccessor && !targets.isEmpty()) {
                ((HitstopAccessor)clientPlayerEntity).setHitstop((int) Math.ceil(2.0 * (1.6f / clientPlayerEntity.method_45325(class_5134.field_23723))));
                ((HitstopAccessor)clientPlayerEntity).setHitstopTime((int)clientPlayerEntity.method_37908().method_8510());
                // The velocity is only saved and zeroed when none is stored. A second hit during a
                // freeze therefore keeps the original velocity rather than the zero set by the
                // first.
                if (((HitstopAccessor)clientPlayerEntity).getVelocityHitstop() == null) {
                    ((HitstopAccessor)clientPlayerEntity).setVelocityHitstop(clientPlayerEntity.method_18798());
                    clientPlayerEntity.method_18799(class_243.field_1353);
                    clientPlayerEntity.field_6007 = true;
                }
            }
        });
    }
}
