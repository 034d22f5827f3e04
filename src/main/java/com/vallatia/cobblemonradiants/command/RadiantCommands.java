/*
 * Registers three Brigadier command trees (radiant, giveradiant and giveradiantother) through
 * Fabric's command registration event and implements their handlers. Each handler returns 1 on
 * success and 0 otherwise; the handlers that use try/catch log any exception and report
 * command_failed instead of letting it escape. Spawning and giving share one pipeline: findSpecies
 * resolves the typed name, createRadiantProperties builds shiny properties carrying the configured
 * radiant aspect, and createRadiantEntity or createRadiantPokemon sets shiny and level again
 * before asking RadiantPokemonService to mark the result. Config is read from RadiantConfigManager
 * at execution time, so a reload affects later status output and new aspects.
 */
package com.vallatia.cobblemonradiants.command;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.vallatia.cobblemonradiants.CobblemonRadiants;
import com.vallatia.cobblemonradiants.alert.RadiantAlerts;
import com.vallatia.cobblemonradiants.cobblemon.RadiantPokemonService;
import com.vallatia.cobblemonradiants.config.RadiantConfig;
import com.vallatia.cobblemonradiants.config.RadiantConfigManager;
import com.vallatia.cobblemonradiants.util.RadiantTexts;
import com.vallatia.cobblemonradiants.visual.RadiantAuraTicker;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class RadiantCommands {

    /**
     * Level used when spawn-radiant is run without its optional level argument; it lies inside the
     * 1..100 range that the argument itself accepts.
     */
    private static final int DEFAULT_DEBUG_SPAWN_LEVEL = 50;
    /**
     * Level used by both give commands when the level argument is omitted.
     */
    private static final int DEFAULT_GIVE_LEVEL = 1;

    /**
     * The lambda runs on every suggestion request, so the list always mirrors the implemented
     * species at that moment, lowercased with Locale.ROOT and sorted before being handed to
     * class_2172.method_9265 with the builder.
     */
    private static final SuggestionProvider<class_2168> POKEMON_SUGGESTIONS = (context, builder) -> class_2172.method_9265(
            PokemonSpecies.INSTANCE.getImplemented().stream()
                    .map(Species::getName)
                    .map(name -> name.toLowerCase(Locale.ROOT))
                    .sorted()
                    .toList(),
            builder
    );

    /**
     * Static-only holder; the private constructor prevents instances.
     */
    private RadiantCommands() {
    }

    /**
     * Only adds a listener; nothing reaches the dispatcher until Fabric fires
     * CommandRegistrationCallback.EVENT.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // status has no requires check, while reload and the whole debug branch are gated by
            // method_9259(2). spawn-radiant has two executes nodes: with no level it uses
            // DEFAULT_DEBUG_SPAWN_LEVEL, and with a level Brigadier rejects values outside 1..100
            // before spawnRadiant runs.
            dispatcher.register(class_2170.method_9247("radiant")
                    .then(class_2170.method_9247("status")
                            .executes(context -> status(context.getSource())))
                    .then(class_2170.method_9247("reload")
                            .requires(source -> source.method_9259(2))
                            .executes(context -> reload(context.getSource())))
                    .then(class_2170.method_9247("debug")
                            .requires(source -> source.method_9259(2))
                            .then(class_2170.method_9247("make-nearest-radiant")
                                    .executes(context -> makeNearestRadiant(context.getSource())))
                            .then(class_2170.method_9247("test-alert")
                                    .executes(context -> testAlert(context.getSource())))
                            .then(class_2170.method_9247("spawn-radiant")
                                    .then(class_2170.method_9244("pokemon", StringArgumentType.word())
                                            .suggests(POKEMON_SUGGESTIONS)
                                            .executes(context -> spawnRadiant(
                                                    context.getSource(),
                                                    StringArgumentType.getString(context, "pokemon"),
                                                    DEFAULT_DEBUG_SPAWN_LEVEL
                                            ))
                                            .then(class_2170.method_9244("level", IntegerArgumentType.integer(1, 100))
                                                    .executes(context -> spawnRadiant(
                                                            context.getSource(),
                                                            StringArgumentType.getString(context, "pokemon"),
                                                            IntegerArgumentType.getInteger(context, "level")
                                                    )))))));

            // The requires check sits on the root literal, so it covers both the one-argument and
            // two-argument forms; the recipient is the player behind the source.
            dispatcher.register(class_2170.method_9247("giveradiant")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9244("pokemon", StringArgumentType.word())
                            .suggests(POKEMON_SUGGESTIONS)
                            .executes(context -> giveRadiantSelf(
                                    context.getSource(),
                                    StringArgumentType.getString(context, "pokemon"),
                                    DEFAULT_GIVE_LEVEL
                            ))
                            .then(class_2170.method_9244("level", IntegerArgumentType.integer(1, 100))
                                    .executes(context -> giveRadiantSelf(
                                            context.getSource(),
                                            StringArgumentType.getString(context, "pokemon"),
                                            IntegerArgumentType.getInteger(context, "level")
                                    )))));

            // The target is resolved by class_2186.method_9315 at execution time and passed
            // straight to giveRadiantOther, which is why that handler does no null check of its
            // own.
            dispatcher.register(class_2170.method_9247("giveradiantother")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                            .then(class_2170.method_9244("pokemon", StringArgumentType.word())
                                    .suggests(POKEMON_SUGGESTIONS)
                                    .executes(context -> giveRadiantOther(
                                            context.getSource(),
                                            class_2186.method_9315(context, "player"),
                                            StringArgumentType.getString(context, "pokemon"),
                                            DEFAULT_GIVE_LEVEL
                                    ))
                                    .then(class_2170.method_9244("level", IntegerArgumentType.integer(1, 100))
                                            .executes(context -> giveRadiantOther(
                                                    context.getSource(),
                                                    class_2186.method_9315(context, "player"),
                                                    StringArgumentType.getString(context, "pokemon"),
                                                    IntegerArgumentType.getInteger(context, "level")
                                            ))))));
        });
    }

    /* ---------------- User Commands ---------------- */

    private static int reload(class_2168 source) {
        // Any exception from load is caught, logged with its stack trace, and reported as
        // reload_failed with result 0.
        try {
            RadiantConfigManager.load();
            source.method_9226(() -> RadiantTexts.success("message.cobblemonradiants.reloaded"), false);
            return 1;
        } catch (Exception exception) {
            CobblemonRadiants.LOGGER.error("Failed to reload CobblemonRadiants config.", exception);
            source.method_9213(RadiantTexts.error("message.cobblemonradiants.reload_failed"));
            return 0;
        }
    }

    private static int status(class_2168 source) {
        // Fetched once, so all four status lines below read from the same config object captured
        // by their lambdas.
        RadiantConfig config = RadiantConfigManager.get();

        source.method_9226(() -> RadiantTexts.info("message.cobblemonradiants.status_header"), false);
        source.method_9226(() -> RadiantTexts.statusLine(
                "message.cobblemonradiants.status_enabled",
                RadiantTexts.yesNo(config.enabled)
        ), false);
        // The chance passes through formatChance, so 0.05 shows as "5%" and 0.0125 as "1.25%".
        source.method_9226(() -> RadiantTexts.statusLine(
                "message.cobblemonradiants.status_chance",
                RadiantTexts.value(
                        formatChance(config.radiantChanceFromShiny),
                        class_124.field_1075
                )
        ), false);
        source.method_9226(() -> RadiantTexts.statusLine(
                "message.cobblemonradiants.status_aura",
                RadiantTexts.yesNo(config.visuals.auraEnabled)
        ), false);
        source.method_9226(() -> RadiantTexts.statusLine(
                "message.cobblemonradiants.status_alerts",
                RadiantTexts.yesNo(config.alerts.enabled)
        ), false);
        return 1;
    }

    /* ---------------- Debug Commands ---------------- */

    private static int makeNearestRadiant(class_2168 source) {
        // A null from method_44023 means the source has no player, so there is no position to
        // search around.
        class_3222 player = source.method_44023();

        if (player == null) {
            source.method_9213(RadiantTexts.error("message.cobblemonradiants.debug_no_player"));
            return 0;
        }

        try {
            // The search is limited to the box derived from the player's method_5829 with
            // method_1014(24.0); entities outside it are never considered.
            class_238 searchBox = player.method_5829().method_1014(24.0);

            // The filter keeps only entities passing method_5805 with a non-null Pokemon, so
            // getPokemon below cannot return null.
            List<PokemonEntity> pokemonEntities = player.method_51469().method_8390(
                    PokemonEntity.class,
                    searchBox,
                    entity -> entity != null
                            && entity.method_5805()
                            && entity.getPokemon() != null
            );

            // Picks the smallest method_5858 value against the player; an empty list yields null
            // and ends with debug_no_pokemon.
            PokemonEntity nearest = pokemonEntities.stream()
                    .min(Comparator.comparingDouble(entity -> entity.method_5858(player)))
                    .orElse(null);

            if (nearest == null) {
                source.method_9213(RadiantTexts.warning("message.cobblemonradiants.debug_no_pokemon"));
                return 0;
            }

            Pokemon pokemon = nearest.getPokemon();
            // Name taken before marking so both the failure and the success message can use it.
            String pokemonName = pokemon.getDisplayName().getString();

            // A false result ends with debug_failed and skips the particle burst, leaving the
            // entity as it was.
            boolean marked = RadiantPokemonService.forceRadiantForDebug(pokemon);

            if (!marked) {
                source.method_9213(RadiantTexts.error(
                        "message.cobblemonradiants.debug_failed",
                        pokemonName
                ));
                return 0;
            }

            // Burst only follows a successful mark, so the visual always matches the new state.
            RadiantAuraTicker.spawnInstantBurst(nearest);

            source.method_9226(() -> RadiantTexts.success(
                    "message.cobblemonradiants.debug_forced",
                    RadiantTexts.value(pokemonName, class_124.field_1076)
            ), false);
            return 1;
        } catch (Exception exception) {
            CobblemonRadiants.LOGGER.error("Failed to force the nearest Pokémon into Radiant mode.", exception);
            source.method_9213(RadiantTexts.error("message.cobblemonradiants.command_failed"));
            return 0;
        }
    }

    private static int testAlert(class_2168 source) {
        class_3222 player = source.method_44023();

        if (player == null) {
            source.method_9213(RadiantTexts.error("message.cobblemonradiants.debug_no_player"));
            return 0;
        }

        try {
            // Only SENT maps to 1; every refusal reason becomes a warning with 0, and default
            // sends any other result to command_failed.
            RadiantAlerts.TestAlertResult result = RadiantAlerts.sendTestAlert(player);

            return switch (result) {
                case SENT -> {
                    source.method_9226(() -> RadiantTexts.success("message.cobblemonradiants.debug_test_alert_sent"), false);
                    yield 1;
                }
                case ALERTS_DISABLED -> {
                    source.method_9213(RadiantTexts.warning("message.cobblemonradiants.debug_test_alert_disabled"));
                    yield 0;
                }
                case DISABLED_BY_CSAR -> {
                    source.method_9213(RadiantTexts.warning("message.cobblemonradiants.debug_test_alert_csar"));
                    yield 0;
                }
                case NO_PLAYERS_IN_RANGE -> {
                    source.method_9213(RadiantTexts.warning("message.cobblemonradiants.debug_test_alert_no_players"));
                    yield 0;
                }
                default -> {
                    source.method_9213(RadiantTexts.error("message.cobblemonradiants.command_failed"));
                    yield 0;
                }
            };
        } catch (Exception exception) {
            CobblemonRadiants.LOGGER.error("Failed to send a Radiant test alert.", exception);
            source.method_9213(RadiantTexts.error("message.cobblemonradiants.command_failed"));
            return 0;
        }
    }

    private static int spawnRadiant(class_2168 source, String speciesInput, int level) {
        class_3222 player = source.method_44023();

        if (player == null) {
            source.method_9213(RadiantTexts.error("message.cobblemonradiants.debug_no_player"));
            return 0;
        }

        try {
            // An unresolved name is echoed back exactly as typed in the error.
            Species species = findSpecies(speciesInput);

            if (species == null) {
                source.method_9213(RadiantTexts.error(
                        "message.cobblemonradiants.debug_unknown_species",
                        RadiantTexts.value(speciesInput, class_124.field_1065)
                ));
                return 0;
            }

            class_3218 world = player.method_51469();
            PokemonEntity entity = createRadiantEntity(world, species, level);

            // The spawn point is two blocks from the player's block position along method_5735,
            // turned into a vector by class_243.method_24955.
            class_2338 spawnBlockPos = player.method_24515().method_10079(player.method_5735(), 2);
            class_243 spawnPos = class_243.method_24955(spawnBlockPos);

            // Copies the player's method_36454 as the first angle and uses 0.0F for the second.
            entity.method_5808(
                    spawnPos.field_1352,
                    spawnPos.field_1351,
                    spawnPos.field_1350,
                    player.method_36454(),
                    0.0F
            );

            // When method_8649 returns false the entity is not in the world, so no burst or alert
            // is sent and the result is 0.
            if (!world.method_8649(entity)) {
                source.method_9213(RadiantTexts.error(
                        "message.cobblemonradiants.debug_spawn_failed",
                        RadiantTexts.value(species.getName(), class_124.field_1076)
                ));
                return 0;
            }

            // Name and coordinates are read from the spawned entity itself, so the message reports
            // where it actually ended up.
            String pokemonName = entity.getPokemon().getDisplayName().getString();
            String x = String.valueOf(entity.method_24515().method_10263());
            String y = String.valueOf(entity.method_24515().method_10264());
            String z = String.valueOf(entity.method_24515().method_10260());

            source.method_9226(() -> RadiantTexts.success(
                    "message.cobblemonradiants.debug_spawned",
                    RadiantTexts.value(pokemonName, class_124.field_1076),
                    RadiantTexts.value(String.valueOf(level), class_124.field_1075),
                    RadiantTexts.value(x, class_124.field_1065),
                    RadiantTexts.value(y, class_124.field_1065),
                    RadiantTexts.value(z, class_124.field_1065)
            ), false);

            // Burst and announcement run after the success message and only for an entity that
            // method_8649 accepted.
            RadiantAuraTicker.spawnInstantBurst(entity);
            RadiantAlerts.announceSpawn(entity);
            return 1;
        } catch (Exception exception) {
            CobblemonRadiants.LOGGER.error("Failed to spawn a debug Radiant Pokémon.", exception);
            source.method_9213(RadiantTexts.error("message.cobblemonradiants.command_failed"));
            return 0;
        }
    }

    private static int giveRadiantSelf(class_2168 source, String speciesInput, int level) {
        class_3222 player = source.method_44023();

        // Same null-player rule as the debug commands, since the recipient is the caller.
        if (player == null) {
            source.method_9213(RadiantTexts.error("message.cobblemonradiants.debug_no_player"));
            return 0;
        }

        return giveRadiant(source, player, speciesInput, level, false);
    }

    private static int giveRadiantOther(class_2168 source, class_3222 target, String speciesInput, int level) {
        // otherPlayer set to true so the recipient is told as well as the issuer.
        return giveRadiant(source, target, speciesInput, level, true);
    }

    /**
     * Shared give path; otherPlayer only chooses the messages: true notifies both issuer and
     * target, false notifies only the issuer.
     */
    private static int giveRadiant(
            class_2168 source,
            class_3222 target,
            String speciesInput,
            int level,
            boolean otherPlayer
    ) {
        try {
            Species species = findSpecies(speciesInput);

            if (species == null) {
                source.method_9213(RadiantTexts.error(
                        "message.cobblemonradiants.debug_unknown_species",
                        RadiantTexts.value(speciesInput, class_124.field_1065)
                ));
                return 0;
            }

            // The Pokemon is built for target before the party is checked; if add fails it is
            // simply dropped.
            Pokemon pokemon = createRadiantPokemon(target, species, level);

            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(target);
            // A false result from add ends with give_failed naming the species and target,
            // returning 0.
            boolean added = party.add(pokemon);

            if (!added) {
                source.method_9213(RadiantTexts.error(
                        "message.cobblemonradiants.give_failed",
                        RadiantTexts.value(species.getName(), class_124.field_1076),
                        RadiantTexts.value(target.method_5477().getString(), class_124.field_1065)
                ));
                return 0;
            }

            String pokemonName = pokemon.getDisplayName().getString();
            String targetName = target.method_5477().getString();

            if (otherPlayer) {
                source.method_9226(() -> RadiantTexts.success(
                        "message.cobblemonradiants.give_success_other",
                        RadiantTexts.value(targetName, class_124.field_1065),
                        RadiantTexts.value(pokemonName, class_124.field_1076),
                        RadiantTexts.value(String.valueOf(level), class_124.field_1075)
                ), false);

                // Sent directly to target through method_7353 because the command source belongs
                // to the issuer, not the recipient.
                target.method_7353(RadiantTexts.success(
                        "message.cobblemonradiants.give_received",
                        RadiantTexts.value(pokemonName, class_124.field_1076),
                        RadiantTexts.value(String.valueOf(level), class_124.field_1075)
                ), false);
            } else {
                source.method_9226(() -> RadiantTexts.success(
                        "message.cobblemonradiants.give_success_self",
                        RadiantTexts.value(pokemonName, class_124.field_1076),
                        RadiantTexts.value(String.valueOf(level), class_124.field_1075)
                ), false);
            }
            return 1;
        } catch (Exception exception) {
            CobblemonRadiants.LOGGER.error("Failed to give a Radiant Pokémon.", exception);
            source.method_9213(RadiantTexts.error("message.cobblemonradiants.command_failed"));
            return 0;
        }
    }

    /* ---------------- Pokemon Creation ---------------- */

    private static PokemonEntity createRadiantEntity(class_3218 world, Species species, int level) {
        // Shiny and level are already in the properties, but both are set again on the created
        // Pokemon so it is shiny at the requested level when tryMarkRadiant runs, whatever the
        // properties produced.
        PokemonProperties properties = createRadiantProperties(species, level);
        PokemonEntity entity = properties.createEntity(world);
        Pokemon pokemon = entity.getPokemon();

        pokemon.setShiny(true);
        pokemon.setLevel(level);
        // The result of tryMarkRadiant is ignored; the entity is returned either way.
        RadiantPokemonService.tryMarkRadiant(pokemon);

        return entity;
    }

    private static Pokemon createRadiantPokemon(class_3222 owner, Species species, int level) {
        PokemonProperties properties = createRadiantProperties(species, level);
        // The Pokemon is created for owner but not placed in any store; giveRadiant adds it to the
        // party afterwards.
        Pokemon pokemon = properties.create(owner);

        pokemon.setShiny(true);
        pokemon.setLevel(level);
        RadiantPokemonService.tryMarkRadiant(pokemon);

        return pokemon;
    }

    private static PokemonProperties createRadiantProperties(Species species, int level) {
        // Read on each call, so the aspect follows the latest reloaded config.
        RadiantConfig config = RadiantConfigManager.get();

        PokemonProperties properties = new PokemonProperties();
        // Species is set by showdownId so the properties name it by that id rather than the
        // display name.
        properties.setSpecies(species.showdownId());
        properties.setLevel(level);
        properties.setShiny(Boolean.TRUE);

        Set<String> aspects = new HashSet<>();
        // The aspect set holds only the configured radiantAspect.
        aspects.add(config.radiantAspect);
        properties.setAspects(aspects);

        return properties;
    }

    /* ---------------- Species Lookup ---------------- */

    private static Species findSpecies(String input) {
        // Null or blank input returns null, which callers report as unknown_species.
        if (input == null || input.isBlank()) {
            return null;
        }

        // Lookups go from strict to loose and the first hit wins: the lowercase name, then
        // underscores swapped for hyphens, then the compact form. For " Mr_Mime " the tries are
        // "mr_mime", "mr-mime", then "mrmime".
        String trimmed = input.trim();
        String lower = trimmed.toLowerCase(Locale.ROOT);

        Species direct = PokemonSpecies.INSTANCE.getByName(lower);
        if (direct != null) {
            return direct;
        }

        Species dashed = PokemonSpecies.INSTANCE.getByName(lower.replace('_', '-'));
        if (dashed != null) {
            return dashed;
        }

        String compact = compactSpeciesName(lower);
        Species compactMatch = PokemonSpecies.INSTANCE.getByName(compact);
        if (compactMatch != null) {
            return compactMatch;
        }

        // Fallback scan over implemented species only: name against the trimmed input, showdownId
        // against the lowercase or compact input, and the path of getResourceIdentifier, read with
        // method_12832, either directly or in compact form; null when none match.
        for (Species species : PokemonSpecies.INSTANCE.getImplemented()) {
            if (species.getName().equalsIgnoreCase(trimmed)) {
                return species;
            }

            if (species.showdownId().equalsIgnoreCase(lower)) {
                return species;
            }

            if (species.showdownId().equalsIgnoreCase(compact)) {
                return species;
            }

            String path = species.getResourceIdentifier().method_12832();
            // Both sides are compacted so separators and punctuation in the path do not block a
            // match.
            if (path.equalsIgnoreCase(lower) || compactSpeciesName(path).equalsIgnoreCase(compact)) {
                return species;
            }
        }

        return null;
    }

    /**
     * Strips spaces, underscores, hyphens, periods and apostrophes but leaves case, so
     * "Farfetch'd" becomes "Farfetchd"; callers lowercase first or compare ignoring case.
     */
    private static String compactSpeciesName(String value) {
        return value.replace(" ", "")
                .replace("_", "")
                .replace("-", "")
                .replace(".", "")
                .replace("'", "");
    }

    /* ---------------- Formatting ---------------- */

    private static String formatChance(double chance) {
        // Clamped to 0..1 first, so 1.5 shows as "100%" and -0.1 as "0%".
        double clamped = Math.max(0.0D, Math.min(1.0D, chance));
        double percent = clamped * 100.0D;

        // Values within 0.001 of a whole percent print without decimals: 0.25 gives 25.0 and
        // "25%", while 0.0125 gives 1.25 and falls through to "1.25%". Locale.ROOT keeps the
        // decimal separator a period.
        if (Math.abs(percent - Math.rint(percent)) < 0.001D) {
            return String.format(Locale.ROOT, "%.0f%%", percent);
        }

        return String.format(Locale.ROOT, "%.2f%%", percent);
    }
}
