// Stand-in for Forge's ForgeConfigSpec, on the shared stubs.ConfigCore.
package net.minecraftforge.common;

import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import stubs.ConfigCore;

public class ForgeConfigSpec extends ConfigCore {
    public static class ConfigValue<T> extends ConfigCore.Value<T> {}

    public static class BooleanValue extends ConfigValue<Boolean> {}

    public static class IntValue extends ConfigValue<Integer> {}

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();

        /**
         * The comment is dropped; Forge writes it into the TOML file above the next value.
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

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            return spec.add(new ConfigValue<>(), path, defaultSupplier.get(), listOf(elementValidator));
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }
}
