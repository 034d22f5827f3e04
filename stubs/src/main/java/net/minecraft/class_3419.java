// Stand-in for Minecraft's SoundCategory: the one category the mod plays its alert in.
package net.minecraft;

public enum class_3419 {
    field_15254
}
