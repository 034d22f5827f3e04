/*
 * Decides and records whether a Pokémon is radiant, storing the mark as a configured aspect name.
 * rollRadiant applies the config gates in canRollRadiant, then a chance roll, then tryMarkRadiant.
 * tryMarkRadiant adds the aspect to the forced set, rebuilds the aspects, and applies bonuses once
 * the mark is confirmed. isRadiant accepts either the current or the legacy aspect name, in either
 * set, so marks stored under the older name still count.
 */
package com.vallatia.cobblemonradiants.cobblemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.vallatia.cobblemonradiants.bonus.RadiantBonusService;
import com.vallatia.cobblemonradiants.config.RadiantConfig;
import com.vallatia.cobblemonradiants.config.RadiantConfigManager;

import java.util.HashSet;
import java.util.Set;

public final class RadiantPokemonService {
    private RadiantPokemonService() {
    }

    public static boolean canRollRadiant(Pokemon pokemon) {
        RadiantConfig config = RadiantConfigManager.get();
        // Any failing gate stops the roll, and an already radiant Pokémon is refused so a roll
        // never marks it again.
        if (!config.enabled || pokemon == null) {
            return false;
        }
        if (config.onlyShinyCanBecomeRadiant && !pokemon.getShiny()) {
            return false;
        }
        if (config.onlyWildSpawnsCanRollRadiant && !pokemon.isWild()) {
            return false;
        }
        return !isRadiant(pokemon);
    }

    public static boolean rollRadiant(PokemonEntity entity) {
        if (entity == null) {
            return false;
        }

        Pokemon pokemon = entity.getPokemon();
        if (!canRollRadiant(pokemon)) {
            return false;
        }

        RadiantConfig config = RadiantConfigManager.get();
        // The chance is clamped to the range 0 to 1. With 0.05, a random value of 0.03 goes on to
        // marking, while 0.07 returns false.
        double chance = Math.max(0D, Math.min(1D, config.radiantChanceFromShiny));
        if (entity.method_37908().field_9229.method_43058() > chance) {
            return false;
        }

        return tryMarkRadiant(pokemon);
    }

    public static boolean isRadiant(PokemonEntity entity) {
        return entity != null && isRadiant(entity.getPokemon());
    }

    public static boolean isRadiant(Pokemon pokemon) {
        if (pokemon == null) {
            return false;
        }
        RadiantConfig config = RadiantConfigManager.get();
        Set<String> aspects = pokemon.getAspects();
        Set<String> forcedAspects = pokemon.getForcedAspects();
        return aspects.contains(config.radiantAspect)
                || aspects.contains(config.legacyRadiantAspect)
                || forcedAspects.contains(config.radiantAspect)
                || forcedAspects.contains(config.legacyRadiantAspect);
    }

    public static void markRadiant(Pokemon pokemon) {
        tryMarkRadiant(pokemon);
    }

    public static boolean tryMarkRadiant(Pokemon pokemon) {
        if (pokemon == null) {
            return false;
        }

        RadiantConfig config = RadiantConfigManager.get();
        // Forced aspects are copied into a new set and set back rather than changed in place, and
        // updateAspects then recomputes the aspects from them.
        Set<String> forcedAspects = new HashSet<>(pokemon.getForcedAspects());
        forcedAspects.add(config.radiantAspect);
        pokemon.setForcedAspects(forcedAspects);
        pokemon.updateAspects();

        // Success is read back with isRadiant instead of being assumed, and bonuses are applied
        // only when that check passes.
        boolean radiant = isRadiant(pokemon);
        if (radiant) {
            RadiantBonusService.applyIfNeeded(pokemon);
        }

        return radiant;
    }

    public static boolean forceRadiantForDebug(Pokemon pokemon) {
        if (pokemon == null) {
            return false;
        }
        // Setting shiny makes the Pokémon also fit the shiny-only rule, because tryMarkRadiant
        // itself checks none of the config gates.
        pokemon.setShiny(true);
        return tryMarkRadiant(pokemon);
    }
}
