/*
 * Holds every setting of the mod as mutable public fields with their default values, grouped into
 * nested sections. RadiantConfigManager fills an instance from JSON with Gson and writes it back,
 * so the field names are the JSON keys. A fresh instance is the full default configuration.
 */
package com.vallatia.cobblemonradiants.config;

public final class RadiantConfig {
    public boolean enabled = true;

    /**
     * RadiantConfigManager.normalize does not range-check this value, so whatever the JSON holds
     * is kept.
     */
    public double radiantChanceFromShiny = 0.20D;

    public boolean onlyShinyCanBecomeRadiant = true;

    public boolean onlyWildSpawnsCanRollRadiant = true;

    public String radiantAspect = "radiant";

    /**
     * normalize resets a null or blank value, or the exact value "radiant-radiant", to this
     * default.
     */
    public String legacyRadiantAspect = "radiant";

    public Visuals visuals = new Visuals();

    public Alerts alerts = new Alerts();

    public Compatibility compatibility = new Compatibility();

    public RadiantBonus radiantBonus = new RadiantBonus();

    public Debug debug = new Debug();

    /**
     * normalize replaces zero or negative numbers in this section with these defaults, so a JSON
     * starParticleCount of 0 becomes 18.
     */
    public static final class Visuals {
        public boolean auraEnabled = true;

        public boolean starBurstEnabled = true;

        public int starBurstTickInterval = 40;

        public double starBurstRenderRadius = 96.0D;

        public boolean instantBurstOnRadiantCreation = true;

        public int starParticleCount = 18;

        public double starParticleOffsetXZ = 0.45D;

        public double starParticleOffsetY = 0.55D;

        public double starParticleSpeed = 0.30D;
    }

    /**
     * normalize replaces a non-positive radius, volume or pitch, and a blank soundEvent, with
     * these defaults.
     */
    public static final class Alerts {
        public boolean enabled = true;

        public double radius = 96.0D;

        public boolean playSound = true;

        public String soundEvent = "cobblemonradiants:radiant_spawn";

        public float soundVolume = 0.90F;

        public float soundPitch = 1.15F;
    }

    public static final class Compatibility {
        public boolean disableBuiltinAlertsWhenCSARIsInstalled = true;
    }

    /**
     * normalize replaces only negative numbers here, so 0 is a kept setting. No upper bound is
     * applied.
     */
    public static final class RadiantBonus {
        public boolean enabled = true;

        public int guaranteedPerfectIvs = 1;

        public int maxPerfectIvsAfterRadiantBonus = 3;

        public boolean evBonusEnabled = true;

        public int evBonusTotal = 24;

        public int evBonusMaxPerStat = 12;

        public String evBonusDistribution = "TOP_BASE_STATS";

        public boolean stackWithAlpha = false;
    }

    public static final class Debug {
        public boolean logRadiantRolls = false;

        public boolean logAuraTicks = false;
    }
}
