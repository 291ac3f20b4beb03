// Stand-in for Brigadier's CommandSyntaxException (stubs/, see README).
package com.mojang.brigadier.exceptions;

/** A command that can't be parsed or run; the message is what the player reads. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
