// Stand-in for Minecraft's Ingredient: the stacks it matches.
package net.minecraft;

public record class_1856(class_1799... method_8105) {}
