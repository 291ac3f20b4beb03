// Stand-in for Minecraft 1.20.1's MutableComponent (stubs/, see README).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private ChatFormatting style = ChatFormatting.WHITE;
    MutableComponent(String text) { this.text = text; }
    /**
     * Replaces the style, where Minecraft's withStyle merges formats.
     */
    public MutableComponent m_130940_(ChatFormatting style) { this.style = style; return this; }
    public String getString() { return text; }
    @Override public String toString() { return style == ChatFormatting.WHITE ? text : text + " (" + style.name().toLowerCase() + ")"; }
}
