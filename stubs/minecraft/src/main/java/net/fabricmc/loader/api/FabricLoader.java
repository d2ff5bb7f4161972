/*
 * Stand-in (stubs/minecraft) for the Fabric loader's API: the game and config folders, which mods
 * are loaded (each fabric.mod.json on the class path, and the others named when it starts) and the
 * entrypoints those files name.
 */
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class FabricLoader {
    private static FabricLoader instance;

    private final Path gameDir;
    private final Set<String> mods = new HashSet<>();
    private final List<JsonObject> modJsons = new ArrayList<>();

    private FabricLoader(Path gameDir, String... otherMods) throws IOException {
        this.gameDir = gameDir;
        Collections.addAll(mods, otherMods);
        for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                modJsons.add(json);
                mods.add(json.get("id").getAsString());
            }
        }
    }

    /** Starts the loader of a game in gameDir, with the named mods loaded beside those found. */
    public static FabricLoader start(Path gameDir, String... otherMods) {
        try {
            instance = new FabricLoader(gameDir, otherMods);
            return instance;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() {
        if (instance == null) {
            throw new IllegalStateException("The Fabric loader has not started");
        }
        return instance;
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public boolean isModLoaded(String id) {
        return mods.contains(id);
    }

    /** A new instance of each class that the mods name under the key, in the order found. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (JsonObject json : modJsons) {
            if (!json.has("entrypoints") || !json.getAsJsonObject("entrypoints").has(key)) {
                continue;
            }
            for (JsonElement entry : json.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                try {
                    out.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Entrypoint " + name + " of " + json.get("id"), e);
                }
            }
        }
        return out;
    }
}
