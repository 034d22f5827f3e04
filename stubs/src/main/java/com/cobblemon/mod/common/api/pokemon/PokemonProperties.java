// Stand-in for Cobblemon's PokemonProperties: what a new Pokémon is made with.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_3222;

/**
 * Only species, level, shiny and aspects are applied here; Cobblemon's PokemonProperties carries
 * many more.
 */
public final class PokemonProperties {
    private String species;
    private Integer level;
    private Boolean shiny;
    private Set<String> aspects = new HashSet<>();

    public void setSpecies(String species) {
        this.species = species;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setShiny(Boolean shiny) {
        this.shiny = shiny;
    }

    public void setAspects(Set<String> aspects) {
        this.aspects = aspects;
    }

    /**
     * The aspects become forced aspects of the new Pokémon.
     */
    public Pokemon create(class_3222 player) {
        Pokemon pokemon = new Pokemon(PokemonSpecies.INSTANCE.getByName(species));
        if (level != null) {
            pokemon.setLevel(level);
        }
        if (shiny != null) {
            pokemon.setShiny(shiny);
        }
        pokemon.setForcedAspects(new HashSet<>(aspects));
        pokemon.updateAspects();
        return pokemon;
    }

    public PokemonEntity createEntity(class_1937 world) {
        return new PokemonEntity(world, create(null));
    }
}
