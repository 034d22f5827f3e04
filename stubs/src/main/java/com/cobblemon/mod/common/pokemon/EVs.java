// Stand-in for Cobblemon's EVs: 0 at creation, at most 252 a stat and 510 in all.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;

public final class EVs extends PokemonStats {
    /**
     * Adds what fits under both caps and returns that.
     */
    public int add(Stat stat, int amount) {
        int total = values.values().stream().mapToInt(Integer::intValue).sum();
        int added = Math.max(0, Math.min(amount, Math.min(252 - getOrDefault(stat), 510 - total)));
        values.put(stat, getOrDefault(stat) + added);
        return added;
    }
}
