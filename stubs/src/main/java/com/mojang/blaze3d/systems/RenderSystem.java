// Stand-in for Blaze3D's RenderSystem. Nothing here reaches a GPU: the draws are printed, so the
// blend and the shader colour change nothing that is shown.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {
    }

    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }

    public static void disableBlend() {
    }
}
