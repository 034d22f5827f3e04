/*
 * Adds a radiant badge to Cobblemon's PC screen by injecting at the tail of render, so the badge
 * is drawn after the screen's own content. It reads the preview Pokemon, lets RadiantBadgeRenderer
 * decide whether to draw, and places the icon and text at fixed offsets from a computed origin.
 */
package com.vallatia.cobblemonradiants.mixin.client;

import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.vallatia.cobblemonradiants.client.gui.RadiantBadgeRenderer;

import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PCGUI.class)
public abstract class PCGuiMixin {
    @Inject(method = "render", at = @At("TAIL"))
    private void cobblemonradiants$drawRadiantBadge(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo callbackInfo) {
        PCGUI gui = (PCGUI) (Object) this;
        Pokemon pokemon = gui.getPreviewPokemon$common();

        if (!RadiantBadgeRenderer.shouldRender(pokemon)) {
            return;
        }

        // Integer division floors the result. For field_22789 = 429, x = (429 - 349) / 2 = 40, so
        // the icon is drawn at x 65.
        int x = (gui.field_22789 - 349) / 2;
        int y = (gui.field_22790 - 205) / 2;

        RadiantBadgeRenderer.drawIconLikeAlpha(context, x + 25.0F, y + 95.5F);
        RadiantBadgeRenderer.drawText(context, x + 54.0F, y + 22.0F);
    }
}
