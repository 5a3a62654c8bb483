// Stand-in core of the ForgeConfigSpec and ModConfigSpec stand-ins: values by TOML path, read with night-config.
package stubs;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ConfigCore {
    private final List<Value<?>> values = new ArrayList<>();

    protected <T, V extends Value<T>> V add(V entry, List<String> path, T defaultValue, Predicate<Object> validator) {
        Value<T> value = entry;
        value.path = path;
        value.defaultValue = defaultValue;
        value.validator = validator;
        value.value = defaultValue;
        values.add(value);
        return entry;
    }

    /** Reads every value from a TOML file; one that is missing or that the spec refuses gets its default. */
    @SuppressWarnings("unchecked")
    public void load(Path file) throws IOException {
        // The file is only read, never written: a missing or refused value falls back to its
        // default in memory, whereas Forge and NeoForge also write corrected values back to the
        // file.
        try (Reader reader = Files.newBufferedReader(file)) {
            Config config = new TomlParser().parse(reader);
            for (Value<?> entry : values) {
                Value<Object> value = (Value<Object>) entry;
                Object raw = config.get(value.path);
                boolean valid = raw != null && value.validator.test(raw);
                value.value = !valid ? value.defaultValue : value.defaultValue instanceof Integer ? ((Number) raw).intValue() : raw;
            }
        }
    }

    protected static List<String> split(String path) {
        return List.of(path.split("\\."));
    }

    protected static Predicate<Object> inRange(int min, int max) {
        return raw -> raw instanceof Number n && n.longValue() >= min && n.longValue() <= max;
    }

    protected static Predicate<Object> listOf(Predicate<Object> elementValidator) {
        return raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator);
    }

    public static class Value<T> implements Supplier<T> {
        private List<String> path;
        private T defaultValue;
        private Predicate<Object> validator;
        private T value;

        @Override
        public T get() {
            return value;
        }
    }
}
