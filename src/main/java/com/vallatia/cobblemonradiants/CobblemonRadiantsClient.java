/*
 * Client entry point that binds RadiantStarParticle's factory to the shared particle type, so
 * radiant star particles can be rendered, then logs its startup.
 */
package com.vallatia.cobblemonradiants;

import com.vallatia.cobblemonradiants.client.particle.RadiantStarParticle;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

public final class CobblemonRadiantsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ParticleFactoryRegistry.getInstance().register(CobblemonRadiants.RADIANT_STAR_PARTICLE, RadiantStarParticle.Factory::new);
        CobblemonRadiants.LOGGER.info("CobblemonRadiants client initialized.");
    }
}
