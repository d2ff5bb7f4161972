package net.telvira.pojavlaunch;

import java.util.Arrays;

import net.telvira.pojavlaunch.multirt.MultiRTUtils;
import net.telvira.pojavlaunch.multirt.Runtime;
import net.telvira.pojavlaunch.utils.MathUtils;

/** Picks the Java runtime a game version needs. */
public final class NewJREUtil {
    private NewJREUtil() {
    }

    /** The runtimes the launcher unpacks itself, under <data>/runtimes/jre-<major>. */
    public enum InternalRuntime {
        JRE_8(8), JRE_17(17), JRE_21(21);

        public final int majorVersion;

        InternalRuntime(int majorVersion) {
            this.majorVersion = majorVersion;
        }

        public String runtimeName() {
            return "jre-" + majorVersion;
        }
    }

    /** The oldest installed runtime at least as new as the version asks, or null when none is. */
    public static Runtime pickRuntime(int requiredVersion) {
        return (Runtime) MathUtils.findNearestPositive(requiredVersion, MultiRTUtils.getRuntimes(),
                new LauncherCallbackAdapter(3), new LauncherCallbackAdapter(1));
    }

    /** The runtime of the launcher's own that a version asking for requiredVersion runs on, or null. */
    public static InternalRuntime pickInternalRuntime(int requiredVersion) {
        return (InternalRuntime) MathUtils.findNearestPositive(requiredVersion, Arrays.asList(InternalRuntime.values()),
                new LauncherCallbackAdapter(0), new LauncherCallbackAdapter(1));
    }

    public static int rankInternalRuntime(InternalRuntime runtime) {
        return runtime.majorVersion;
    }

    public static int rankRuntime(Runtime runtime) {
        return runtime.javaVersion;
    }

    public static int rankValue(MathUtils.RankedValue value) {
        return value.rank;
    }
}
