// Stand-in for Cobblemon's PokemonSpecies: the species that data/cobblemon/species.json lists,
// each with its base stats in the order HP, Attack, Defence, Sp. Atk, Sp. Def, Speed.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();

    private final Map<String, Species> byId = new LinkedHashMap<>();

    private PokemonSpecies() {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                PokemonSpecies.class.getClassLoader().getResourceAsStream("data/cobblemon/species.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            Map<Stat, Integer> baseStats = new HashMap<>();
            for (Stats stat : Stats.values()) {
                baseStats.put(stat, entry.getValue().getAsJsonArray().get(stat.ordinal()).getAsInt());
            }
            Species species = new Species(entry.getKey(), new FormData(baseStats));
            byId.put(species.getResourceIdentifier().method_12832(), species);
        }
    }

    public Collection<Species> getImplemented() {
        return byId.values();
    }

    /**
     * By the path of the species id: "mrmime", not "mr_mime".
     */
    public Species getByName(String name) {
        return byId.get(name);
    }
}
