// Stand-in for Architectury's player events; the host invokes PLAYER_JOIN.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import net.minecraft.class_3222;

public interface PlayerEvent {
    Event<PlayerJoin> PLAYER_JOIN = new Event<>(PlayerJoin.class);

    interface PlayerJoin { void join(class_3222 player); }
}
