// Stand-in for Minecraft's EntityAttributes.
package net.minecraft;

public final class class_5134 {
    /**
     * Null keys, unlike the game's registered attributes.
     */
    public static final class_6880<class_1320> field_23718 = new class_6880<>(null);
    public static final class_6880<class_1320> field_23719 = new class_6880<>(null);
    public static final class_6880<class_1320> field_23723 = new class_6880<>(null);
}
