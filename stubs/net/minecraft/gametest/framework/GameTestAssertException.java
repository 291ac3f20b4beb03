// Stand-in for Minecraft 1.20.1's GameTestAssertException (stubs/, see README): a failed assertion, told apart from a crash.
package net.minecraft.gametest.framework;

public class GameTestAssertException extends RuntimeException {
    public GameTestAssertException(String message) { super(message); }
}
