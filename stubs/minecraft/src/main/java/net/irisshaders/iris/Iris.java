/*
 * Stand-in (stubs/minecraft) for the Iris shaders mod as other mods reach it by reflection: its
 * config, and its reload, which reads the active pack's options from shaderpacks/<pack>.txt.
 */
package net.irisshaders.iris;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;
import net.irisshaders.iris.config.IrisConfig;

public final class Iris {
    /** How often the shaders were reloaded, and the pack options the last reload read. */
    public static int reloads;
    public static final Properties packOptions = new Properties();

    private Iris() {
    }

    public static IrisConfig getIrisConfig() {
        return new IrisConfig(FabricLoader.getInstance().getGameDir().resolve("config").resolve("iris.properties"));
    }

    public static void reload() throws IOException {
        packOptions.clear();
        String pack = getIrisConfig().getShaderPackName().orElse(null);
        Path options = FabricLoader.getInstance().getGameDir().resolve("shaderpacks").resolve(pack + ".txt");
        if (pack != null && Files.exists(options)) {
            try (Reader reader = Files.newBufferedReader(options)) {
                packOptions.load(reader);
            }
        }
        reloads++;
    }
}
