package net.telvira.pojavlaunch;

import net.telvira.pojavlaunch.multirt.MultiRTUtils;
import net.telvira.pojavlaunch.multirt.Runtime;

/** Picks the Java runtime a game version needs. */
public final class NewJREUtil {
    private NewJREUtil() {
    }

    /** The oldest installed runtime at least as new as the version asks, or null when none is. */
    public static Runtime pickRuntime(int requiredVersion) {
        Runtime best = null;
        for (Runtime runtime : MultiRTUtils.getRuntimes()) {
            if (rankRuntime(runtime) >= requiredVersion && (best == null || rankRuntime(runtime) < rankRuntime(best))) {
                best = runtime;
            }
        }
        return best;
    }

    public static int rankRuntime(Runtime runtime) {
        return runtime.javaVersion;
    }
}
