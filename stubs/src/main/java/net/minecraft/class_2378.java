// Stand-in for Minecraft's Registry: values registered under ids.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        // A repeated id replaces the earlier value here; Minecraft's registry rejects the
        // duplicate.
        registry.entries.put(id, value);
        return value;
    }

    public T method_10223(class_2960 id) {
        return entries.get(id);
    }

    public class_2960 idOf(T value) {
        return entries.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
