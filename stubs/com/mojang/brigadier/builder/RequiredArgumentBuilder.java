// Stand-in for Brigadier's RequiredArgumentBuilder (stubs/, see README).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.CommandNode;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) { super(name); this.type = type; }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) { return new RequiredArgumentBuilder<>(name, type); }

    /** The console has no tab completion, so nothing ever asks the provider. */
    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> provider) { return this; }

    @Override CommandNode<S> node() { return new CommandNode<>(name, type, requirement, command); }
}
