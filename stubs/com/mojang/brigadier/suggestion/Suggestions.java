// Stand-in for Brigadier's Suggestions (stubs/, see README).
package com.mojang.brigadier.suggestion;

import java.util.List;

/** The words offered for an argument, in the order the provider suggested them. */
public record Suggestions(List<String> list) {}
