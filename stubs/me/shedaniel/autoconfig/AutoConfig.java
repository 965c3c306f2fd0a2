// Stand-in for Cloth Config's AutoConfig: registering loads the settings file.
package me.shedaniel.autoconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.JanksonConfigSerializer;

public final class AutoConfig {
    private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new HashMap<>();

    public static <T extends ConfigData> ConfigHolder<T> register(Class<T> type, BiFunction<Config, Class<T>, JanksonConfigSerializer<T>> factory) {
        ConfigHolder<T> holder = new ConfigHolder<>(factory.apply(type.getAnnotation(Config.class), type));
        holder.load();
        // Re-registering replaces the holder; Cloth Config throws.
        HOLDERS.put(type, holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> type) { return (ConfigHolder<T>) HOLDERS.get(type); }
}
