/*
 * Loads the mod's JSON settings from the Fabric config directory into one shared RadiantConfig and
 * writes them back. If the file is missing, load() first copies a bundled default resource. If no
 * resource exists, it writes a fresh default object. Otherwise it parses the file with Gson,
 * repairs sections and values through normalize, then rewrites the file so it carries every
 * current key. get() hands out the shared instance. Until load() runs, and after any load failure,
 * that instance holds defaults.
 */
package com.vallatia.cobblemonradiants.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vallatia.cobblemonradiants.CobblemonRadiants;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.loader.api.FabricLoader;

public final class RadiantConfigManager {
    /**
     * Pretty printing keeps the saved file readable and editable. With HTML escaping off,
     * characters such as '<' or '=' in strings are written literally rather than as escapes.
     */
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    /**
     * These are resolved once when the class initializes, so the Fabric loader must be available
     * before this class is first used.
     */
    private static final Path CONFIG_DIR = FabricLoader.getInstance().getConfigDir().resolve("CobblemonRadiants");
    private static final Path CONFIG_FILE = CONFIG_DIR.resolve("cobblemonradiants.json");
    private static final String DEFAULT_CONFIG_RESOURCE = "/default_configs/CobblemonRadiants/cobblemonradiants.json";

    /**
     * get() returns this instance. load() replaces it wholesale, so a caller that kept an older
     * reference keeps the old values after a reload.
     */
    private static RadiantConfig config = new RadiantConfig();

    private RadiantConfigManager() {
    }

    public static RadiantConfig get() {
        return config;
    }

    public static void load() {
        try {
            Files.createDirectories(CONFIG_DIR);

            // Only a missing file is seeded. An existing file is never overwritten by the bundled
            // default.
            if (!Files.exists(CONFIG_FILE)) {
                copyDefaultConfigFromResources();
            }

            // If the file is still absent here, the jar has no bundled default, so defaults are
            // written out instead.
            if (!Files.exists(CONFIG_FILE)) {
                config = new RadiantConfig();
                save();
                return;
            }

            try (Reader reader = Files.newBufferedReader(CONFIG_FILE)) {
                // Gson returns null for an empty file, and that case is turned into defaults
                // before normalizing.
                RadiantConfig loaded = GSON.fromJson(reader, RadiantConfig.class);
                config = normalize(loaded == null ? new RadiantConfig() : loaded);
            }

            // Rewriting after a successful parse adds keys that were absent from the file with
            // their default values, and it persists any values that normalize repaired.
            save();
        } catch (Exception exception) {
            // Any failure, including malformed JSON or an IOException from the save above, leaves
            // the shared config at defaults. This discards a config that may already have been
            // parsed and assigned.
            CobblemonRadiants.LOGGER.error("Failed to load CobblemonRadiants config. Using defaults.", exception);
            config = new RadiantConfig();
        }
    }

    /**
     * A missing resource returns silently, which leaves the file absent for the second existence
     * check in load().
     */
    private static void copyDefaultConfigFromResources() throws IOException {
        try (InputStream inputStream = RadiantConfigManager.class.getResourceAsStream(DEFAULT_CONFIG_RESOURCE)) {
            if (inputStream == null) {
                return;
            }

            Files.copy(inputStream, CONFIG_FILE, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Repairs the parsed object in place and returns it. Gson keeps the field initializer defaults
     * for keys that are absent, so the null checks catch sections written explicitly as null.
     * Numeric rules differ by section: starParticleCount 0 becomes 18, while guaranteedPerfectIvs
     * 0 stays 0.
     */
    private static RadiantConfig normalize(RadiantConfig loaded) {
        RadiantConfig defaults = new RadiantConfig();

        if (loaded.visuals == null) {
            // The section object from defaults is reused directly. defaults is discarded after
            // this call, so nothing else shares it.
            loaded.visuals = defaults.visuals;
        } else {
            if (loaded.visuals.starBurstTickInterval <= 0) {
                loaded.visuals.starBurstTickInterval = defaults.visuals.starBurstTickInterval;
            }

            if (loaded.visuals.starBurstRenderRadius <= 0.0D) {
                loaded.visuals.starBurstRenderRadius = defaults.visuals.starBurstRenderRadius;
            }

            if (loaded.visuals.starParticleCount <= 0) {
                loaded.visuals.starParticleCount = defaults.visuals.starParticleCount;
            }

            if (loaded.visuals.starParticleOffsetXZ <= 0.0D) {
                loaded.visuals.starParticleOffsetXZ = defaults.visuals.starParticleOffsetXZ;
            }

            if (loaded.visuals.starParticleOffsetY <= 0.0D) {
                loaded.visuals.starParticleOffsetY = defaults.visuals.starParticleOffsetY;
            }

            if (loaded.visuals.starParticleSpeed <= 0.0D) {
                loaded.visuals.starParticleSpeed = defaults.visuals.starParticleSpeed;
            }
        }

        if (loaded.alerts == null) {
            loaded.alerts = defaults.alerts;
        } else {
            if (loaded.alerts.radius <= 0.0D) {
                loaded.alerts.radius = defaults.alerts.radius;
            }

            if (loaded.alerts.soundEvent == null || loaded.alerts.soundEvent.isBlank()) {
                loaded.alerts.soundEvent = defaults.alerts.soundEvent;
            }

            if (loaded.alerts.soundVolume <= 0.0F) {
                loaded.alerts.soundVolume = defaults.alerts.soundVolume;
            }

            if (loaded.alerts.soundPitch <= 0.0F) {
                loaded.alerts.soundPitch = defaults.alerts.soundPitch;
            }
        }

        if (loaded.compatibility == null) {
            loaded.compatibility = defaults.compatibility;
        }

        if (loaded.radiantBonus == null) {
            loaded.radiantBonus = defaults.radiantBonus;
        } else {
            if (loaded.radiantBonus.guaranteedPerfectIvs < 0) {
                loaded.radiantBonus.guaranteedPerfectIvs = defaults.radiantBonus.guaranteedPerfectIvs;
            }

            if (loaded.radiantBonus.maxPerfectIvsAfterRadiantBonus < 0) {
                loaded.radiantBonus.maxPerfectIvsAfterRadiantBonus = defaults.radiantBonus.maxPerfectIvsAfterRadiantBonus;
            }

            if (loaded.radiantBonus.evBonusTotal < 0) {
                loaded.radiantBonus.evBonusTotal = defaults.radiantBonus.evBonusTotal;
            }

            if (loaded.radiantBonus.evBonusMaxPerStat < 0) {
                loaded.radiantBonus.evBonusMaxPerStat = defaults.radiantBonus.evBonusMaxPerStat;
            }

            if (loaded.radiantBonus.evBonusDistribution == null || loaded.radiantBonus.evBonusDistribution.isBlank()) {
                loaded.radiantBonus.evBonusDistribution = defaults.radiantBonus.evBonusDistribution;
            }
        }

        if (loaded.debug == null) {
            loaded.debug = defaults.debug;
        }

        if (loaded.radiantAspect == null || loaded.radiantAspect.isBlank()) {
            loaded.radiantAspect = defaults.radiantAspect;
        }

        // "radiant-radiant" is treated like a blank entry and reset to the default.
        if (loaded.legacyRadiantAspect == null || loaded.legacyRadiantAspect.isBlank() || "radiant-radiant".equals(loaded.legacyRadiantAspect)) {
            loaded.legacyRadiantAspect = defaults.legacyRadiantAspect;
        }

        return loaded;
    }

    /**
     * Writes whatever config currently holds. Files.newBufferedWriter creates the file or
     * truncates it. Unlike load(), this method passes an IOException on to its caller.
     */
    public static void save() throws IOException {
        Files.createDirectories(CONFIG_DIR);

        try (Writer writer = Files.newBufferedWriter(CONFIG_FILE)) {
            GSON.toJson(config, writer);
        }
    }
}
