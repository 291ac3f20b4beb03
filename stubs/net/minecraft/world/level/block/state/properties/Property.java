// Stand-in for Minecraft 1.20.1's Property (stubs/, see README): a named block-state value with its text form.
package net.minecraft.world.level.block.state.properties;

import java.util.function.Function;

public final class Property<T> {
    private final String name;
    private final Function<String, T> parse;
    private Property(String name, Function<String, T> parse) { this.name = name; this.parse = parse; }
    public static Property<Boolean> bool(String name) { return new Property<>(name, Boolean::valueOf); }
    public static <E extends Enum<E>> Property<E> of(String name, Class<E> type) { return new Property<>(name, v -> Enum.valueOf(type, v.toUpperCase())); }
    public static Property<String> text(String name) { return new Property<>(name, v -> v); }
    public String getName() { return name; }
    public T parse(String value) { return parse.apply(value); }
    /** Enums print lower case, so Direction.NORTH reads "north" as in a block-state string. */
    public static String print(Object value) { return value instanceof Enum<?> e ? e.name().toLowerCase() : String.valueOf(value); }
}
