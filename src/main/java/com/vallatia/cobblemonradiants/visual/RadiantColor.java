/*
 * Holds the Radiant colour as an RGB int, and forGender returns that same purple for any gender,
 * including null.
 */
package com.vallatia.cobblemonradiants.visual;

import com.cobblemon.mod.common.pokemon.Gender;

public final class RadiantColor {
    public static final int DEFAULT_RADIANT_PURPLE = 0xA020F0;

    private RadiantColor() {
    }

    public static int forGender(Gender gender) {
        return DEFAULT_RADIANT_PURPLE;
    }
}
