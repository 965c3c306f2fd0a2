// Stand-in for Cloth Config's ConfigHolder.
package me.shedaniel.autoconfig;

import me.shedaniel.autoconfig.serializer.JanksonConfigSerializer;

public final class ConfigHolder<T extends ConfigData> {
    private final JanksonConfigSerializer<T> serializer;
    private T config;

    ConfigHolder(JanksonConfigSerializer<T> serializer) { this.serializer = serializer; }

    public T getConfig() { return config; }

    /** Reads the file (the defaults when absent), validates, and writes the result back. */
    public void load() {
        try {
            T loaded = serializer.deserialize();
            loaded.validatePostLoad();
            serializer.serialize(loaded);
            config = loaded;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
