// Stand-in for Brigadier's SuggestionsBuilder (stubs/, see README).
package com.mojang.brigadier.suggestion;

import java.util.concurrent.CompletableFuture;

/** Takes the words a SuggestionProvider offers; the console has no tab completion to show them. */
public class SuggestionsBuilder {
    public SuggestionsBuilder suggest(String text) { return this; }

    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(new Suggestions()); }
}
