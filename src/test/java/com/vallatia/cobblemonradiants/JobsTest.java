/*
 * Drives the whole mod from scripted console lines. Each test hands Launcher.run a game folder and
 * lines such as joins, spawns, ticks, commands and screen openings, then searches the returned
 * output text for the chat, sound, particle, feedback and draw lines it expects. config writes the
 * config file into the game folder before a run. playEditing writes it partway through a run: its
 * lines are produced lazily, so the file changes only when a reload line is reached. count tallies
 * matching output lines, for checks on how often something happened.
 */
package com.vallatia.cobblemonradiants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.loader.launch.Launcher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test a job, played through the game console as a person would type it.
 */
class JobsTest {
    /**
     * A chance of 1.0 makes every shiny wild spawn turn Radiant, so spawn tests don't depend on a
     * random roll; status then reports it as 100%.
     */
    static final String CERTAIN = "{\"radiantChanceFromShiny\": 1.0}";
    /**
     * Every message the mod sends starts with this, trailing space included, so assertions prepend
     * it to the expected text.
     */
    static final String PREFIX = "\u2726 CobblemonRadiants \u00bb ";

    /**
     * JUnit gives each test a new empty folder, so a config written by one test never reaches
     * another; several play calls inside one test share it.
     */
    @TempDir
    Path game;

    /**
     * Each string is one console line, run in order; the result is all output, one event a line.
     */
    static String play(Path game, String... lines) throws Exception {
        return Launcher.run(game, List.of(lines));
    }

    /**
     * Plays the lines, writing the config just before the first /radiant reload.
     */
    static String playEditing(Path game, String config, String... lines) throws Exception {
        // The lines are wrapped in an Iterable whose iterator runs peek as each line is pulled, so
        // the lines before a reload run against the config the game started with.
        return Launcher.run(game, () -> Stream.of(lines).peek(line -> {
            // endsWith also matches a line such as "as P2 /radiant reload", so every reload line
            // rewrites the same JSON.
            if (line.endsWith("/radiant reload")) {
                config(game, config);
            }
        }).iterator());
    }

    static void config(Path game, String json) {
        try {
            // The same path the mod reads and writes, relative to the game folder.
            Path file = game.resolve("config/CobblemonRadiants/cobblemonradiants.json");
            // The folder doesn't exist before the first game start, and createDirectories does
            // nothing when it already does.
            Files.createDirectories(file.getParent());
            Files.writeString(file, json);
        } catch (IOException exception) {
            // Unchecked so config can be called inside playEditing's peek lambda, which cannot
            // throw IOException.
            throw new UncheckedIOException(exception);
        }
    }

    /**
     * Counts lines, not occurrences: a line holding the text twice counts once.
     */
    static long count(String out, String text) {
        return out.lines().filter(line -> line.contains(text)).count();
    }

    @Test
    void serverStartWritesTheBundledConfig() throws Exception {
        // No lines: the game only starts and stops, which is enough for the mod to write its
        // default config.
        play(game);
        // Compared as parsed JSON, so spacing and key order in the written file don't matter.
        try (InputStreamReader bundled = new InputStreamReader(getClass().getResourceAsStream("/default_configs/CobblemonRadiants/cobblemonradiants.json"), StandardCharsets.UTF_8)) {
            assertEquals(JsonParser.parseReader(bundled), JsonParser.parseString(Files.readString(game.resolve("config/CobblemonRadiants/cobblemonradiants.json"))));
        }
    }

    @Test
    void clientStarParticlesRiseAndFade() throws Exception {
        config(game, CERTAIN);
        // Two samples: one after 5 ticks, and one 25 ticks later, 30 after the spawn.
        String out = play(game, "join P1 0 64 0", "spawn pikachu shiny 3 64 0", "tick 5", "tick 25");
        assertTrue(out.contains("client: 18 made, the last RadiantStarParticle with sprite cobblemonradiants:textures/particle/radiant_star.png; 18 alive"), out);
        // find takes the first match, which is the report after the first 5 ticks.
        Matcher afterFive = Pattern.compile("client: 18 particles alive, mean rise ([0-9.]+), mean alpha ([0-9.]+)").matcher(out);
        assertTrue(afterFive.find(), out);
        // After five ticks the mean rise is above 0.3 and the mean alpha below 0.8.
        assertTrue(Double.parseDouble(afterFive.group(1)) > 0.3, out);
        assertTrue(Double.parseDouble(afterFive.group(2)) < 0.8, out);
        // By tick 30 every one of the 18 particles has expired.
        assertTrue(out.contains("client: 0 particles alive"), out);
    }

    @Test
    void statusShowsTheConfig() throws Exception {
        // No config is written, so the defaults show, e.g. a 20% chance; the whole output is
        // compared, so any extra line fails the test.
        String out = play(game, "join P1 0 64 0", "/radiant status");
        assertEquals(List.of("P1 joined",
                "feedback to P1: " + PREFIX + "Status",
                "feedback to P1:  \u2022 Enabled: yes",
                "feedback to P1:  \u2022 Radiant chance for shinies: 20%",
                "feedback to P1:  \u2022 Star aura: yes",
                "feedback to P1:  \u2022 Spawn alerts: yes"), out.lines().toList());
    }

    @Test
    void reloadReadsTheEditedFileForOpsOnly() throws Exception {
        // Only P1 joins with "op". The reload line comes after both joins, so the joins and the
        // game start run with no edited file.
        String out = playEditing(game, CERTAIN, "join P1 0 64 0 op", "join P2 4 64 0", "/radiant reload", "/radiant status", "as P2 /radiant reload");
        assertTrue(out.contains("feedback to P1: " + PREFIX + "Config reloaded."), out);
        assertTrue(out.contains("Radiant chance for shinies: 100%"), out);
        // For P2 the command parse fails at "reload", rather than giving a permission message, so
        // the subcommand is absent for non-operators.
        assertTrue(out.contains("error to P2: Unknown command at 'reload'"), out);
    }

    @Test
    void shinyWildSpawnTurnsRadiantAndAlertsNearbyPlayers() throws Exception {
        config(game, CERTAIN);
        // FAR stands 500 blocks away, beyond the default 96-block alert radius. The unshiny Eevee
        // has no chance to roll Radiant at all.
        String out = play(game, "join P1 0 64 0", "join P2 4 64 0", "join FAR 500 64 0", "spawn pikachu shiny 3 64 0", "spawn eevee");
        for (String player : List.of("P1", "P2")) {
            assertTrue(out.contains("chat to " + player + ": " + PREFIX + "A Radiant Pikachu has appeared at 3, 64, 0!"), out);
            assertTrue(out.contains("sound cobblemonradiants:radiant_spawn to " + player + ", volume 0.90, pitch 1.15"), out);
        }
        // Matches any chat, sound or particle line sent to FAR.
        assertFalse(out.contains("to FAR"), out);
        // The particle packet goes only to the two nearby players, not to FAR.
        assertTrue(out.contains("particles cobblemonradiants:radiant_star x18 at 3.00 64.58 0.00 to P1, P2"), out);
        assertTrue(out.contains("spawned Pikachu level 10 shiny, aspects [radiant, shiny]"), out);
        assertTrue(out.contains("spawned Eevee level 10, aspects []"), out);
    }

    @Test
    void auraBurstsAroundRadiantsNearPlayersOnTheInterval() throws Exception {
        config(game, CERTAIN);
        // Up to tick 39 only the spawn burst has fired, so the count is 1.
        assertEquals(1, count(play(game, "join P1 0 64 0", "spawn pikachu shiny 3 64 0", "tick 39"), "radiant_star x18 at 3.00"));
        // Same game folder, so CERTAIN still applies. At tick 40 the Pikachu beside P1 bursts a
        // second time (count 2). The Eevee 300 blocks away keeps only its spawn burst (count 1),
        // since aura bursts go only to Radiants near players.
        String out = play(game, "join P1 0 64 0", "spawn pikachu shiny 3 64 0", "spawn eevee shiny 300 64 0", "tick 40");
        assertEquals(2, count(out, "radiant_star x18 at 3.00"), out);
        assertEquals(1, count(out, "radiant_star x18 at 300.00"), out);
    }

    @Test
    void makeNearestRadiant() throws Exception {
        // No config: both spawns are unshiny. The command picks the Pikachu at 2 blocks over the
        // Eevee at 5 and makes it Radiant.
        String out = play(game, "join P1 0 64 0 op", "spawn eevee 5 64 0", "spawn pikachu 2 64 0", "/radiant debug make-nearest-radiant");
        assertTrue(out.contains("feedback to P1: " + PREFIX + "Pikachu is now Radiant."), out);
        assertTrue(out.contains("particles cobblemonradiants:radiant_star x18 at 2.00 64.58 0.00 to P1"), out);
    }

    @Test
    void testAlertReachesPlayersInRange() throws Exception {
        // The test alert is placed at the sender's position, 0, 64, 0, and P2 at 4 blocks is in
        // range.
        String out = play(game, "join P1 0 64 0 op", "join P2 4 64 0", "/radiant debug test-alert");
        assertTrue(out.contains("chat to P2: " + PREFIX + "A Radiant Test Pok\u00e9mon has appeared at 0, 64, 0!"), out);
        assertTrue(out.contains("feedback to P1: " + PREFIX + "Test alert sent."), out);
    }

    @Test
    void spawnRadiantTwoBlocksAhead() throws Exception {
        // P1 stands at 0, 64, 0, and the Eevee appears two blocks along z. The message gives block
        // coordinates; the particles come from the block centre, 0.50 and 2.50.
        String out = play(game, "join P1 0 64 0 op", "/radiant debug spawn-radiant eevee 30");
        assertTrue(out.contains("feedback to P1: " + PREFIX + "Spawned a Radiant Eevee at level 30 at 0, 64, 2."), out);
        assertTrue(out.contains("particles cobblemonradiants:radiant_star x18 at 0.50 64.58 2.50 to P1"), out);
        assertTrue(out.contains("chat to P1: " + PREFIX + "A Radiant Eevee has appeared at 0, 64, 2!"), out);
    }

    @Test
    void giveRadiantToSelf() throws Exception {
        // "summary 1" opens the summary of the first party slot. The command takes mr_mime and
        // shows "Mr. Mime".
        String out = play(game, "join P1 0 64 0 op", "/giveradiant mr_mime 5", "summary 1");
        assertTrue(out.contains("feedback to P1: " + PREFIX + "You received a Radiant Mr. Mime at level 5."), out);
        assertTrue(out.contains("summary shows Mr. Mime level 5 shiny, aspects [radiant, shiny]"), out);
        // The default 24 bonus EVs are split 12 and 12 over Mr. Mime's two highest base stats, Sp.
        // Atk and Sp. Def.
        assertTrue(out.contains("EVs hp 0 atk 0 def 0 spa 12 spd 12 spe 0"), out);
    }

    @Test
    void giveRadiantToAnotherPlayer() throws Exception {
        // With no level argument, level 1 is used.
        String out = play(game, "join P1 0 64 0 op", "join P2 4 64 0", "/giveradiantother P2 charizard");
        assertTrue(out.contains("feedback to P1: " + PREFIX + "Gave P2 a Radiant Charizard at level 1."), out);
        assertTrue(out.contains("chat to P2: " + PREFIX + "You received a Radiant Charizard at level 1!"), out);
    }

    @Test
    void speciesComplete() throws Exception {
        String out = play(game, "join P1 0 64 0 op", "complete /giveradiant p");
        // The newline makes pikachu the entire suggestion list for the prefix "p".
        assertTrue(out.contains("suggestions: pikachu\n"), out);
    }

    @Test
    void summaryBadgeOnRadiantsOnly() throws Exception {
        // The edited config looks for the aspect "glowing", so after the reload the Eevee, which
        // carries "radiant", is no longer treated as Radiant.
        String out = playEditing(game, "{\"radiantAspect\": \"glowing\", \"legacyRadiantAspect\": \"glowing\"}",
                "join P1 0 64 0 op", "/giveradiant eevee", "summary 1", "/radiant reload", "summary 1");
        // The trailing newline checks that nothing follows the size on that line.
        assertTrue(out.contains("draw cobblemonradiants:textures/gui/radiant_badge_icon.png at 99.0 155.0 size 8.0x8.0\n"), out);
        assertTrue(out.contains("text \"Radiant\" at 174.0 80.0 scale 0.70 colour #FFF08CFF"), out);
        // Only the first summary drew a badge; after the reload nothing is drawn.
        assertEquals(1, count(out, "draw "), out);
    }

    @Test
    void pcBadge() throws Exception {
        String out = play(game, "join P1 0 64 0 op", "/giveradiant eevee", "pc 1");
        assertTrue(out.contains("pc shows Eevee level 1 shiny, aspects [radiant, shiny]"), out);
        // The badge sits at other coordinates in the PC screen than in the summary.
        assertTrue(out.contains("draw cobblemonradiants:textures/gui/radiant_badge_icon.png at 90.0 127.5 size 8.0x8.0\n"), out);
        assertTrue(out.contains("text \"Radiant\" at 119.0 54.0 scale 0.70 colour #FFF08CFF"), out);
    }
}
