// Stand-in for Minecraft's MutableText: a literal or a translation key with its arguments, its
// formatting and the texts appended to it.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

public final class class_5250 implements class_2561 {
    private static Map<String, String> language;

    private final String literal;
    private final String key;
    private final Object[] args;
    private final Set<class_124> formatting = EnumSet.noneOf(class_124.class);
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27692(class_124 format) {
        formatting.add(format);
        return this;
    }

    public class_5250 method_27695(class_124... formats) {
        Collections.addAll(formatting, formats);
        return this;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.formatting.addAll(formatting);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(literal != null ? literal : translate());
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    private String translate() {
        String format = language().get(key);
        if (format == null) {
            return key;
        }
        Object[] values = Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : String.valueOf(arg)).toArray();
        // Java's String.format fills the arguments in here, after each has already become a
        // string, so a lang entry using %d throws; Minecraft fills arguments in itself rather than
        // through String.format.
        return String.format(format, values);
    }

    // assets/<mod id>/lang/en_us.json of every mod the loader knows, read once.
    private static synchronized Map<String, String> language() {
        // Loaded on first use and never reloaded, and only en_us files are read, unlike Minecraft,
        // whose language follows the client's setting and resource reloads.
        if (language == null) {
            language = new HashMap<>();
            for (String modId : FabricLoader.getInstance().modIds()) {
                URL file = class_5250.class.getClassLoader().getResource("assets/" + modId + "/lang/en_us.json");
                if (file == null) {
                    continue;
                }
                try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                    language.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
                } catch (IOException exception) {
                    throw new IllegalStateException("Cannot read " + file, exception);
                }
            }
        }
        return language;
    }
}
