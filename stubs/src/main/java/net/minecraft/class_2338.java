// Stand-in for Minecraft's BlockPos: a block's whole-number position.
package net.minecraft;

public final class class_2338 {
    private final int x;
    private final int y;
    private final int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    public class_2338 method_10079(class_2350 direction, int distance) {
        return new class_2338(x + direction.dx * distance, y, z + direction.dz * distance);
    }
}
