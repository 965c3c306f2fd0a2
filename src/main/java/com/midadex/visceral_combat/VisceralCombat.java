/*
 * Sets up the common side: it registers the server config, answers two client packets and sends
 * the settings to each player who joins. An impulse packet changes the motion of one entity, found
 * by id in the sender's world. A swing packet is passed on to the other players in that world,
 * whose clients draw the trail. Both handlers queue their work rather than running it inside the
 * receiver.
 */
package com.midadex.visceral_combat;

import com.midadex.visceral_combat.config.ServerConfig;
import com.midadex.visceral_combat.networking.Packet;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.networking.NetworkManager;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.JanksonConfigSerializer;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3222;

public final class VisceralCombat {
    public static final String MOD_ID = "visceral_combat";

    private VisceralCombat() {}

    public static void init() {
        AutoConfig.register(ServerConfig.class, JanksonConfigSerializer::new);
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, Packet.Impulse.TYPE, (impulse, context) -> context.queue(() -> {
            class_1297 entity = context.getPlayer().method_37908().method_8469(impulse.entityId());
            // An id with no entity in the sender's world is ignored.
            if (entity == null) {
                return;
            }
            class_243 push = new class_243(impulse.x(), impulse.y(), impulse.z()).method_1021(impulse.scale());
            // Strength 1 replaces the old motion with the push, and strength 0 adds the push on
            // top of it.
            class_243 velocity = entity.method_18798().method_1021(1 - impulse.strength()).method_1019(push);
            double horizontal = velocity.method_37267();
            // Braking holds the horizontal speed to the push's own.
            if (impulse.brake() && horizontal > push.method_37267()) {
                // For example, a push with horizontal speed 0.5 and a result of 1.0 give keep 0.5,
                // which halves x and z and leaves y alone.
                double keep = push.method_37267() / horizontal;
                velocity = velocity.method_18805(keep, 1, keep);
            }
            entity.method_18799(velocity);
            entity.field_6037 = true;
        }));
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, Packet.SwingC2S.TYPE, (swing, context) -> context.queue(() -> {
            class_1657 sender = context.getPlayer();
            for (class_1657 other : sender.method_37908().method_18456()) {
                if (other != sender && other instanceof class_3222 player) {
                    // The relayed packet carries the sender's entity id, so each receiving client
                    // can find who swung.
                    NetworkManager.sendToPlayer(player, new Packet.SwingS2C(sender.method_5628(), swing.swing()));
                }
            }
        }));
        // The whole config object is sent, and the client stores it as its serverConfig.
        PlayerEvent.PLAYER_JOIN.register(player -> NetworkManager.sendToPlayer(player, new Packet.Settings(AutoConfig.getConfigHolder(ServerConfig.class).getConfig())));
    }
}
