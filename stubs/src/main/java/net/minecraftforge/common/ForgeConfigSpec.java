// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec: config values that can be read once their spec is registered.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class ForgeConfigSpec {
    private boolean loaded;

    public void load() { loaded = true; }

    public static final class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> path = new ArrayList<>();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        /**
         * The comment is dropped here.
         */
        public Builder comment(String comment) { return this; }

        public BooleanValue define(String name, boolean defaultValue) { return add(new BooleanValue(), name, defaultValue); }

        /**
         * The range is ignored here, while Forge checks loaded values against it.
         */
        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(), name, defaultValue);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(), name, defaultValue);
        }

        /**
         * The element validator is ignored here.
         */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                                                                      Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(), name, defaultValue);
        }

        private <V extends ConfigValue<T>, T> V add(V value, String name, T defaultValue) {
            ConfigValue<T> config = value;
            config.path = String.join(".", path) + "." + name;
            config.value = defaultValue;
            values.add(config);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec();
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private ForgeConfigSpec spec;
        private String path;
        private T value;

        public T get() {
            if (spec == null || !spec.loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            }
            return value;
        }

        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> { }

    public static class IntValue extends ConfigValue<Integer> { }

    public static class DoubleValue extends ConfigValue<Double> { }
}
