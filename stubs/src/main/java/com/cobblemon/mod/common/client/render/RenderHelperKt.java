// Stand-in for Cobblemon's render helpers: prints the scaled text it draws.
package com.cobblemon.mod.common.client.render;

import java.util.Locale;

import net.minecraft.GameConsole;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_5250;

public final class RenderHelperKt {
    private RenderHelperKt() {
    }

    public static void drawScaledText(class_332 context, class_2960 font, class_5250 text, Number x, Number y, float scale, float opacity,
            int maxCharacterWidth, int colour, boolean centered, boolean shadow, Integer mouseX, Integer mouseY) {
        // Prints instead of drawing; font, opacity, centring and shadow are ignored, unlike
        // Cobblemon's helper.
        GameConsole.print(String.format(Locale.ROOT, "text \"%s\" at %.1f %.1f scale %.2f colour #%08X", text.getString(), x.floatValue(), y.floatValue(), scale, colour));
    }
}
