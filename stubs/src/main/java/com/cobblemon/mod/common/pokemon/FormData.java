// Stand-in for Cobblemon's FormData: a form's base stats.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;

import java.util.Map;

public final class FormData {
    private final Map<Stat, Integer> baseStats;

    public FormData(Map<Stat, Integer> baseStats) {
        this.baseStats = baseStats;
    }

    public Map<Stat, Integer> getBaseStats() {
        return baseStats;
    }
}
