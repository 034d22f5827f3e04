// Stand-in for Minecraft's sprite particle: a particle of some size drawn with a sprite.
package net.minecraft;

public abstract class class_4003 extends class_703 {
    protected float field_17867 = 0.1F;
    protected class_2960 sprite;

    protected class_4003(class_638 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public void method_18142(class_4002 provider) {
        sprite = provider.sprite(field_3866, field_3847);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " with sprite " + sprite;
    }
}
