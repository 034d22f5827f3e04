/*
 * Spawns Radiant star-particle bursts around radiant PokemonEntity instances. register hooks
 * tickWorld onto Fabric's end-of-world-tick event. On every starBurstTickInterval-th tick,
 * tickWorld collects living radiant entities in a box around each class_3222 and bursts each
 * entity once. spawnInstantBurst gives the same burst on demand. Both paths read RadiantConfig
 * fresh on each call and share spawnBurst for sizing.
 */
package com.vallatia.cobblemonradiants.visual;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.vallatia.cobblemonradiants.CobblemonRadiants;
import com.vallatia.cobblemonradiants.cobblemon.RadiantPokemonService;
import com.vallatia.cobblemonradiants.config.RadiantConfig;
import com.vallatia.cobblemonradiants.config.RadiantConfigManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class RadiantAuraTicker {
    private RadiantAuraTicker() {
    }

    /**
     * Call this once at startup, because each call adds another listener.
     */
    public static void register() {
        ServerTickEvents.END_WORLD_TICK.register(RadiantAuraTicker::tickWorld);
    }

    private static void tickWorld(class_3218 world) {
        RadiantConfig config = RadiantConfigManager.get();
        RadiantConfig.Visuals visuals = config.visuals;
        if (!config.enabled || !visuals.auraEnabled || !visuals.starBurstEnabled) {
            return;
        }

        // The interval is clamped to at least 1 so the modulo below never divides by zero. With an
        // interval of 20, only ticks where method_8510() is 0, 20, 40 and so on get past this
        // check.
        int interval = Math.max(1, visuals.starBurstTickInterval);
        if (world.method_8510() % interval != 0L) {
            return;
        }

        // A Pokémon near several players only gets one burst per tick
        Set<UUID> processed = new HashSet<>();
        // The radius has a floor of 8, so a configured 3 becomes 8 while 32 stays 32.
        double radius = Math.max(8.0, visuals.starBurstRenderRadius);
        for (class_3222 player : world.method_18456()) {
            class_238 searchBox = player.method_5829().method_1014(radius);
            List<PokemonEntity> nearbyPokemon = world.method_8390(
                    PokemonEntity.class,
                    searchBox,
                    candidate -> candidate != null
                            && candidate.method_5805()
                            && RadiantPokemonService.isRadiant(candidate)
            );

            for (PokemonEntity entity : nearbyPokemon) {
                // Set.add returns false for a UUID already burst for an earlier player, so that
                // entity is skipped.
                if (!processed.add(entity.method_5667())) {
                    continue;
                }
                spawnBurst(world, entity, visuals);
            }
        }

        // processed.size() counts distinct entities burst this tick, not players.
        if (config.debug.logAuraTicks && !processed.isEmpty()) {
            CobblemonRadiants.LOGGER.info(
                    "Rendered Radiant star particles for {} Pok\u00e9mon in {}",
                    processed.size(),
                    world.method_27983().method_29177()
            );
        }
    }

    public static void spawnInstantBurst(PokemonEntity entity) {
        // The pattern match rejects entities whose method_37908() is not a class_3218 and binds
        // world for spawnBurst.
        if (entity == null || !(entity.method_37908() instanceof class_3218 world)) {
            return;
        }

        RadiantConfig config = RadiantConfigManager.get();
        RadiantConfig.Visuals visuals = config.visuals;
        if (!config.enabled || !visuals.auraEnabled || !visuals.starBurstEnabled || !visuals.instantBurstOnRadiantCreation) {
            return;
        }

        spawnBurst(world, entity, visuals);
    }

    /**
     * The spread scales with the hitbox, and floors keep it nonzero for small entities. For
     * example, height 1.0 puts the origin at y + 0.58 with a y spread of starParticleOffsetY (at
     * least 0.05).
     */
    private static void spawnBurst(class_3218 world, PokemonEntity entity, RadiantConfig.Visuals visuals) {
        double width = Math.max(0.35, entity.method_17681());
        double height = Math.max(0.6, entity.method_17682());
        world.method_14199(
                CobblemonRadiants.RADIANT_STAR_PARTICLE,
                entity.method_23317(),
                entity.method_23318() + (height * 0.58D),
                entity.method_23321(),
                Math.max(1, visuals.starParticleCount),
                Math.max(0.05D, visuals.starParticleOffsetXZ) * width,
                Math.max(0.05D, visuals.starParticleOffsetY) * height,
                Math.max(0.05D, visuals.starParticleOffsetXZ) * width,
                Math.max(0.01D, visuals.starParticleSpeed)
        );
    }
}
