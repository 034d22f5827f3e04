// Stand-in for Cobblemon's IVs: random from 0 to 31 at creation.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;

import java.util.Random;

public final class IVs extends PokemonStats {
    private static final Random RANDOM = new Random();

    public IVs() {
        for (Stats stat : Stats.values()) {
            values.put(stat, RANDOM.nextInt(32));
        }
    }

    public void set(Stat stat, int value) {
        values.put(stat, value);
    }
}
