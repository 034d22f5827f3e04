/*
 * Common entry point of the mod. It registers a spawn sound event and a simple particle type under
 * the mod's namespace, then loads the config. After that it registers the commands, the Cobblemon
 * event hooks and the aura ticker, and logs once all of this is done.
 */
package com.vallatia.cobblemonradiants;

import com.vallatia.cobblemonradiants.cobblemon.RadiantCobblemonEvents;
import com.vallatia.cobblemonradiants.command.RadiantCommands;
import com.vallatia.cobblemonradiants.config.RadiantConfigManager;
import com.vallatia.cobblemonradiants.visual.RadiantAuraTicker;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CobblemonRadiants implements ModInitializer {
    public static final String MOD_ID = "cobblemonradiants";
    public static final String MOD_NAME = "CobblemonRadiants";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);

    public static final class_2960 RADIANT_SPAWN_SOUND_ID = class_2960.method_60655(MOD_ID, "radiant_spawn");
    public static final class_3414 RADIANT_SPAWN_SOUND = class_3414.method_47908(RADIANT_SPAWN_SOUND_ID);
    /**
     * The particle type is created here but registered under the "radiant_star" id only in
     * onInitialize; the client binds its renderer factory to this same instance.
     */
    public static final class_2400 RADIANT_STAR_PARTICLE = FabricParticleTypes.simple();

    @Override
    public void onInitialize() {
        class_2378.method_10230(class_7923.field_41172, RADIANT_SPAWN_SOUND_ID, RADIANT_SPAWN_SOUND);
        class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "radiant_star"), RADIANT_STAR_PARTICLE);

        // The config is loaded before commands and event hooks are registered, so it is in place
        // before any of them are set up.
        RadiantConfigManager.load();
        RadiantCommands.register();
        RadiantCobblemonEvents.register();
        RadiantAuraTicker.register();

        LOGGER.info("{} initialized.", MOD_NAME);
    }
}
