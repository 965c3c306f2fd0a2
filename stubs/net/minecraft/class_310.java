// Stand-in for Minecraft's MinecraftClient: the host sets the player and world and registers particle sprites.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final class_4599 bufferBuilders = new class_4599();
    public final Map<class_2960, class_1058> particleSprites = new HashMap<>();
    public class_746 field_1724;
    public class_638 field_1687;

    public static class_310 method_1551() { return INSTANCE; }

    public class_4599 method_22940() { return bufferBuilders; }

    /** Unknown sprites get a missing sprite spanning the whole atlas. */
    public Function<class_2960, class_1058> method_1549(class_2960 atlas) {
        return id -> particleSprites.computeIfAbsent(id, missing -> new class_1058(atlas, 0, 1, 0, 1));
    }
}
