// Stand-in for Brigadier's CommandNode (stubs/, see README).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    public final String name;
    public final ArgumentType<?> type;
    public final Predicate<S> requirement;
    public final Command<S> command;
    public final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command) {
        this.name = name; this.type = type; this.requirement = requirement; this.command = command;
    }

    public CommandNode<S> getChild(String name) { return children.get(name); }

    /**
     * A same-named child replaces the old one here, where Brigadier merges the two.
     */
    public void add(CommandNode<S> child) { children.put(child.name, child); }
}
