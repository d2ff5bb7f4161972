/*
 * Stand-in (stubs/minecraft) for Minecraft's video options, kept in <game dir>/options.txt as
 * name:value lines: read when the game starts, written by save().
 */
package net.minecraft.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.level.ParticleStatus;

public class Options {
    private final Path file;
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>("renderDistance", 12, Integer::valueOf);
    private final OptionInstance<Integer> simulationDistance = new OptionInstance<>("simulationDistance", 12, Integer::valueOf);
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>("particles", ParticleStatus.ALL, ParticleStatus::valueOf);
    private final OptionInstance<Double> entityDistanceScaling = new OptionInstance<>("entityDistanceScaling", 1.0, Double::valueOf);
    private final OptionInstance<Integer> biomeBlendRadius = new OptionInstance<>("biomeBlendRadius", 2, Integer::valueOf);
    private final OptionInstance<Boolean> entityShadows = new OptionInstance<>("entityShadows", true, Boolean::valueOf);
    private final OptionInstance<Boolean> enableVsync = new OptionInstance<>("enableVsync", true, Boolean::valueOf);
    private final OptionInstance<CloudStatus> cloudStatus = new OptionInstance<>("renderClouds", CloudStatus.FANCY, CloudStatus::valueOf);
    private final OptionInstance<Integer> framerateLimit = new OptionInstance<>("maxFps", 120, Integer::valueOf);
    private final List<OptionInstance<?>> all = List.of(renderDistance, simulationDistance, particles,
            entityDistanceScaling, biomeBlendRadius, entityShadows, enableVsync, cloudStatus, framerateLimit);
    public List<String> resourcePacks = new ArrayList<>(List.of("vanilla"));

    public Options(Path gameDir) {
        file = gameDir.resolve("options.txt");
        if (Files.exists(file)) {
            // A line without a colon, or a value its parser rejects, throws out of this
            // constructor; Minecraft itself logs the failed load and keeps going.
            try {
                for (String line : Files.readAllLines(file)) {
                    String name = line.substring(0, line.indexOf(':'));
                    String value = line.substring(line.indexOf(':') + 1);
                    if (name.equals("resourcePacks")) {
                        // Packs are read and saved as comma-joined names here; Minecraft's
                        // options.txt holds them as a JSON list.
                        resourcePacks = new ArrayList<>(Arrays.asList(value.split(",")));
                    }
                    for (OptionInstance<?> option : all) {
                        if (option.name.equals(name)) {
                            load(option, value);
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private static <T> void load(OptionInstance<T> option, String value) {
        // Any parsed value is kept, even out of range; Minecraft's options check each value
        // against the option's allowed values.
        option.set(option.parser.apply(value));
    }

    public OptionInstance<Integer> renderDistance() {
        return renderDistance;
    }

    public OptionInstance<Integer> simulationDistance() {
        return simulationDistance;
    }

    public OptionInstance<ParticleStatus> particles() {
        return particles;
    }

    public OptionInstance<Double> entityDistanceScaling() {
        return entityDistanceScaling;
    }

    public OptionInstance<Integer> biomeBlendRadius() {
        return biomeBlendRadius;
    }

    public OptionInstance<Boolean> entityShadows() {
        return entityShadows;
    }

    public OptionInstance<Boolean> enableVsync() {
        return enableVsync;
    }

    public OptionInstance<CloudStatus> cloudStatus() {
        return cloudStatus;
    }

    public OptionInstance<Integer> framerateLimit() {
        return framerateLimit;
    }

    public void save() {
        List<String> lines = new ArrayList<>();
        for (OptionInstance<?> option : all) {
            lines.add(option.name + ":" + option.get());
        }
        lines.add("resourcePacks:" + String.join(",", resourcePacks));
        try {
            Files.write(file, lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
