// Stand-in for Minecraft's Input: the host sets the movement keys' state.
package net.minecraft;

public class class_744 {
    public float field_3907;
    public float field_3905;

    public class_241 method_3128() { return new class_241(field_3907, field_3905); }
}
