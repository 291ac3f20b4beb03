// Stand-in for Forge 47's ForgeConfigSpec (stubs/, see README).
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /**
     * Resets every value, then keeps each file value that fits; missing, mistyped or out-of-range
     * ones keep the default, as Forge corrects them: initialGraceMinutes = 500 (1..120) stays 15.
     */
    public void load(Path file) throws IOException {
        for (ConfigValue<?> value : values) value.loaded = null;
        // When the file is missing or holds bad values, Forge writes a corrected file; this stub
        // only reads and never writes.
        if (!Files.exists(file)) return;
        try (Reader in = Files.newBufferedReader(file)) {
            Config config = new TomlParser().parse(in);
            for (ConfigValue<?> value : values) value.read(config.get(value.path));
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public BooleanValue define(String path, boolean defaultValue) { BooleanValue v = new BooleanValue(path, defaultValue); values.add(v); return v; }
        public IntValue defineInRange(String path, int defaultValue, int min, int max) { IntValue v = new IntValue(path, defaultValue, min, max); values.add(v); return v; }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final Predicate<Object> fits;
        private T loaded;

        ConfigValue(String path, T defaultValue, Predicate<Object> fits) { this.path = path; this.defaultValue = defaultValue; this.fits = fits; }

        public T get() { return loaded == null ? defaultValue : loaded; }

        @SuppressWarnings("unchecked")
        private void read(Object raw) { if (fits.test(raw)) loaded = (T) raw; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) { super(path, defaultValue, raw -> raw instanceof Boolean); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) { super(path, defaultValue, raw -> raw instanceof Integer i && i >= min && i <= max); }
    }
}
