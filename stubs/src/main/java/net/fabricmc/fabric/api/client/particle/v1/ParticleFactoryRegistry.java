// Stand-in for Fabric API's ParticleFactoryRegistry: the client's particle factories, each given
// the sprites that assets/<namespace>/particles/<name>.json lists.
package net.fabricmc.fabric.api.client.particle.v1;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_707;
import net.minecraft.class_7923;

/**
 * Builds each factory as soon as it is registered, with a provider over texture paths read then
 * from the particle's json, not over atlas sprites loaded when resources reload.
 */
public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();

    private final Map<class_2400, class_707<class_2400>> factories = new HashMap<>();

    public static ParticleFactoryRegistry getInstance() {
        return INSTANCE;
    }

    public void register(class_2400 type, PendingParticleFactory<class_2400> constructor) {
        List<class_2960> sprites = sprites(class_7923.field_41180.idOf(type));
        // Four sprites, age 5 of maxAge 10: here min(3, 20 / 10) gives index 2, where Minecraft's
        // 5 * 3 / 10 gives 1.
        FabricSpriteProvider provider = (age, maxAge) -> sprites.isEmpty() ? null
                : sprites.get(Math.min(sprites.size() - 1, age * sprites.size() / Math.max(1, maxAge)));
        factories.put(type, constructor.create(provider));
    }

    public class_707<class_2400> factory(class_2400 type) {
        return factories.get(type);
    }

    // Each texture "ns:name" is the sprite textures/particle/name.png of that namespace.
    private static List<class_2960> sprites(class_2960 type) {
        List<class_2960> sprites = new ArrayList<>();
        String file = "assets/" + type.namespace() + "/particles/" + type.method_12832() + ".json";
        try (InputStream stream = ParticleFactoryRegistry.class.getClassLoader().getResourceAsStream(file)) {
            if (stream != null) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
                json.getAsJsonArray("textures").forEach(texture -> {
                    class_2960 id = class_2960.method_12829(texture.getAsString());
                    sprites.add(class_2960.method_60655(id.namespace(), "textures/particle/" + id.method_12832() + ".png"));
                });
            }
        } catch (IOException exception) {
            throw new IllegalStateException("Cannot read " + file, exception);
        }
        return sprites;
    }

    public interface PendingParticleFactory<T> {
        class_707<T> create(FabricSpriteProvider provider);
    }
}
