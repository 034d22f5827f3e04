// Stand-in for Brigadier's ArgumentBuilder: a command node with its children, its requirement
// and what it runs.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> argument) {
        children.add(argument);
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    protected abstract T getThis();

    /**
     * The children that exist for this source: a node whose requirement fails does not.
     */
    public List<ArgumentBuilder<S, ?>> children(S source) {
        return children.stream().filter(child -> child.requirement.test(source)).toList();
    }

    public Command<S> getCommand() {
        return command;
    }

    public abstract String name();

    /**
     * The value of a typed word for this node, or null when the word is not for it.
     */
    public abstract Object parse(String word) throws CommandSyntaxException;

    public abstract List<String> suggest(CommandContext<S> context, String typed) throws CommandSyntaxException;
}
