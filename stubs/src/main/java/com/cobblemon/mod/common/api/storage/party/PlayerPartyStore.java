// Stand-in for Cobblemon's PlayerPartyStore: a player's six party slots.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;

public final class PlayerPartyStore {
    private final Pokemon[] slots = new Pokemon[6];

    /**
     * Puts the Pokémon in the first free slot, where it is no longer wild; false when all are taken.
     */
    public boolean add(Pokemon pokemon) {
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] == null) {
                slots[slot] = pokemon;
                pokemon.setWild(false);
                return true;
            }
        }
        return false;
    }

    public Pokemon get(int slot) {
        return slots[slot];
    }
}
