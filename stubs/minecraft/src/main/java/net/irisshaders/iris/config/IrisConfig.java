/* Stand-in (stubs/minecraft) for the Iris shaders mod's config, read from config/iris.properties. */
package net.irisshaders.iris.config;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.Properties;

public class IrisConfig {
    private final Properties properties = new Properties();

    public IrisConfig(Path file) {
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                properties.load(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public boolean areShadersEnabled() {
        return Boolean.parseBoolean(properties.getProperty("enableShaders", "true"));
    }

    public Optional<String> getShaderPackName() {
        return Optional.ofNullable(properties.getProperty("shaderPack")).filter(name -> !name.isBlank());
    }
}
