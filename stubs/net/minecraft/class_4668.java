// Stand-in for Minecraft's RenderPhase: a named state with start and end actions.
package net.minecraft;

public class class_4668 {
    /**
     * These phases do nothing here; Minecraft's set blending, depth test, color mask and culling.
     */
    protected static final class_4668 field_21367 = new class_4668("lightning_transparency", () -> {}, () -> {});
    protected static final class_4668 field_21348 = new class_4668("lequal_depth_test", () -> {}, () -> {});
    protected static final class_4668 field_21350 = new class_4668("color_mask", () -> {}, () -> {});
    protected static final class_4668 field_21345 = new class_4668("disable_culling", () -> {}, () -> {});
    private final String name;
    private final Runnable beginAction;
    private final Runnable endAction;

    public class_4668(String name, Runnable beginAction, Runnable endAction) {
        this.name = name;
        this.beginAction = beginAction;
        this.endAction = endAction;
    }

    public void method_23516() { beginAction.run(); }

    public void method_23518() { endAction.run(); }

    @Override
    public String toString() { return name; }
}
