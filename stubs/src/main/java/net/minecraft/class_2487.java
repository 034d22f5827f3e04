// Stand-in for Minecraft's NbtCompound: named values kept with an object.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2487 {
    private final Map<String, Object> values = new HashMap<>();

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }
}
