// Stand-in for Fabric Loader's launcher: starts the real Mixin runtime with the mixin configs that
// the mods' fabric.mod.json files list, then loads the game console through a class loader that
// passes each class through Mixin's transformer.
package net.fabricmc.loader.launch;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launcher {
    private static final List<String> PARENT_PACKAGES = List.of("java.", "javax.", "jdk.", "sun.", "net.fabricmc.loader.launch.",
            "org.spongepowered.", "org.objectweb.", "com.google.", "org.slf4j.", "kotlin.");
    private static IMixinTransformer transformer;

    private Launcher() {
    }

    /**
     * Plays the game in the directory given (run/ by default), one line of standard input at a time.
     */
    public static void main(String[] args) throws Exception {
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        run(Path.of(args.length > 0 ? args[0] : "run"), () -> input.lines().iterator());
    }

    /**
     * Starts a new game in the directory, hands it the lines, and returns what it printed.
     */
    public static synchronized String run(Path gameDir, Iterable<String> lines) throws Exception {
        if (transformer == null) {
            startMixin(gameDir);
        }
        try {
            Class<?> console = new GameClassLoader(Launcher.class.getClassLoader()).loadClass("net.minecraft.GameConsole");
            return (String) console.getMethod("run", Path.class, Iterable.class).invoke(null, gameDir, lines);
        } catch (InvocationTargetException exception) {
            throw exception.getCause() instanceof Exception cause ? cause : exception;
        }
    }

    private static void startMixin(Path gameDir) throws Exception {
        System.setProperty("mixin.service", MixinService.class.getName());
        MixinBootstrap.init();
        for (JsonObject mod : FabricLoader.findMods(gameDir)) {
            if (mod.has("mixins")) {
                mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            }
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = MixinService.transformerFactory().createTransformer();
    }

    /**
     * Defines each game class anew from the class path's bytes as Mixin transforms them, so every
     * game starts from fresh classes; the launcher and the libraries come from the parent.
     */
    private static final class GameClassLoader extends ClassLoader {
        GameClassLoader(ClassLoader parent) {
            super(parent);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (PARENT_PACKAGES.stream().anyMatch(name::startsWith)) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) {
                    return loaded;
                }
                try (InputStream stream = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    if (stream == null) {
                        throw new ClassNotFoundException(name);
                    }
                    byte[] bytes = transformer.transformClassBytes(name, name, stream.readAllBytes());
                    return defineClass(name, bytes, 0, bytes.length);
                } catch (IOException exception) {
                    throw new ClassNotFoundException(name, exception);
                }
            }
        }
    }
}
