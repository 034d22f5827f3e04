// Stand-in for Cobblemon's CobblemonEvents: the Pokémon entity spawn event.
package com.cobblemon.mod.common.api.events;

import com.cobblemon.mod.common.api.events.entity.SpawnEvent;
import com.cobblemon.mod.common.api.reactive.EventObservable;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

public final class CobblemonEvents {
    /**
     * Only the spawn event is declared here, while Cobblemon's CobblemonEvents holds many events.
     */
    public static final EventObservable<SpawnEvent<PokemonEntity>> POKEMON_ENTITY_SPAWN = new EventObservable<>();

    private CobblemonEvents() {
    }
}
