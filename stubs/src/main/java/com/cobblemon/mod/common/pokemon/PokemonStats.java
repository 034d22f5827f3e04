// Stand-in for Cobblemon's PokemonStats: a value for each stat.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class PokemonStats {
    protected final Map<Stat, Integer> values = new HashMap<>();

    public int getOrDefault(Stat stat) {
        return values.getOrDefault(stat, 0);
    }

    /**
     * The game sends the changed values to the owner's client here; this one keeps them in place.
     */
    public void update() {
    }

    @Override
    public String toString() {
        return Arrays.stream(Stats.values()).map(stat -> stat.getShowdownId() + " " + getOrDefault(stat)).collect(Collectors.joining(" "));
    }
}
