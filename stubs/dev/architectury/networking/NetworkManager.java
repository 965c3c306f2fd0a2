// Stand-in for Architectury's NetworkManager: payloads are delivered in-process to the other side's receivers.
package dev.architectury.networking;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class NetworkManager {
    private static final Map<List<Object>, NetworkReceiver<?>> RECEIVERS = new HashMap<>();

    public enum Side { S2C, C2S }

    public interface NetworkReceiver<T> { void receive(T value, PacketContext context); }

    public interface PacketContext {
        class_1657 getPlayer();

        default void queue(Runnable task) { task.run(); }
    }

    public static <T extends class_8710> void registerReceiver(Side side, class_8710.class_9154<T> id, NetworkReceiver<T> receiver) {
        RECEIVERS.put(List.of(side, id), receiver);
    }

    /** The sender is the client's player. */
    public static void sendToServer(class_8710 payload) { deliver(Side.C2S, payload, class_310.method_1551().field_1724); }

    /** The one client in this process receives it, as that player's client. */
    public static void sendToPlayer(class_3222 player, class_8710 payload) { deliver(Side.S2C, payload, class_310.method_1551().field_1724); }

    @SuppressWarnings("unchecked")
    private static void deliver(Side side, class_8710 payload, class_1657 player) {
        var receiver = (NetworkReceiver<class_8710>) RECEIVERS.get(List.of(side, payload.method_56479()));
        if (receiver != null) receiver.receive(payload, () -> player);
    }
}
