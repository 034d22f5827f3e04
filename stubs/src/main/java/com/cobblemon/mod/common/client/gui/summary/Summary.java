// Stand-in for Cobblemon's summary screen: shows the selected party Pokémon.
package com.cobblemon.mod.common.client.gui.summary;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.GameConsole;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class Summary extends class_437 {
    private final Pokemon selectedPokemon;

    public Summary(Pokemon selectedPokemon, int width, int height) {
        this.selectedPokemon = selectedPokemon;
        this.field_22789 = width;
        this.field_22790 = height;
    }

    /**
     * Only prints the selected Pokémon; Cobblemon's summary screen draws the full interface.
     */
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        GameConsole.print("summary shows " + selectedPokemon.describe());
    }

    public Pokemon getSelectedPokemon$common() {
        return selectedPokemon;
    }
}
