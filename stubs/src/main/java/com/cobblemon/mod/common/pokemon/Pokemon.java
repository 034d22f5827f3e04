// Stand-in for Cobblemon's Pokemon: one Pokémon with its level, shininess, aspects, stats and data.
package com.cobblemon.mod.common.pokemon;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * Keeps each value in a plain field; getForm always gives the species' standard form, where
 * Cobblemon keeps a form that can change, and updateAspects adds only "shiny" to the forced
 * aspects instead of asking Cobblemon's aspect providers.
 */
public final class Pokemon {
    private final Species species;
    private final class_2487 persistentData = new class_2487();
    private final IVs ivs = new IVs();
    private final EVs evs = new EVs();
    private int level = 1;
    private boolean shiny;
    private boolean wild = true;
    private Set<String> forcedAspects = new HashSet<>();
    private Set<String> aspects = new HashSet<>();

    public Pokemon(Species species) {
        this.species = species;
    }

    public class_5250 getDisplayName() {
        return class_2561.method_43470(species.getName());
    }

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isWild() {
        return wild;
    }

    public void setWild(boolean wild) {
        this.wild = wild;
    }

    public Set<String> getAspects() {
        return aspects;
    }

    public Set<String> getForcedAspects() {
        return forcedAspects;
    }

    public void setForcedAspects(Set<String> forcedAspects) {
        this.forcedAspects = forcedAspects;
    }

    /**
     * The aspects become the forced ones, and "shiny" when it is shiny.
     */
    public void updateAspects() {
        aspects = new HashSet<>(forcedAspects);
        if (shiny) {
            aspects.add("shiny");
        }
    }

    public class_2487 getPersistentData() {
        return persistentData;
    }

    public IVs getIvs() {
        return ivs;
    }

    public EVs getEvs() {
        return evs;
    }

    public FormData getForm() {
        return species.getStandardForm();
    }

    /**
     * What a screen shows of it.
     */
    public String describe() {
        return species.getName() + " level " + level + (shiny ? " shiny" : "") + ", aspects " + new TreeSet<>(aspects) + ", IVs " + ivs + ", EVs " + evs;
    }
}
