// Stand-in for Minecraft's SpriteAtlasTexture ids.
package net.minecraft;

public final class class_1059 {
    public static final class_2960 field_17898 = class_2960.method_60656("textures/atlas/particles.png");
}
