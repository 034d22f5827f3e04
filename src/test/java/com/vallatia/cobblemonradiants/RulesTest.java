/*
 * Checks the rules the console jobs rest on. Most tests call the mod's services directly on
 * Pokémon built from the stubs: the bonus service, the Radiant roll and the config manager. The
 * loader is started once with a shared config folder. Before each test the config is loaded, and
 * the test then changes fields of that same object; the services pick the changes up on their next
 * call. The remaining tests use JobsTest's console helpers, each with its own game folder, for
 * config repair, status wording, command errors and alert range.
 */
package com.vallatia.cobblemonradiants;

import static com.vallatia.cobblemonradiants.JobsTest.CERTAIN;
import static com.vallatia.cobblemonradiants.JobsTest.PREFIX;
import static com.vallatia.cobblemonradiants.JobsTest.config;
import static com.vallatia.cobblemonradiants.JobsTest.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallatia.cobblemonradiants.bonus.RadiantBonusService;
import com.vallatia.cobblemonradiants.cobblemon.RadiantPokemonService;
import com.vallatia.cobblemonradiants.config.RadiantConfig;
import com.vallatia.cobblemonradiants.config.RadiantConfigManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3218;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules and branches that the jobs rest on.
 */
class RulesTest {
    @TempDir
    static Path configHome;

    /**
     * A separate folder for each test's console runs, apart from configHome.
     */
    @TempDir
    Path game;

    RadiantConfig config;

    @BeforeAll
    static void startLoader() throws Exception {
        // Started once, before any test, so RadiantConfigManager has a config folder to read.
        FabricLoader.start(configHome);
    }

    @BeforeEach
    void defaults() {
        // load is called before get, so config is the object loaded for this test, and its field
        // changes act only here.
        RadiantConfigManager.load();
        config = RadiantConfigManager.get();
    }

    static Pokemon pikachu(int iv) {
        Pokemon pokemon = new Pokemon(PokemonSpecies.INSTANCE.getByName("pikachu"));
        // New Pokémon get random IVs, so every stat is set to iv to make perfect counts
        // predictable.
        Arrays.stream(Stats.values()).forEach(stat -> pokemon.getIvs().set(stat, iv));
        return pokemon;
    }

    static Pokemon bonused(Pokemon pokemon) {
        // The bonus changes the Pokémon in place; returning it lets calls nest.
        RadiantBonusService.applyIfNeeded(pokemon);
        return pokemon;
    }

    static long perfectIvs(Pokemon pokemon) {
        return Arrays.stream(Stats.values()).filter(stat -> pokemon.getIvs().getOrDefault(stat) == 31).count();
    }

    @Test
    void ivBonusRaisesTheLowestUpToTheRequestedCountAndThePerfectCap() {
        // All IVs are 10 except Speed at 5. The default of one guaranteed perfect IV raises the
        // lowest, Speed, to 31, giving 1 perfect.
        Pokemon lowest = pikachu(10);
        lowest.getIvs().set(Stats.SPEED, 5);
        assertEquals(31, bonused(lowest).getIvs().getOrDefault(Stats.SPEED));
        assertEquals(1, perfectIvs(lowest));

        // Two stats are already 31 and three more are requested: 2 + 3 = 5, which the cap of 4
        // stops at 4.
        config.radiantBonus.guaranteedPerfectIvs = 3;
        config.radiantBonus.maxPerfectIvsAfterRadiantBonus = 4;
        Pokemon twoPerfect = pikachu(10);
        twoPerfect.getIvs().set(Stats.HP, 31);
        twoPerfect.getIvs().set(Stats.ATTACK, 31);
        assertEquals(4, perfectIvs(bonused(twoPerfect)));
    }

    @Test
    void evBonusFollowsTheDistributionAndTheCaps() {
        // By default 24 EVs are split 12 and 12 over Pikachu's two highest base stats, Attack and
        // Speed.
        assertEquals("hp 0 atk 12 def 0 spa 0 spd 0 spe 12", bonused(pikachu(0)).getEvs().toString());

        // The lowercase name is accepted, and HP and Attack, the first two stats in order, get 12
        // each.
        config.radiantBonus.evBonusDistribution = "round_robin";
        assertEquals("hp 12 atk 12 def 0 spa 0 spd 0 spe 0", bonused(pikachu(0)).getEvs().toString());

        config.radiantBonus.evBonusDistribution = "TOP_BASE_STATS";
        // The EV stub stops each stat at 252 and the total at 510. Speed 252 + Attack 252 = 504,
        // so only 6 remain for Sp. Atk.
        config.radiantBonus.evBonusTotal = 600;
        config.radiantBonus.evBonusMaxPerStat = 300;
        assertEquals("hp 0 atk 252 def 0 spa 6 spd 0 spe 252", bonused(pikachu(0)).getEvs().toString());

        // The Pokémon already holds 504 EVs, so only 6 of the 24 fit, and they go to Speed, the
        // highest base stat.
        config.radiantBonus.evBonusTotal = 24;
        Pokemon trained = pikachu(0);
        trained.getEvs().add(Stats.HP, 252);
        trained.getEvs().add(Stats.DEFENCE, 252);
        assertEquals("hp 252 atk 0 def 252 spa 0 spd 0 spe 6", bonused(trained).getEvs().toString());
    }

    @Test
    void bonusIsGivenOnceAndAlphasAreMarkedWithoutIt() {
        // The second call changes nothing, so the Pokémon remembers that it already got the bonus.
        Pokemon twice = bonused(bonused(pikachu(0)));
        assertEquals("hp 0 atk 12 def 0 spa 0 spd 0 spe 12", twice.getEvs().toString());
        assertEquals(1, perfectIvs(twice));

        Pokemon alpha = pikachu(0);
        alpha.getPersistentData().method_10556("IS_ALPHA", true);
        // This first call is made with stackWithAlpha still false. Enabling stacking afterwards
        // still gives no EVs or perfect IVs, because the first call already marked the alpha as
        // handled.
        bonused(alpha);
        config.radiantBonus.stackWithAlpha = true;
        assertEquals("hp 0 atk 0 def 0 spa 0 spd 0 spe 0", bonused(alpha).getEvs().toString());
        assertEquals(0, perfectIvs(alpha));
    }

    @Test
    void onlyShinyWildPokemonNotYetRadiantRollAndAChanceOfZeroNeverHits() {
        Pokemon shiny = pikachu(0);
        shiny.setShiny(true);
        // Only a Pokémon that is shiny, wild and not yet Radiant may roll, and only while the mod
        // is enabled.
        assertTrue(RadiantPokemonService.canRollRadiant(shiny));
        assertFalse(RadiantPokemonService.canRollRadiant(pikachu(0)));

        Pokemon owned = pikachu(0);
        owned.setShiny(true);
        owned.setWild(false);
        assertFalse(RadiantPokemonService.canRollRadiant(owned));

        Pokemon radiant = pikachu(0);
        // Made Radiant without being shiny; having the Radiant mark alone blocks another roll.
        RadiantPokemonService.forceRadiantForDebug(radiant);
        assertFalse(RadiantPokemonService.canRollRadiant(radiant));

        config.radiantChanceFromShiny = 0;
        // With a chance of 0 the roll fails and the Pokémon is not marked Radiant.
        assertFalse(RadiantPokemonService.rollRadiant(new PokemonEntity(new class_3218(), shiny)));
        assertFalse(RadiantPokemonService.isRadiant(shiny));

        config.enabled = false;
        assertFalse(RadiantPokemonService.canRollRadiant(shiny));
    }

    @Test
    void loadRepairsTheFileAndABrokenFileFallsBackToTheDefaults() throws Exception {
        // Blank or doubled aspects, null sections and out-of-range numbers are repaired. The
        // chance of 0.5 and evBonusTotal of 0 are valid and kept as written.
        config(game, "{\"radiantChanceFromShiny\": 0.5, \"radiantAspect\": \" \", \"legacyRadiantAspect\": \"radiant-radiant\", \"compatibility\": null,"
                + " \"visuals\": {\"starParticleCount\": 0, \"starBurstTickInterval\": -3}, \"alerts\": null,"
                + " \"radiantBonus\": {\"guaranteedPerfectIvs\": -1, \"evBonusTotal\": 0, \"evBonusDistribution\": \"\"}}");
        // Starting the game alone loads the file and writes the repaired version back.
        play(game);
        JsonObject repaired = JsonParser.parseString(Files.readString(game.resolve("config/CobblemonRadiants/cobblemonradiants.json"))).getAsJsonObject();
        assertEquals(0.5, repaired.get("radiantChanceFromShiny").getAsDouble());
        assertEquals("radiant", repaired.get("radiantAspect").getAsString());
        assertEquals("radiant", repaired.get("legacyRadiantAspect").getAsString());
        assertTrue(repaired.getAsJsonObject("compatibility").get("disableBuiltinAlertsWhenCSARIsInstalled").getAsBoolean());
        assertEquals(18, repaired.getAsJsonObject("visuals").get("starParticleCount").getAsInt());
        assertEquals(40, repaired.getAsJsonObject("visuals").get("starBurstTickInterval").getAsInt());
        assertEquals(96.0, repaired.getAsJsonObject("alerts").get("radius").getAsDouble());
        JsonObject bonus = repaired.getAsJsonObject("radiantBonus");
        assertEquals(1, bonus.get("guaranteedPerfectIvs").getAsInt());
        assertEquals(0, bonus.get("evBonusTotal").getAsInt());
        assertEquals("TOP_BASE_STATS", bonus.get("evBonusDistribution").getAsString());

        // A file that doesn't parse leaves the defaults in force, with a 20% chance.
        config(game, "{ not json");
        assertTrue(play(game, "join P1 0 64 0", "/radiant status").contains("Radiant chance for shinies: 20%"));
    }

    @Test
    void chanceShowsWholeOrWithTwoDecimalsAndClamped() throws Exception {
        // 0.07 gives a whole 7%, 0.0125 gives 1.25%, and 1.5 is clamped to 100%. The newline check
        // rules out trailing digits.
        for (String[] chance : new String[][] {{"0.07", "7%"}, {"0.0125", "1.25%"}, {"1.5", "100%"}}) {
            config(game, "{\"radiantChanceFromShiny\": " + chance[0] + "}");
            String out = play(game, "join P1 0 64 0", "/radiant status");
            assertTrue(out.contains("Radiant chance for shinies: " + chance[1] + "\n"), out);
        }
    }

    @Test
    void speciesAreFoundIgnoringCaseAndUnknownOnesAreReported() throws Exception {
        // "EEVEE" finds Eevee; the unknown name is reported exactly as typed.
        String out = play(game, "join P1 0 64 0 op", "/giveradiant EEVEE", "/giveradiant missingno");
        assertTrue(out.contains("You received a Radiant Eevee at level 1."), out);
        assertTrue(out.contains("error to P1: " + PREFIX + "Unknown species: missingno"), out);
    }

    @Test
    void commandErrorPaths() throws Exception {
        // There is no Pokémon near P1, level 101 exceeds the bound of 100, and the console is no
        // player. The six Eevee gifts fill the six party slots, so the Pikachu after them has no
        // room.
        String out = play(game, "join P1 0 64 0 op", "/radiant debug make-nearest-radiant", "/giveradiant eevee 101", "as console /giveradiant eevee",
                "/giveradiant eevee", "/giveradiant eevee", "/giveradiant eevee", "/giveradiant eevee", "/giveradiant eevee", "/giveradiant eevee", "/giveradiant pikachu");
        assertTrue(out.contains("error to P1: " + PREFIX + "No Pok\u00e9mon within reach."), out);
        assertTrue(out.contains("error to P1: Integer must not be more than 100, found 101"), out);
        assertTrue(out.contains("error to console: " + PREFIX + "Only a player can run this command."), out);
        assertTrue(out.contains("error to P1: " + PREFIX + "Could not give a Radiant Pikachu to P1: the party is full."), out);
    }

    @Test
    void alertsReachTheRadiusAndFallBackToTheModSound() throws Exception {
        // One id doesn't parse and the other parses but isn't registered; both fall back to the
        // mod's own sound.
        for (String sound : new String[] {"Not An Id", "minecraft:unregistered"}) {
            config(game, "{\"alerts\": {\"radius\": 64.0, \"soundEvent\": \"" + sound + "\"}}");
            // EDGE is exactly 64 blocks away and still hears the alert. OUT is at sqrt(40² + 50²)
            // ≈ 64.03, just outside the radius.
            String out = play(game, "join P1 0 64 0 op", "join EDGE 0 64 64", "join OUT 40 64 50", "/radiant debug test-alert");
            assertTrue(out.contains("sound cobblemonradiants:radiant_spawn to EDGE, volume 0.90, pitch 1.15"), out);
            assertFalse(out.contains("to OUT"), out);
        }
    }

    @Test
    void alertsStopWhenDisabledOrWhileCsarIsInstalled() throws Exception {
        config(game, "{\"alerts\": {\"enabled\": false}}");
        assertTrue(play(game, "join P1 0 64 0 op", "/radiant debug test-alert").contains(PREFIX + "Alerts are disabled in the config."));

        Files.createDirectories(game.resolve("mods"));
        // A jar holding only a Fabric mod descriptor with id "csar" is enough for the loader to
        // list CSAR as installed.
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(game.resolve("mods/csar.jar")))) {
            jar.putNextEntry(new ZipEntry("fabric.mod.json"));
            jar.write("{\"schemaVersion\": 1, \"id\": \"csar\", \"version\": \"1.0\"}".getBytes());
        }
        // CERTAIN leaves the compatibility switch at its default, true, so alerts stay off; the
        // shiny Pikachu still turns Radiant, but no one gets a chat line.
        config(game, CERTAIN);
        String out = play(game, "join P1 0 64 0 op", "/radiant debug test-alert", "spawn pikachu shiny 3 64 0");
        assertTrue(out.contains("error to P1: " + PREFIX + "Alerts are disabled while CSAR is installed."), out);
        assertTrue(out.contains("aspects [radiant, shiny]"), out);
        assertFalse(out.contains("chat to"), out);

        // With the switch off, alerts work again although the jar is still there.
        config(game, "{\"compatibility\": {\"disableBuiltinAlertsWhenCSARIsInstalled\": false}}");
        assertTrue(play(game, "join P1 0 64 0 op", "/radiant debug test-alert").contains(PREFIX + "Test alert sent."));
    }
}
