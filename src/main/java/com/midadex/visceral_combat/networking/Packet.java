package com.midadex.visceral_combat.networking;

import com.midadex.visceral_combat.VisceralCombat;
import com.midadex.visceral_combat.combat.AttackSwing;
import com.midadex.visceral_combat.config.ServerConfig;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

/** The mod's payloads. */
public final class Packet {
    private Packet() {}

    /** Client to server: push the entity, keeping (1 - strength) of its velocity; brake holds its horizontal speed to the push's. */
    public record Impulse(int entityId, float scale, float strength, float x, float y, float z, boolean brake) implements class_8710 {
        public static final class_9154<Impulse> TYPE = id("impulse");

        @Override
        public class_9154<Impulse> method_56479() {
            return TYPE;
        }
    }

    /** Client to server: a swing, relayed to the other players. */
    public record SwingC2S(AttackSwing swing) implements class_8710 {
        public static final class_9154<SwingC2S> TYPE = id("swing_c2s");

        @Override
        public class_9154<SwingC2S> method_56479() {
            return TYPE;
        }
    }

    /** Server to client: another player's swing. */
    public record SwingS2C(int attackerId, AttackSwing swing) implements class_8710 {
        public static final class_9154<SwingS2C> TYPE = id("swing_s2c");

        @Override
        public class_9154<SwingS2C> method_56479() {
            return TYPE;
        }
    }

    /** Server to client: the server's settings. */
    public record Settings(ServerConfig config) implements class_8710 {
        public static final class_9154<Settings> TYPE = id("settings");

        @Override
        public class_9154<Settings> method_56479() {
            return TYPE;
        }
    }

    private static <T extends class_8710> class_8710.class_9154<T> id(String path) {
        return new class_8710.class_9154<>(class_2960.method_60655(VisceralCombat.MOD_ID, path));
    }
}
