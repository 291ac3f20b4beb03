// Stand-in for Brigadier's CommandContext (stubs/, see README).
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments = new HashMap<>();

    public CommandContext(S source) { this.source = source; }

    public S getSource() { return source; }

    public void put(String name, Object value) { arguments.put(name, value); }

    public <V> V getArgument(String name, Class<V> type) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No argument " + name);
        // A wrong type throws ClassCastException here; Brigadier throws IllegalArgumentException.
        return type.cast(value);
    }
}
