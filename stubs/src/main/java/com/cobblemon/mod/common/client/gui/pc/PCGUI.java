// Stand-in for Cobblemon's PC screen: shows the Pokémon it previews.
package com.cobblemon.mod.common.client.gui.pc;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.GameConsole;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class PCGUI extends class_437 {
    private final Pokemon previewPokemon;

    public PCGUI(Pokemon previewPokemon, int width, int height) {
        this.previewPokemon = previewPokemon;
        this.field_22789 = width;
        this.field_22790 = height;
    }

    /**
     * Only prints the previewed Pokémon; Cobblemon's PC screen draws the storage interface.
     */
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        GameConsole.print("pc shows " + previewPokemon.describe());
    }

    public Pokemon getPreviewPokemon$common() {
        return previewPokemon;
    }
}
