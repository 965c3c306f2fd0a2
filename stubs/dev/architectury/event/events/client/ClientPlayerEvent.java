// Stand-in for Architectury's client player events; the host invokes CLIENT_PLAYER_QUIT.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import net.minecraft.class_746;

public interface ClientPlayerEvent {
    Event<ClientPlayerQuit> CLIENT_PLAYER_QUIT = new Event<>(ClientPlayerQuit.class);

    interface ClientPlayerQuit { void quit(class_746 player); }
}
