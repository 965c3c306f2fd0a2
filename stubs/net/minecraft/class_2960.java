// Stand-in for Minecraft's Identifier.
package net.minecraft;

public record class_2960(String method_12836, String method_12832) {
    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }

    public static class_2960 method_60656(String path) { return new class_2960("minecraft", path); }

    /**
     * No validation here; Minecraft throws on invalid text.
     */
    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? method_60656(id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    /** Null when the text is no valid id. */
    public static class_2960 method_12829(String id) { return id.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+") ? method_60654(id) : null; }

    @Override
    public String toString() { return method_12836 + ":" + method_12832; }
}
