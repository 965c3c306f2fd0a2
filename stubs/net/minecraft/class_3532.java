// Stand-in for Minecraft's MathHelper, with the game's table sine.
package net.minecraft;

public final class class_3532 {
    private static final float[] SINE_TABLE = new float[65536];

    static {
        for (int i = 0; i < SINE_TABLE.length; i++) SINE_TABLE[i] = (float) Math.sin(i * Math.PI * 2.0 / 65536.0);
    }

    public static float method_15374(float value) { return SINE_TABLE[(int) (value * 10430.378F) & 65535]; }

    public static float method_15362(float value) { return SINE_TABLE[(int) (value * 10430.378F + 16384.0F) & 65535]; }

    public static int method_15340(int value, int min, int max) { return Math.min(Math.max(value, min), max); }

    public static float method_15363(float value, float min, float max) { return value < min ? min : Math.min(value, max); }

    public static double method_15350(double value, double min, double max) { return value < min ? min : Math.min(value, max); }

    public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }

    public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); }
}
