// Stand-in for NeoForge's ModConfigSpec, on the shared stubs.ConfigCore.
package net.neoforged.neoforge.common;

import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import stubs.ConfigCore;

public class ModConfigSpec extends ConfigCore {
    public static class ConfigValue<T> extends ConfigCore.Value<T> {}

    public static class BooleanValue extends ConfigValue<Boolean> {}

    public static class IntValue extends ConfigValue<Integer> {
        public int getAsInt() {
            return get();
        }
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();

        /**
         * The comment is dropped; NeoForge writes it into the TOML file above the next value.
         */
        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return spec.add(new BooleanValue(), split(path), defaultValue, Boolean.class::isInstance);
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return spec.add(new ConfigValue<>(), split(path), defaultValue, defaultValue.getClass()::isInstance);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return spec.add(new IntValue(), split(path), defaultValue, inRange(min, max));
        }

        /**
         * newElementSupplier is ignored; NeoForge's configuration screen uses it for entries added
         * to the list.
         */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            return spec.add(new ConfigValue<>(), split(path), defaultValue, listOf(elementValidator));
        }

        public ModConfigSpec build() {
            return spec;
        }
    }
}
