/*
 * Hooks radiant rolling into Cobblemon's entity spawn event, giving each spawned Pokémon entity
 * one roll. A successful roll triggers a log line when debug logging is on, an instant particle
 * burst and a spawn announcement.
 */
package com.vallatia.cobblemonradiants.cobblemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.vallatia.cobblemonradiants.CobblemonRadiants;
import com.vallatia.cobblemonradiants.alert.RadiantAlerts;
import com.vallatia.cobblemonradiants.config.RadiantConfigManager;
import com.vallatia.cobblemonradiants.visual.RadiantAuraTicker;

import kotlin.Unit;

public final class RadiantCobblemonEvents {
    private static boolean registered = false;

    private RadiantCobblemonEvents() {
    }

    public static void register() {
        // This guard makes repeat calls harmless, so the handler is subscribed only once and no
        // spawn is rolled twice.
        if (registered) {
            return;
        }
        registered = true;

        CobblemonEvents.POKEMON_ENTITY_SPAWN.subscribe(Priority.NORMAL, event -> {
            PokemonEntity entity = event.getEntity();
            boolean becameRadiant = RadiantPokemonService.rollRadiant(entity);
            if (becameRadiant) {
                if (RadiantConfigManager.get().debug.logRadiantRolls) {
                    CobblemonRadiants.LOGGER.info("Radiant rolled for {}", entity.getPokemon().getDisplayName().getString());
                }
                RadiantAuraTicker.spawnInstantBurst(entity);
                RadiantAlerts.announceSpawn(entity);
            }

            // Kotlin event handlers must return Unit, so the lambda ends with its singleton
            // instance whatever the roll gave.
            return Unit.INSTANCE;
        });
    }
}
