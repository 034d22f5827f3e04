// Stand-in for Brigadier's LiteralArgumentBuilder: a node typed as its own name.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;

import java.util.List;

/**
 * Matches only its exact name; completion here is case-sensitive, where Brigadier compares in
 * lower case.
 */
public final class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public String name() {
        return literal;
    }

    @Override
    public Object parse(String word) {
        return literal.equals(word) ? word : null;
    }

    @Override
    public List<String> suggest(CommandContext<S> context, String typed) {
        return literal.startsWith(typed) ? List.of(literal) : List.of();
    }
}
