// Stand-in for Minecraft's Vec3d: an exact position.
package net.minecraft;

public final class class_243 {
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    /**
     * The centre of the block's bottom face.
     */
    public static class_243 method_24955(class_2338 pos) {
        return new class_243(pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D);
    }
}
