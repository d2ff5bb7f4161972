package net.telvira.pojavlaunch;

import android.system.Os;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The process environment as the device's Os keeps it: what setenv sets, getenv reads back
 * (Robolectric's Os keeps none); names never set read from this JVM's environment.
 */
@Implements(Os.class)
public class KeptEnvironmentOs {
    private static final Map<String, String> ENVIRONMENT = new ConcurrentHashMap<>();

    @Implementation
    protected static void setenv(String name, String value, boolean overwrite) {
        if (overwrite || getenv(name) == null) ENVIRONMENT.put(name, value);
    }

    @Implementation
    protected static String getenv(String name) {
        return ENVIRONMENT.getOrDefault(name, System.getenv(name));
    }
}
