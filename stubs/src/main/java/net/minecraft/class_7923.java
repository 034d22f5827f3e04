// Stand-in for Minecraft's built-in registries: sound events and particle types.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>();
    public static final class_2378<class_2400> field_41180 = new class_2378<>();

    private class_7923() {
    }
}
