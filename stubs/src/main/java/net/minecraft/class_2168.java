// Stand-in for Minecraft's ServerCommandSource: who runs a command (a player or the console), with
// their permission level.
package net.minecraft;

import java.util.function.Supplier;

public final class class_2168 {
    private final class_3218 world;
    private final class_3222 player;
    private final int level;

    public class_2168(class_3218 world, class_3222 player, int level) {
        this.world = world;
        this.player = player;
        this.level = level;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    /**
     * broadcastToOps is ignored here; Minecraft also sends the feedback to other operators when it
     * is true.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        GameConsole.print("feedback to " + name() + ": " + feedback.get().getString());
    }

    public void method_9213(class_2561 message) {
        GameConsole.print("error to " + name() + ": " + message.getString());
    }

    public class_3222 method_44023() {
        return player;
    }

    public class_3218 world() {
        return world;
    }

    public String name() {
        return player == null ? "console" : player.method_5477().getString();
    }
}
