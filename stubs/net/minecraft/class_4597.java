// Stand-in for Minecraft's VertexConsumerProvider; Immediate keeps one consumer per render layer.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    class class_4598 implements class_4597 {
        public final Map<class_1921, class_4588> layers = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) { return layers.computeIfAbsent(layer, l -> new class_4588()); }
    }
}
