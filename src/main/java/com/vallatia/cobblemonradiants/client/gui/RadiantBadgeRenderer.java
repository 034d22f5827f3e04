/*
 * Draws the radiant marker for GUI screens. Callers first check shouldRender, which needs a
 * non-null Pokémon that RadiantPokemonService reports as radiant. They then draw a half-size badge
 * icon with drawIconLikeAlpha and a translated pink label with drawText, at screen positions they
 * choose.
 */
package com.vallatia.cobblemonradiants.client.gui;

import com.cobblemon.mod.common.client.CobblemonResources;
import com.cobblemon.mod.common.client.render.RenderHelperKt;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.vallatia.cobblemonradiants.CobblemonRadiants;
import com.vallatia.cobblemonradiants.cobblemon.RadiantPokemonService;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

public final class RadiantBadgeRenderer {
    /**
     * The texture is 16x16 and is always drawn whole, from its top-left corner.
     */
    private static final class_2960 RADIANT_ICON = class_2960.method_60655(CobblemonRadiants.MOD_ID, "textures/gui/radiant_badge_icon.png");
    private static final int RADIANT_TEXT_COLOR = 0xFFF08CFF;

    private RadiantBadgeRenderer() {
    }

    public static boolean shouldRender(Pokemon pokemon) {
        return pokemon != null && RadiantPokemonService.isRadiant(pokemon);
    }

    public static void drawIconLikeAlpha(class_332 context, float x, float y) {
        class_4587 matrices = context.method_51448();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
        matrices.method_22903();
        // Halving X and Y is why the coordinates below are divided by 0.5, so the icon still lands
        // at (x, y). For x = 10 it is drawn at 20, which the scale maps back to 10, and the icon
        // covers 8 by 8 pixels on screen.
        matrices.method_22905(0.5F, 0.5F, 1F);
        context.method_25290(RADIANT_ICON, (int) (x/0.5F), (int) (y/0.5F), 0.0F, 0.0F, 16, 16, 16, 16);
        // Popping the transform and resetting colour and blend leave later GUI drawing unscaled
        // and unaffected by this icon.
        matrices.method_22909();
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
        RenderSystem.disableBlend();
    }


    public static void drawText(class_332 context, float x, float y) {
        // The label is a translation key, so each language file supplies the shown word.
        class_5250 label = class_2561.method_43471("ui.cobblemonradiants.radiant");
        RenderHelperKt.drawScaledText(
                context,
                CobblemonResources.INSTANCE.getDEFAULT_LARGE(),
                label,
                x,
                y,
                0.7F,
                1.0F,
                Integer.MAX_VALUE,
                RADIANT_TEXT_COLOR,
                false,
                true,
                null,
                null
        );
    }
}
