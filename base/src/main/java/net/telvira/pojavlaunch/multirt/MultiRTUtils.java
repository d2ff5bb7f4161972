/*
 * Finds the Java runtimes unpacked under the data folder's runtimes directory and describes each
 * one from the key-value release file in its folder. getRuntimes reads JAVA_VERSION and OS_ARCH
 * with their quotes stripped, and derives a major version with majorVersion. A folder without a
 * readable release file is skipped. getRuntimeHome gives the folder where a runtime of a given
 * name lives.
 */
package net.telvira.pojavlaunch.multirt;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.telvira.pojavlaunch.Tools;

/** The Java runtimes installed in <data>/runtimes/<name>, each described by its "release" file. */
public final class MultiRTUtils {
    private MultiRTUtils() {
    }

    public static File getRuntimeHome(String name) {
        return new File(Tools.DIR_DATA, "runtimes/" + name);
    }

    public static List<Runtime> getRuntimes() {
        List<Runtime> runtimes = new ArrayList<>();
        File[] homes = new File(Tools.DIR_DATA, "runtimes").listFiles(File::isDirectory);
        // listFiles returns null when the directory is missing or cannot be read, and that yields
        // an empty list.
        if (homes == null) return runtimes;
        for (File home : homes) {
            Properties release = new Properties();
            try (java.io.Reader reader = new java.io.FileReader(new File(home, "release"))) {
                release.load(reader);
            } catch (IOException e) {
                continue;
            }
            // The release file quotes its values, e.g. JAVA_VERSION="17.0.15", and Properties
            // keeps those quotes, so they are removed here.
            String version = release.getProperty("JAVA_VERSION", "").replace("\"", "");
            String arch = release.getProperty("OS_ARCH", "").replace("\"", "");
            runtimes.add(new Runtime(home.getName(), version, arch, majorVersion(version)));
        }
        return runtimes;
    }

    /** "1.8.0_402" is 8, "17.0.15" is 17. */
    static int majorVersion(String version) {
        // Splitting on dot, underscore, plus and dash turns 1.8.0_402 into [1, 8, 0, 402], so the
        // 1.x form takes its second part, and turns 17.0.15 into [17, 0, 15].
        String[] parts = version.split("[._+-]");
        try {
            return parts[0].equals("1") && parts.length > 1 ? Integer.parseInt(parts[1]) : Integer.parseInt(parts[0]);
        } catch (NumberFormatException e) {
            // A version whose deciding part is not a number, including a missing version, gives 0.
            return 0;
        }
    }
}
