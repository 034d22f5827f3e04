// Stand-in for Minecraft's EntityArgumentType: a player argument, typed as the player's name.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2186 implements ArgumentType<String> {
    public static class_2186 method_9305() {
        return new class_2186();
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        // Only a bare name is parsed here; Minecraft's argument also takes selectors such as @p
        // and UUIDs.
        return StringArgumentType.word().parse(word);
    }

    /**
     * The online player of that name.
     */
    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getSource().world().player(context.getArgument(name, String.class))
                .orElseThrow(() -> new CommandSyntaxException("No player was found"));
    }
}
