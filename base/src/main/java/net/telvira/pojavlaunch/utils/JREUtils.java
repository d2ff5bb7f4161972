/*
 * Stand-in for the game's JVM started in the app's process (through the runtime's native library):
 * here <runtime>/bin/java runs as a child process, its output read into the log.
 */
package net.telvira.pojavlaunch.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.telvira.pojavlaunch.Logger;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.multirt.MultiRTUtils;
import net.telvira.pojavlaunch.multirt.Runtime;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;

/** Starts Java programs (the game, a jar) on an installed runtime, their output into the log. */
public final class JREUtils {
    /** The library path of the game's runtime, set when the game starts; null before. */
    public static String LD_LIBRARY_PATH;

    private JREUtils() {
    }

    /**
     * Starts <runtime>/bin/java with the JVM arguments and then the program (a main class or
     * "-jar x.jar", and its arguments) in workDir, with the environment added, on the big cores
     * when the setting asks for them; each line it writes goes to Logger.appendToLog.
     */
    public static Process launchJavaVM(Runtime runtime, File workDir, List<String> jvmArgs, List<String> program,
                                       Map<String, String> environment) throws IOException {
        File home = MultiRTUtils.getRuntimeHome(runtime.name);
        LD_LIBRARY_PATH = home + "/lib:" + home + "/lib/server";
        List<String> command = new ArrayList<>();
        String bigCores = LauncherPreferences.PREF_BIG_CORE_AFFINITY ? bigCores() : null;
        if (bigCores != null) command.addAll(List.of("taskset", "-c", bigCores));
        command.add(new File(home, "bin/java").getPath());
        command.addAll(jvmArgs);
        command.addAll(program);
        workDir.mkdirs();
        ProcessBuilder builder = new ProcessBuilder(command).directory(workDir).redirectErrorStream(true);
        builder.environment().putAll(environment);
        builder.environment().put("LD_LIBRARY_PATH", LD_LIBRARY_PATH);
        Process process = builder.start();
        Thread output = new Thread(() -> {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    Logger.appendToLog(line);
                }
            } catch (IOException ignored) {
                // the program ended
            }
        }, "game output");
        output.start();
        return process;
    }

    /** The cores of the highest top speed ("4,5,6,7"), or null when the device tells no speeds. */
    private static String bigCores() {
        File[] cpus = new File("/sys/devices/system/cpu").listFiles((dir, name) -> name.matches("cpu\\d+"));
        TreeMap<Long, List<String>> bySpeed = new TreeMap<>();
        for (File cpu : cpus == null ? new File[0] : cpus) {
            try {
                long speed = Long.parseLong(Tools.read(cpu + "/cpufreq/cpuinfo_max_freq").trim());
                bySpeed.computeIfAbsent(speed, s -> new ArrayList<>()).add(cpu.getName().substring(3));
            } catch (IOException | NumberFormatException e) {
                // a core that tells no speed
            }
        }
        return bySpeed.isEmpty() ? null : String.join(",", bySpeed.lastEntry().getValue());
    }
}
