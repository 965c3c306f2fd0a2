// Stand-in for Minecraft's VertexConsumer: keeps every vertex it is given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4588 {
    /** Per vertex: x, y, z after the matrix, red, green, blue, alpha, u, v, light. */
    public final List<float[]> vertices = new ArrayList<>();

    private class_4588 set(int index, float... values) {
        System.arraycopy(values, 0, vertices.get(vertices.size() - 1), index, values.length);
        return this;
    }

    public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        vertices.add(new float[10]);
        return set(0, (float) (x + entry.x()), (float) (y + entry.y()), (float) (z + entry.z()));
    }

    public class_4588 method_22915(float red, float green, float blue, float alpha) { return set(3, red, green, blue, alpha); }

    public class_4588 method_22913(float u, float v) { return set(7, u, v); }

    public class_4588 method_22922(int overlay) { return this; }

    public class_4588 method_60803(int light) { return set(9, light); }

    public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) { return this; }
}
