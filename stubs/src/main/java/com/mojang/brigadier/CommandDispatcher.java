// Stand-in for Brigadier's CommandDispatcher: runs a typed line through the registered command
// tree, one word a node, and completes a partial line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the node tree one space-separated word at a time, taking the first child in registration
 * order whose parse succeeds; a child whose parse throws ends the whole parse, where Brigadier
 * would note the error and try the node's other children.
 */
public final class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split(" +");
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = root;
        for (String word : words) {
            node = child(node, word, context);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(context);
    }

    /**
     * What may follow the words typed so far, for the last one as it stands.
     */
    public List<String> suggest(String partial, S source) throws CommandSyntaxException {
        String[] words = partial.split(" ", -1);
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = root;
        for (int i = 0; i < words.length - 1; i++) {
            node = child(node, words[i], context);
        }
        List<String> suggestions = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : node.children(source)) {
            suggestions.addAll(child.suggest(context, words[words.length - 1]));
        }
        return suggestions;
    }

    private ArgumentBuilder<S, ?> child(ArgumentBuilder<S, ?> node, String word, CommandContext<S> context) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : node.children(context.getSource())) {
            Object value = child.parse(word);
            if (value != null) {
                context.putArgument(child.name(), value);
                return child;
            }
        }
        throw new CommandSyntaxException("Unknown command at '" + word + "'");
    }
}
