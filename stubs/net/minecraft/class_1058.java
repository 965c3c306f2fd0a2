// Stand-in for Minecraft's Sprite: its atlas and UV rectangle.
package net.minecraft;

public record class_1058(class_2960 method_45852, float minU, float maxU, float minV, float maxV) {
    public float method_4580(float frame) { return minU + (maxU - minU) * frame; }

    public float method_4570(float frame) { return minV + (maxV - minV) * frame; }
}
