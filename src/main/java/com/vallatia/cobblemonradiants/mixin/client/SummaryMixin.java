/*
 * Adds the radiant badge to Cobblemon's summary screen by injecting at the tail of render, after
 * the screen's own drawing. It uses the selected Pokemon, asks RadiantBadgeRenderer whether to
 * draw, and positions the icon and text relative to an origin derived from the screen's fields.
 */
package com.vallatia.cobblemonradiants.mixin.client;

import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.vallatia.cobblemonradiants.client.gui.RadiantBadgeRenderer;

import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Summary.class)
public abstract class SummaryMixin {
    @Inject(method = "render", at = @At("TAIL"))
    private void cobblemonradiants$drawRadiantBadge(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo callbackInfo) {
        Summary summary = (Summary) (Object) this;
        Pokemon pokemon = summary.getSelectedPokemon$common();

        if (!RadiantBadgeRenderer.shouldRender(pokemon)) {
            return;
        }

        // Integer division floors odd differences. For field_22790 = 240, y = (240 - 161) / 2 =
        // 39, so the icon's y becomes 140.0.
        int x = (summary.field_22789 - 331) / 2;
        int y = (summary.field_22790 - 161) / 2;

        RadiantBadgeRenderer.drawIconLikeAlpha(context, x + 25.0F, y + 101.0F);
        RadiantBadgeRenderer.drawText(context, x + 100.0F, y + 26.0F);
    }
}
