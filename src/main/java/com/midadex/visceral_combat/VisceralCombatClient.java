/*
 * Runs the client side: it registers the client config and combat events, stores the settings the
 * server sends, draws trails for swings that other players relay, and does per-tick work.
 * serverConfig gates everything. It is set by the settings packet and cleared on quit, and while
 * it is null tick only lets target acquisition clear its target. Each tick then drops an expired
 * lunge, holds or releases the hitstop freeze and ages the trails. The single lunge charge is a
 * timestamp: consumeCharge moves it forward and hasCharge compares world time with it.
 */
package com.midadex.visceral_combat;

import com.midadex.visceral_combat.api.HitstopAccessor;
import com.midadex.visceral_combat.client.CombatEventsClient;
import com.midadex.visceral_combat.client.SnapLunge;
import com.midadex.visceral_combat.client.combat.SlashEffectManager;
import com.midadex.visceral_combat.client.targeting.TargetAcquisition;
import com.midadex.visceral_combat.config.ClientConfig;
import com.midadex.visceral_combat.config.LungeMode;
import com.midadex.visceral_combat.config.ServerConfig;
import com.midadex.visceral_combat.networking.Packet;

import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.networking.NetworkManager;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.JanksonConfigSerializer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public final class VisceralCombatClient {
    /** The server's settings; null until they arrive and after quitting, and every client job is off while it is. */
    public static @Nullable ServerConfig serverConfig;
    /**
     * tick clears the pending flag and the impulse together once world time reaches lungeExpiry.
     */
    public static boolean lungePending;
    public static long lungeExpiry;
    public static @Nullable class_243 lungeImpulse;
    /** World time at which the one lunge charge has recovered. */
    private static long chargeReadyAt;

    private VisceralCombatClient() {}

    public static void init() {
        AutoConfig.register(ClientConfig.class, JanksonConfigSerializer::new);
        CombatEventsClient.register();
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, Packet.Settings.TYPE, (settings, context) -> context.queue(() -> serverConfig = settings.config()));
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, Packet.SwingS2C.TYPE, (swing, context) -> context.queue(() -> {
            // Nothing is drawn before the settings arrive, or when the attacker id does not
            // resolve to a class_1657 in this client's world.
            if (serverConfig != null && context.getPlayer().method_37908().method_8469(swing.attackerId()) instanceof class_1657 attacker) {
                SlashEffectManager.spawn(attacker, swing.swing());
            }
        }));
        ClientTickEvent.CLIENT_POST.register(VisceralCombatClient::tick);
        ClientPlayerEvent.CLIENT_PLAYER_QUIT.register(player -> serverConfig = null);
    }

    public static boolean hasCharge(long now) {
        // chargeReadyAt starts at 0, so the charge is ready from the start.
        return now >= chargeReadyAt;
    }

    /** Spends the charge; it recovers after chargeRecoveryTime attack cooldowns of 20 / attackSpeed ticks. */
    public static void consumeCharge(long now, double attackSpeed, double chargeRecoveryTime) {
        // For example, attack speed 1.6 and a recovery time of 2 give round(2 × 20 / 1.6) = 25
        // ticks.
        chargeReadyAt = now + Math.round(chargeRecoveryTime * 20.0 / attackSpeed);
    }

    /** DUELING adds the lunge to the horizontal velocity, the other modes replace it; the vertical velocity stays. */
    public static void applyLungeVelocity(class_746 player, ServerConfig config, double x, double z) {
        class_243 velocity = player.method_18798();
        // For example, velocity (0.1, 0.2, 0) and lunge x 0.5, z 0.5 give (0.6, 0.2, 0.5) under
        // DUELING and (0.5, 0.2, 0.5) under the other modes.
        player.method_18799(config.lungeMode == LungeMode.DUELING ? velocity.method_1031(x, 0, z) : new class_243(x, velocity.field_1351, z));
        player.field_6007 = true;
    }

    private static void tick(class_310 client) {
        class_746 player = client.field_1724;
        if (player == null) {
            return;
        }
        // This runs before the settings check because, with a null config, it clears the target.
        TargetAcquisition.tick(player, serverConfig);
        if (serverConfig == null) {
            return;
        }
        long now = player.method_37908().method_8510();
        SnapLunge.tick(player);
        if (lungePending && now >= lungeExpiry) {
            lungePending = false;
            lungeImpulse = null;
        }
        HitstopAccessor hitstop = (HitstopAccessor) player;
        // For example, hitstop 3 set at time 100 zeroes the velocity at 100, 101 and 102 and
        // restores the stored velocity at 103. Clearing the stored velocity to null then ends the
        // freeze.
        if (hitstop.getVelocityHitstop() != null) {
            // Frozen until the hitstop has run out, then the stored velocity is given back.
            if (now - hitstop.getHitstopTime() >= hitstop.getHitstop()) {
                player.method_18799(hitstop.getVelocityHitstop());
                hitstop.setVelocityHitstop(null);
            } else {
                player.method_18799(class_243.field_1353);
            }
            player.field_6007 = true;
        }
        // Trails age only while settings are present.
        SlashEffectManager.tick();
    }
}
