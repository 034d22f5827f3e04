// Stand-in for Minecraft's ClientWorld: the first player's client, where particles live.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

public final class class_638 extends class_1937 {
    private final List<class_703> particles = new ArrayList<>();

    /**
     * Makes count particles through the factory registered for the type, spread around the
     * position and moving at random by up to the speed, as a burst from the server does.
     */
    public void burst(class_2400 type, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        class_707<class_2400> factory = ParticleFactoryRegistry.getInstance().factory(type);
        if (factory == null) {
            GameConsole.print("client: no particle factory for " + class_7923.field_41180.idOf(type));
            return;
        }
        class_703 particle = null;
        for (int i = 0; i < count; i++) {
            particle = factory.method_3090(type, this,
                    x + field_9229.nextGaussian() * deltaX, y + field_9229.nextGaussian() * deltaY, z + field_9229.nextGaussian() * deltaZ,
                    field_9229.nextGaussian() * speed, field_9229.nextGaussian() * speed, field_9229.nextGaussian() * speed);
            particles.add(particle);
        }
        GameConsole.print("client: " + count + " made, the last " + particle + "; " + particles.size() + " alive");
    }

    public void tickParticles() {
        particles.forEach(class_703::method_3070);
        particles.removeIf(particle -> !particle.alive());
    }

    public void printParticles() {
        GameConsole.print(String.format(Locale.ROOT, "client: %d particles alive, mean rise %.2f, mean alpha %.2f", particles.size(),
                particles.stream().mapToDouble(class_703::rise).average().orElse(0),
                particles.stream().mapToDouble(particle -> particle.field_3841).average().orElse(0)));
    }
}
