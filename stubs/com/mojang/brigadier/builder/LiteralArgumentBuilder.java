// Stand-in for Brigadier's LiteralArgumentBuilder (stubs/, see README).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.CommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private LiteralArgumentBuilder(String name) { super(name); }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    /**
     * A plain node stands in for Brigadier's LiteralCommandNode.
     */
    @Override CommandNode<S> node() { return new CommandNode<>(name, null, requirement, command); }
}
