// Stand-in for Fabric Loader: the game directory and the mods found on the class path and in the
// jars of its mods/ folder.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Reads the fabric.mod.json of each class-path resource and of each top-level jar in mods/, once,
 * when start is called; getInstance is null until then, nested jars are not read, duplicate ids
 * are kept, and only these ids count as loaded, without Fabric's built-in "minecraft", "java" and
 * "fabricloader".
 */
public final class FabricLoader {
    private static FabricLoader instance;

    private final Path gameDir;
    private final List<JsonObject> mods;

    private FabricLoader(Path gameDir) throws IOException {
        this.gameDir = gameDir;
        this.mods = findMods(gameDir);
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public static FabricLoader start(Path gameDir) throws IOException {
        instance = new FabricLoader(gameDir);
        return instance;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public boolean isModLoaded(String id) {
        return modIds().contains(id);
    }

    public List<String> modIds() {
        return mods.stream().map(mod -> mod.get("id").getAsString()).toList();
    }

    /**
     * The fabric.mod.json of each mod.
     */
    public List<JsonObject> mods() {
        return mods;
    }

    public static List<JsonObject> findMods(Path gameDir) throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        Enumeration<URL> files = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
        while (files.hasMoreElements()) {
            try (InputStream stream = files.nextElement().openStream()) {
                mods.add(parse(stream));
            }
        }
        Path modsDir = gameDir.resolve("mods");
        if (Files.isDirectory(modsDir)) {
            try (DirectoryStream<Path> jars = Files.newDirectoryStream(modsDir, "*.jar")) {
                for (Path jar : jars) {
                    try (JarFile file = new JarFile(jar.toFile())) {
                        ZipEntry entry = file.getEntry("fabric.mod.json");
                        if (entry != null) {
                            mods.add(parse(file.getInputStream(entry)));
                        }
                    }
                }
            }
        }
        return mods;
    }

    private static JsonObject parse(InputStream stream) {
        return JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
