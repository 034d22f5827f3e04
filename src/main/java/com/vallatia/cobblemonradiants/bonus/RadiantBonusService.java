/*
 * Grants a one-time stat bonus to a Pokémon: some IVs are raised to 31 and a pool of extra EVs is
 * spread out, all within limits set in the config. applyIfNeeded guards the work with a flag in
 * the Pokémon's persistent NBT, so repeat calls do nothing once the flag is set. When stacking is
 * off, a Pokémon with the alpha key only gets the flag, with no stat change. IVs are handled
 * before EVs, and each container's update is called only after a change.
 */
package com.vallatia.cobblemonradiants.bonus;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.EVs;
import com.cobblemon.mod.common.pokemon.IVs;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.vallatia.cobblemonradiants.config.RadiantConfig;
import com.vallatia.cobblemonradiants.config.RadiantConfigManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2487;

public final class RadiantBonusService {
    /**
     * The presence of this key, not its value, marks the bonus as handled.
     */
    private static final String BONUS_APPLIED_KEY = "cobblemonradiants_radiant_bonus_applied";
    private static final String ALPHA_KEY = "IS_ALPHA";
    private static final List<Stat> PERMANENT_STATS = List.of(
            Stats.HP,
            Stats.ATTACK,
            Stats.DEFENCE,
            Stats.SPECIAL_ATTACK,
            Stats.SPECIAL_DEFENCE,
            Stats.SPEED
    );

    private RadiantBonusService() {
    }

    public static void applyIfNeeded(Pokemon pokemon) {
        if (pokemon == null) {
            return;
        }

        RadiantConfig.RadiantBonus bonus = RadiantConfigManager.get().radiantBonus;
        if (bonus == null || !bonus.enabled) {
            return;
        }

        class_2487 persistentData = pokemon.getPersistentData();
        if (persistentData.method_10545(BONUS_APPLIED_KEY)) {
            return;
        }

        // An alpha is flagged as handled too, so it is skipped from then on even if stackWithAlpha
        // is later enabled.
        if (!bonus.stackWithAlpha && persistentData.method_10545(ALPHA_KEY)) {
            persistentData.method_10556(BONUS_APPLIED_KEY, true);
            return;
        }

        applyPerfectIvs(pokemon, bonus);
        applyEvBonus(pokemon, bonus);
        persistentData.method_10556(BONUS_APPLIED_KEY, true);
    }

    private static void applyPerfectIvs(Pokemon pokemon, RadiantConfig.RadiantBonus bonus) {
        // Config counts are clamped to the six permanent stats; for example, 9 becomes 6 and -2
        // becomes 0.
        int requested = clamp(bonus.guaranteedPerfectIvs, 0, 6);
        if (requested <= 0) {
            return;
        }

        IVs ivs = pokemon.getIvs();
        List<Stat> stats = new ArrayList<>(PERMANENT_STATS);
        // Lowest IVs are raised first.
        stats.sort(Comparator.comparingInt((Stat stat) -> ivs.getOrDefault(stat))
                .thenComparing(Stat::getShowdownId));

        int currentPerfects = countPerfectIvs(ivs);
        int maxPerfects = clamp(bonus.maxPerfectIvsAfterRadiantBonus, 0, 6);
        int applied = 0;

        for (Stat stat : stats) {
            // The loop stops once the requested count is reached or the total number of perfect
            // IVs, counting those already present, hits maxPerfects. With 2 existing perfects,
            // requested 3 and max 4, only two stats are raised.
            if (applied >= requested || countPerfectIvs(ivs) >= maxPerfects) {
                break;
            }
            // Stats already at 31 are skipped and do not count toward the requested number.
            if (ivs.getOrDefault(stat) >= 31) {
                continue;
            }
            ivs.set(stat, 31);
            applied++;
        }

        if (applied > 0 || currentPerfects != countPerfectIvs(ivs)) {
            ivs.update();
        }
    }

    private static void applyEvBonus(Pokemon pokemon, RadiantConfig.RadiantBonus bonus) {
        if (!bonus.evBonusEnabled) {
            return;
        }

        // The totals are capped at 510 overall and 252 per stat, whatever the config says.
        int total = clamp(bonus.evBonusTotal, 0, 510);
        int maxPerStat = clamp(bonus.evBonusMaxPerStat, 0, 252);
        if (total <= 0 || maxPerStat <= 0) {
            return;
        }

        EVs evs = pokemon.getEvs();
        List<Stat> priority = getEvPriorityStats(pokemon, bonus.evBonusDistribution);
        int remaining = total;
        boolean changed = false;

        for (Stat stat : priority) {
            if (remaining <= 0) {
                break;
            }

            int current = evs.getOrDefault(stat);
            // A stat takes the least of the remaining pool, its room under the configured cap and
            // its room under 252. With maxPerStat 100 and 150 remaining, a stat at 40 gets
            // min(150, 60, 212) = 60, leaving 90 for the next stat.
            int roomForConfiguredCap = Math.max(0, maxPerStat - current);
            int roomForStatCap = Math.max(0, 252 - current);
            int amount = Math.min(remaining, Math.min(roomForConfiguredCap, roomForStatCap));
            if (amount <= 0) {
                continue;
            }

            // Only the amount that add reports as added is taken from the pool, so anything it
            // refuses stays available for later stats.
            int added = evs.add(stat, amount);
            if (added > 0) {
                remaining -= added;
                changed = true;
            }
        }

        if (changed) {
            evs.update();
        }
    }

    private static List<Stat> getEvPriorityStats(Pokemon pokemon, String distribution) {
        List<Stat> stats = new ArrayList<>(PERMANENT_STATS);
        // ROUND_ROBIN keeps the fixed HP-to-Speed order; any other value, including null, uses
        // base-stat order.
        if ("ROUND_ROBIN".equalsIgnoreCase(distribution)) {
            return stats;
        }

        // Highest base stats receive EVs first.
        Map<Stat, Integer> baseStats = pokemon.getForm().getBaseStats();
        // Stats missing from the base-stat map count as 0, and equal base stats are ordered by
        // showdown id, so the order is deterministic.
        stats.sort(Comparator.comparingInt((Stat stat) -> baseStats.getOrDefault(stat, 0))
                .reversed()
                .thenComparing(Stat::getShowdownId));
        return stats;
    }

    /**
     * Counts only the six permanent stats whose IV is at least 31.
     */
    private static int countPerfectIvs(IVs ivs) {
        int count = 0;
        for (Stat stat : PERMANENT_STATS) {
            if (ivs.getOrDefault(stat) >= 31) {
                count++;
            }
        }
        return count;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
