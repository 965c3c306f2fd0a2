// Stand-in for Minecraft's RenderLayer.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1921 extends class_4668 {
    private static final class_1921 DEBUG_QUADS = new class_1921("debug_quads", class_290.field_1576, class_293.class_5596.field_27382, 1536, false, true, () -> {}, () -> {});
    private static final Map<class_2960, class_1921> ENTITY_TRANSLUCENT = new HashMap<>();

    /**
     * Ignores all but the name and actions; Minecraft's keeps the format, mode and buffer
     * settings.
     */
    public class_1921(String name, class_293 format, class_293.class_5596 mode, int bufferSize, boolean crumbling, boolean translucent, Runnable begin, Runnable end) {
        super(name, begin, end);
    }

    public static class_1921 method_49042() { return DEBUG_QUADS; }

    public static class_1921 method_23580(class_2960 texture) {
        return ENTITY_TRANSLUCENT.computeIfAbsent(texture, t -> new class_1921("entity_translucent[" + t + "]", class_290.field_1580, class_293.class_5596.field_27382, 1536, true, true, () -> {}, () -> {}));
    }
}
