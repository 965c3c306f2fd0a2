// Stand-in for Minecraft's Entity: state the host sets, and the game's rotation math.
package net.minecraft;

import java.util.concurrent.atomic.AtomicInteger;

public class class_1297 {
    private static final AtomicInteger field_5978 = new AtomicInteger();
    private final int field_5986 = field_5978.incrementAndGet();
    private final class_1937 field_6002;
    private class_243 field_22467 = class_243.field_1353;
    private class_243 field_18276 = class_243.field_1353;
    public double field_6014;
    public double field_6036;
    public double field_5969;
    public float field_6031;
    public float field_5965;
    /**
     * Fixed eye height; Minecraft's depends on pose.
     */
    public float field_18066 = 1.62F;
    public float width = 0.6F;
    public float height = 1.8F;
    public boolean field_6007;
    public boolean field_6037;
    public boolean removed;
    public boolean invisible;
    public boolean sprinting;
    public boolean spectator;

    public class_1297(class_1937 world) { field_6002 = world; }

    public int method_5628() { return field_5986; }

    public class_1937 method_37908() { return field_6002; }

    public class_243 method_19538() { return field_22467; }

    public double method_23317() { return field_22467.field_1352; }

    public double method_23318() { return field_22467.field_1351; }

    public double method_23321() { return field_22467.field_1350; }

    public void method_23327(double x, double y, double z) { field_22467 = new class_243(x, y, z); }

    /**
     * Adds the movement with no collision, unlike Minecraft's move.
     */
    public void method_5784(class_1313 type, class_243 movement) { field_22467 = field_22467.method_1019(movement); }

    public class_243 method_18798() { return field_18276; }

    public void method_18799(class_243 velocity) { field_18276 = velocity; }

    public void method_5762(double x, double y, double z) { field_18276 = field_18276.method_1031(x, y, z); }

    public float method_36454() { return field_6031; }

    /**
     * Ignores tickDelta and uses the current pitch and yaw; Minecraft interpolates them.
     */
    public class_243 method_5828(float tickDelta) {
        float f = field_5965 * (float) (Math.PI / 180.0);
        float g = -field_6031 * (float) (Math.PI / 180.0);
        float h = class_3532.method_15362(g);
        float i = class_3532.method_15374(g);
        float j = class_3532.method_15362(f);
        float k = class_3532.method_15374(f);
        return new class_243(i * j, -k, h * j);
    }

    public class_243 method_5836(float tickDelta) {
        return new class_243(class_3532.method_16436(tickDelta, field_6014, method_23317()), class_3532.method_16436(tickDelta, field_6036, method_23318()) + field_18066, class_3532.method_16436(tickDelta, field_5969, method_23321()));
    }

    public class_238 method_5829() {
        return new class_238(method_23317() - width / 2, method_23318(), method_23321() - width / 2, method_23317() + width / 2, method_23318() + height, method_23321() + width / 2);
    }

    /**
     * No health check here; Minecraft's living entities also need health above zero.
     */
    public boolean method_5805() { return !removed; }

    public boolean method_31481() { return removed; }

    public boolean method_5767() { return invisible; }

    public boolean method_5624() { return sprinting; }

    public boolean method_7325() { return spectator; }
}
