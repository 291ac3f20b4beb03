// Stand-in for Brigadier's CommandDispatcher (stubs/, see README).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null);

    public CommandNode<S> getRoot() { return root; }

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.add(node);
        return node;
    }

    /** "cathat knock door 3 ~ 5" walks cathat, knock, door, then pos (three words) and runs pos's command. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = next(root, reader, context);
        // Each node ends at a space or the end; the space is skipped and the next word read.
        while (reader.canRead()) { reader.skip(); node = next(node, reader, context); }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command.run(context);
    }

    /** Literals first, so "neighborhood cancel" is the literal and not a position that fails to parse. */
    private CommandNode<S> next(CommandNode<S> node, StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandNode<S> literal = node.children.get(reader.readUnquotedString());
        if (literal != null && literal.type == null && literal.requirement.test(context.getSource()) && ended(reader)) return literal;
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command");
        for (CommandNode<S> child : node.children.values()) {
            if (child.type == null || !child.requirement.test(context.getSource())) continue;
            reader.setCursor(start);
            try {
                Object value = child.type.parse(reader);
                if (ended(reader)) { context.put(child.name, value); return child; }
                error = new CommandSyntaxException("Trailing data at position " + reader.getCursor());
            } catch (CommandSyntaxException e) { error = e; }
        }
        throw error;
    }

    private static boolean ended(StringReader reader) { return !reader.canRead() || reader.peek() == ' '; }
}
