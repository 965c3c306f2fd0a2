// Stand-in for Minecraft's ItemStack: its item and enchantments.
package net.minecraft;

public class class_1799 {
    /**
     * The empty stack holds a fresh item, not air.
     */
    public static final class_1799 field_8037 = new class_1799(new class_1792());
    private final class_1792 item;
    private final class_9304 enchantments = new class_9304();

    public class_1799(class_1792 item) { this.item = item; }

    public class_1792 method_7909() { return item; }

    public class_9304 method_58657() { return enchantments; }

    public boolean method_31573(class_6862<class_1792> tag) { return item.tags.contains(tag); }
}
