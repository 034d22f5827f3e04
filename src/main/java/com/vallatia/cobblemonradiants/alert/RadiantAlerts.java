/*
 * Sends chat alerts, with an optional sound, to players within a configured radius of either a
 * radiant spawn or a player running a test. Both entry points read the current config. Each stops
 * when alerts are off, or when the built-in alerts give way to an installed CSAR-style mod. Both
 * then share sendAlertToNearbyPlayers, which builds the message and sound once and loops over the
 * world's players. Only the test path reports its outcome, as a TestAlertResult.
 */
package com.vallatia.cobblemonradiants.alert;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.vallatia.cobblemonradiants.CobblemonRadiants;
import com.vallatia.cobblemonradiants.config.RadiantConfig;
import com.vallatia.cobblemonradiants.config.RadiantConfigManager;
import com.vallatia.cobblemonradiants.util.RadiantTexts;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

public final class RadiantAlerts {
    private RadiantAlerts() {
    }

    /**
     * Outcome of sendTestAlert; SENT means at least one player in range received the message.
     */
    public enum TestAlertResult {
        SENT,
        ALERTS_DISABLED,
        DISABLED_BY_CSAR,
        NO_PLAYERS_IN_RANGE
    }

    public static void announceSpawn(PokemonEntity entity) {
        RadiantConfig config = RadiantConfigManager.get();
        if (!config.alerts.enabled) {
            return;
        }
        if (config.compatibility.disableBuiltinAlertsWhenCSARIsInstalled && isCsarInstalled()) {
            return;
        }

        // Only a class_3218 world is given a player list to alert; on any other world type the
        // spawn is not announced.
        if (!(entity.method_37908() instanceof class_3218 world)) {
            return;
        }

        class_2338 pos = entity.method_24515();
        class_2561 pokemonName = entity.getPokemon().getDisplayName().method_27661().method_27692(class_124.field_1076);
        sendAlertToNearbyPlayers(world, entity.method_23317(), entity.method_23318(), entity.method_23321(), pos, pokemonName, config);
    }

    public static TestAlertResult sendTestAlert(class_3222 sourcePlayer) {
        RadiantConfig config = RadiantConfigManager.get();
        if (!config.alerts.enabled) {
            return TestAlertResult.ALERTS_DISABLED;
        }
        if (config.compatibility.disableBuiltinAlertsWhenCSARIsInstalled && isCsarInstalled()) {
            return TestAlertResult.DISABLED_BY_CSAR;
        }

        class_3218 world = sourcePlayer.method_51469();
        class_2338 pos = sourcePlayer.method_24515();
        class_2561 pokemonName = class_2561.method_43471("message.cobblemonradiants.test_pokemon_name").method_27692(class_124.field_1076);
        int delivered = sendAlertToNearbyPlayers(world, sourcePlayer.method_23317(), sourcePlayer.method_23318(), sourcePlayer.method_23321(), pos, pokemonName, config);
        return delivered > 0 ? TestAlertResult.SENT : TestAlertResult.NO_PLAYERS_IN_RANGE;
    }

    private static int sendAlertToNearbyPlayers(class_3218 world, double xPos, double yPos, double zPos, class_2338 blockPos, class_2561 pokemonName, RadiantConfig config) {
        // Distances are compared squared, with no square root. For example, radius 64 gives 4096,
        // so a player 40 blocks east and 50 up (1600 + 2500 = 4100) is just out of range. Squaring
        // also makes a negative radius act like its absolute value.
        double radius = config.alerts.radius;
        double radiusSq = radius * radius;
        // The coordinates in the message come from the block position, while the range check uses
        // the exact coordinates passed in.
        String x = String.valueOf(blockPos.method_10263());
        String y = String.valueOf(blockPos.method_10264());
        String z = String.valueOf(blockPos.method_10260());
        class_2561 message = RadiantTexts.alert("message.cobblemonradiants.radiant_spawn", pokemonName, x, y, z);
        class_3414 sound = resolveSound(config.alerts.soundEvent);

        int delivered = 0;
        // Each player in range gets the chat message and counts as delivered, whether or not the
        // sound plays.
        for (class_3222 player : world.method_18456()) {
            double dx = player.method_23317() - xPos;
            double dy = player.method_23318() - yPos;
            double dz = player.method_23321() - zPos;
            if ((dx * dx + dy * dy + dz * dz) <= radiusSq) {
                player.method_7353(message, false);
                delivered++;
                if (config.alerts.playSound) {
                    player.method_17356(sound, class_3419.field_15254, config.alerts.soundVolume, config.alerts.soundPitch);
                }
            }
        }

        return delivered;
    }

    /**
     * True if any of three mod ids is loaded; the loader is queried on every call rather than
     * caching the result.
     */
    private static boolean isCsarInstalled() {
        return FabricLoader.getInstance().isModLoaded("cobblespawnalert")
                || FabricLoader.getInstance().isModLoaded("cobblespawnalertreforged")
                || FabricLoader.getInstance().isModLoaded("csar");
    }

    // Falls back to the mod's own sound when the configured id is invalid or unregistered.
    private static class_3414 resolveSound(String configuredId) {
        // A null config value is replaced before parsing, so the parse call never receives null.
        class_2960 id = class_2960.method_12829(configuredId == null ? "" : configuredId);
        if (id == null) {
            return CobblemonRadiants.RADIANT_SPAWN_SOUND;
        }
        class_3414 sound = class_7923.field_41172.method_10223(id);
        return sound == null ? CobblemonRadiants.RADIANT_SPAWN_SOUND : sound;
    }
}
