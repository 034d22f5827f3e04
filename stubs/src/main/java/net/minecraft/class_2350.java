// Stand-in for Minecraft's Direction: the four horizontal facings, in the order yaw turns through.
package net.minecraft;

public enum class_2350 {
    SOUTH(0, 1),
    WEST(-1, 0),
    NORTH(0, -1),
    EAST(1, 0);

    final int dx;
    final int dz;

    class_2350(int dx, int dz) {
        this.dx = dx;
        this.dz = dz;
    }

    /**
     * Yaw 0 faces +z, and each quarter turn to the right moves one facing on.
     */
    public static class_2350 fromYaw(float yaw) {
        return values()[Math.floorMod((int) Math.floor(yaw / 90.0D + 0.5D), 4)];
    }
}
