/*
 * Client particle that starts with an upward-biased velocity, drifts and slows, shrinks each tick,
 * and has a value fading from 1 to 0 as it ages. It also picks its sprite from the provider
 * according to its age. Factory is what the game calls to create one particle per spawn request,
 * passing its shared sprite provider through.
 */
package com.vallatia.cobblemonradiants.client.particle;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

public final class RadiantStarParticle extends class_4003 {
    private final class_4002 spriteProvider;

    private RadiantStarParticle(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ, class_4002 spriteProvider) {
        super(world, x, y, z);
        this.spriteProvider = spriteProvider;
        double spread = 0.12D;
        // Horizontal speed keeps 85% of the spawn velocity plus a random offset centred on zero
        // and scaled by the 0.12 spread.
        this.field_3852 = velocityX * 0.85D + (this.field_3840.method_43058() - 0.5D) * spread;
        // Taking the absolute value and adding 0.08 points this axis the same way whatever the
        // sign of velocityY. For example, velocityY = -0.2 gives 0.13 + 0.08 = 0.21, plus up to
        // 0.08 more at random.
        this.field_3869 = Math.abs(velocityY) * 0.65D + 0.08D + this.field_3840.method_43058() * 0.08D;
        this.field_3850 = velocityZ * 0.85D + (this.field_3840.method_43058() - 0.5D) * spread;
        this.field_17867 = 0.16F + this.field_3840.method_43057() * 0.08F;
        // Lifetime in ticks, at least 18, used in the tick as the divisor for the fade.
        this.field_3847 = 18 + this.field_3840.method_43048(10);
        this.field_3844 = 0.0F;
        this.field_3862 = false;
        this.field_3861 = 0.95F;
        this.field_3842 = 0.05F;
        this.field_3859 = 1.0F;
        this.field_3841 = 1.0F;
        this.method_18142(spriteProvider);
    }

    @Override
    public void method_3070() {
        super.method_3070();
        // Each tick keeps 88% of the speed, so after 10 ticks about 28% of it is left.
        this.field_3852 *= 0.88D;
        this.field_3869 *= 0.88D;
        this.field_3850 *= 0.88D;
        // The age is cast to float first, because integer division would give 0 until the last
        // tick; 10 of 20 gives 0.5.
        float life = (float) this.field_3866 / this.field_3847;
        this.field_3841 = 1.0F - life;
        this.field_17867 *= 0.985F;
        // Refreshing the sprite every tick lets the image follow the particle's age.
        this.method_18142(this.spriteProvider);
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    public static final class Factory implements class_707<class_2400> {
        private final class_4002 spriteProvider;

        public Factory(class_4002 spriteProvider) {
            this.spriteProvider = spriteProvider;
        }

        @Override
        public class_703 method_3090(class_2400 parameters, class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
            return new RadiantStarParticle(world, x, y, z, velocityX, velocityY, velocityZ, this.spriteProvider);
        }
    }
}
