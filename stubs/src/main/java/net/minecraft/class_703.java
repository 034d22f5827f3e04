// Stand-in for Minecraft's Particle: a point that moves by its velocity each tick until its max age.
package net.minecraft;

public abstract class class_703 {
    protected final class_5819 field_3840 = new class_5819();
    protected double field_3852;
    protected double field_3869;
    protected double field_3850;
    protected int field_3847;
    protected int field_3866;
    protected float field_3844;
    protected boolean field_3862;
    protected float field_3861;
    protected float field_3842;
    protected float field_3859;
    protected float field_3841 = 1.0F;
    private final double startY;
    private double x;
    private double y;
    private double z;
    private boolean alive = true;

    protected class_703(class_638 world, double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.startY = y;
        this.field_3847 = 20;
    }

    /**
     * One tick: ages the particle, and moves it under its gravity until its max age, when it dies.
     * No blocks are here, so colliding with them changes nothing.
     */
    public void method_3070() {
        if (field_3866++ >= field_3847) {
            alive = false;
            return;
        }
        field_3869 -= 0.04D * field_3844;
        x += field_3852;
        y += field_3869;
        z += field_3850;
    }

    public abstract class_3999 method_18122();

    public boolean alive() {
        return alive;
    }

    public double rise() {
        return y - startY;
    }
}
