// Stand-in for Minecraft's ServerPlayerEntity: a named player with a permission level, who reads
// chat lines and hears sounds.
package net.minecraft;

import java.util.Locale;

public final class class_3222 extends class_1297 {
    private final String name;
    private final int permissionLevel;

    public class_3222(class_3218 world, String name, int permissionLevel) {
        super(world, 0.6F, 1.8F);
        this.name = name;
        this.permissionLevel = permissionLevel;
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    public void method_7353(class_2561 message, boolean overlay) {
        GameConsole.print((overlay ? "overlay to " : "chat to ") + name + ": " + message.getString());
    }

    /**
     * Prints a line instead of sending the sound to the player's client, and ignores the category,
     * which the real method sends along.
     */
    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
        GameConsole.print(String.format(Locale.ROOT, "sound %s to %s, volume %.2f, pitch %.2f", sound.id(), name, volume, pitch));
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public int permissionLevel() {
        return permissionLevel;
    }
}
