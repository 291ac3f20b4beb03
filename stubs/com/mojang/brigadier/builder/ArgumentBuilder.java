// Stand-in for Brigadier's ArgumentBuilder (stubs/, see README).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Brigadier's ArgumentBuilder also offers redirect, fork and getArguments, which this stub lacks.
 */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    final String name;
    Command<S> command;
    Predicate<S> requirement = source -> true;

    ArgumentBuilder(String name) { this.name = name; }

    public T then(ArgumentBuilder<S, ?> argument) { arguments.add(argument); return self(); }
    public T executes(Command<S> command) { this.command = command; return self(); }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return self(); }

    @SuppressWarnings("unchecked")
    private T self() { return (T) this; }

    abstract CommandNode<S> node();

    public CommandNode<S> build() {
        CommandNode<S> node = node();
        for (ArgumentBuilder<S, ?> argument : arguments) node.add(argument.build());
        return node;
    }
}
