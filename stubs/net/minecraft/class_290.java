// Stand-in for Minecraft's VertexFormats.
package net.minecraft;

/**
 * These formats carry no elements, unlike the game's.
 */
public final class class_290 {
    public static final class_293 field_1592 = new class_293();
    public static final class_293 field_1576 = new class_293();
    public static final class_293 field_1580 = new class_293();
}
