// Stand-in for Minecraft's Entity: something placed in a world, with a size, a position and a yaw.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private final class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    private final float width;
    private final float height;
    private double x;
    private double y;
    private double z;
    private float yaw;

    protected class_1297(class_1937 world, float width, float height) {
        this.world = world;
        this.width = width;
        this.height = height;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /**
     * Nothing here damages or removes an entity, so each one stays alive.
     */
    public boolean method_5805() {
        return true;
    }

    public UUID method_5667() {
        return uuid;
    }

    public float method_17681() {
        return width;
    }

    public float method_17682() {
        return height;
    }

    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Pitch is ignored here, unlike Minecraft's Entity, which stores it along with yaw.
     */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
    }

    public class_2350 method_5735() {
        return class_2350.fromYaw(yaw);
    }

    public float method_36454() {
        return yaw;
    }

    public abstract class_2561 method_5477();
}
