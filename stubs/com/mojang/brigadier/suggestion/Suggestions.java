// Stand-in for Brigadier's Suggestions (stubs/, see README).
package com.mojang.brigadier.suggestion;

/** The console has no tab completion, so what was offered isn't kept. */
public class Suggestions {}
