// Stand-in for the running game, server and client in one: it calls the mods' entrypoints, builds
// the command dispatcher, plays the lines that a person types, and prints every effect that the
// game shows.
package net.minecraft;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.entity.SpawnEvent;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;

public final class GameConsole {
    private static final int SCREEN_WIDTH = 480;
    private static final int SCREEN_HEIGHT = 270;
    private static final StringBuilder OUTPUT = new StringBuilder();
    private static final class_638 CLIENT = new class_638();
    private static final class_3218 WORLD = new class_3218();
    private static final CommandDispatcher<class_2168> DISPATCHER = new CommandDispatcher<>();

    private GameConsole() {
    }

    public static String run(Path gameDir, Iterable<String> lines) throws Exception {
        FabricLoader loader = FabricLoader.start(gameDir);
        for (String side : new String[] {"main", "client"}) {
            for (JsonObject mod : loader.mods()) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(side)) {
                    continue;
                }
                for (JsonElement entrypoint : entrypoints.getAsJsonArray(side)) {
                    Object initializer = Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
                    if (initializer instanceof ModInitializer main) {
                        main.onInitialize();
                    } else {
                        ((ClientModInitializer) initializer).onInitializeClient();
                    }
                }
            }
        }
        // The callbacks get null for the registry access and the environment, which Fabric passes
        // as real values when the server registers its commands.
        CommandRegistrationCallback.EVENT.listeners().forEach(callback -> callback.register(DISPATCHER, null, null));
        for (String line : lines) {
            try {
                play(line.stripLeading());
            } catch (Exception exception) {
                print("error: " + exception);
            }
        }
        return OUTPUT.toString();
    }

    public static void print(String line) {
        System.out.println(line);
        OUTPUT.append(line).append('\n');
    }

    public static class_638 client() {
        return CLIENT;
    }

    private static void play(String line) throws Exception {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "" -> {
            }
            case "join" -> {
                class_3222 player = new class_3222(WORLD, words[1], words.length > 5 && words[5].equals("op") ? 4 : 0);
                player.method_5808(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0F, 0F);
                WORLD.method_8649(player);
                print(words[1] + " joined");
            }
            case "as" -> {
                class_3222 player = words[1].equals("console") ? null
                        : WORLD.player(words[1]).orElseThrow(() -> new IllegalArgumentException("no player " + words[1]));
                command(source(player), line.substring(line.indexOf('/') + 1));
            }
            case "complete" -> print("suggestions: " + String.join(", ", DISPATCHER.suggest(line.substring(line.indexOf('/') + 1), firstPlayerSource())));
            case "spawn" -> spawn(words);
            case "tick" -> {
                for (int tick = words.length > 1 ? Integer.parseInt(words[1]) : 1; tick > 0; tick--) {
                    WORLD.tick();
                    ServerTickEvents.END_WORLD_TICK.listeners().forEach(listener -> listener.onEndTick(WORLD));
                    CLIENT.tickParticles();
                }
                CLIENT.printParticles();
            }
            case "pc", "summary" -> {
                Pokemon pokemon = Cobblemon.INSTANCE.getStorage().getParty(WORLD.method_18456().get(0)).get(Integer.parseInt(words[1]) - 1);
                if (pokemon == null) {
                    print("party slot " + words[1] + " is empty");
                } else if (words[0].equals("pc")) {
                    new PCGUI(pokemon, SCREEN_WIDTH, SCREEN_HEIGHT).render(new class_332(), 0, 0, 0F);
                } else {
                    new Summary(pokemon, SCREEN_WIDTH, SCREEN_HEIGHT).render(new class_332(), 0, 0, 0F);
                }
            }
            default -> {
                if (!line.startsWith("/")) {
                    throw new IllegalArgumentException("unknown line: " + line);
                }
                command(firstPlayerSource(), line.substring(1));
            }
        }
    }

    private static void command(class_2168 source, String command) {
        try {
            // Only syntax errors are reported to the source here; any other exception rises to
            // run, which prints it and goes on to the next line, whereas Minecraft's command
            // manager reports such an exception to the source as a failed command.
            DISPATCHER.execute(command, source);
        } catch (CommandSyntaxException exception) {
            print("error to " + source.name() + ": " + exception.getMessage());
        }
    }

    /**
     * A wild Pokémon spawns at level 10 as the spawner makes it: created in the world, announced
     * through the spawn event, then added to the world.
     */
    private static void spawn(String[] words) {
        if (PokemonSpecies.INSTANCE.getByName(words[1]) == null) {
            throw new IllegalArgumentException("unknown species " + words[1]);
        }
        boolean shiny = words.length > 2 && words[2].equals("shiny");
        int at = shiny ? 3 : 2;
        PokemonProperties properties = new PokemonProperties();
        properties.setSpecies(words[1]);
        properties.setLevel(10);
        properties.setShiny(shiny);
        PokemonEntity entity = properties.createEntity(WORLD);
        class_3222 first = WORLD.method_18456().get(0);
        if (words.length >= at + 3) {
            entity.method_5808(Double.parseDouble(words[at]), Double.parseDouble(words[at + 1]), Double.parseDouble(words[at + 2]), 0F, 0F);
        } else {
            entity.method_5808(first.method_23317() + 2, first.method_23318(), first.method_23321(), 0F, 0F);
        }
        // The entity is added whether or not a listener cancels the event; Cobblemon's spawner
        // drops a spawn whose event was cancelled.
        CobblemonEvents.POKEMON_ENTITY_SPAWN.emit(new SpawnEvent<>(entity));
        WORLD.method_8649(entity);
        print(String.format(Locale.ROOT, "spawned %s at %.1f %.1f %.1f", entity.getPokemon().describe(), entity.method_23317(), entity.method_23318(), entity.method_23321()));
    }

    private static class_2168 firstPlayerSource() {
        return source(WORLD.method_18456().get(0));
    }

    /**
     * The player's source at their permission level, or the console's at level 4 when null.
     */
    private static class_2168 source(class_3222 player) {
        return new class_2168(WORLD, player, player == null ? 4 : player.permissionLevel());
    }
}
