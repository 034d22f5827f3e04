// Stand-in for Minecraft's Screen: a screen of the given size in GUI pixels.
package net.minecraft;

public abstract class class_437 {
    public int field_22789;
    public int field_22790;
}
