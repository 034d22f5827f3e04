// Stand-in for Minecraft's DrawContext: prints each texture it draws, where it lands on the screen.
package net.minecraft;

import java.util.Locale;

public final class class_332 {
    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // Nothing is drawn here; only the stack's scale applies, and u, v and the texture size are
        // ignored.
        float[] scale = matrices.scale();
        boolean exists = getClass().getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.method_12832()) != null;
        GameConsole.print(String.format(Locale.ROOT, "draw %s at %.1f %.1f size %.1fx%.1f%s", texture,
                x * scale[0], y * scale[1], width * scale[0], height * scale[1], exists ? "" : " (missing texture)"));
    }
}
