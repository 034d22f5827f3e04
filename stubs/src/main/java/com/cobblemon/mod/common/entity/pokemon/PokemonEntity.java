// Stand-in for Cobblemon's PokemonEntity: a Pokémon out in a world.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public final class PokemonEntity extends class_1297 {
    private final Pokemon pokemon;

    public PokemonEntity(class_1937 world, Pokemon pokemon) {
        // The size is fixed at one by one here; Cobblemon's entity sizes itself from the species.
        super(world, 1.0F, 1.0F);
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    @Override
    public class_2561 method_5477() {
        return pokemon.getDisplayName();
    }
}
