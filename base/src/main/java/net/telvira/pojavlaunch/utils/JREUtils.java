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

import net.telvira.pojavlaunch.Logger;
import net.telvira.pojavlaunch.multirt.MultiRTUtils;
import net.telvira.pojavlaunch.multirt.Runtime;

/** Starts Java programs (the game, a jar) on an installed runtime, their output into the log. */
public final class JREUtils {
    /** The library path of the game's runtime, set when the game starts; null before. */
    public static String LD_LIBRARY_PATH;

    private JREUtils() {
    }

    /**
     * Starts <runtime>/bin/java with the JVM arguments and then the program (a main class or
     * "-jar x.jar", and its arguments) in workDir, with the environment added; each line it
     * writes goes to Logger.appendToLog.
     */
    public static Process launchJavaVM(Runtime runtime, File workDir, List<String> jvmArgs, List<String> program,
                                       Map<String, String> environment) throws IOException {
        File home = MultiRTUtils.getRuntimeHome(runtime.name);
        LD_LIBRARY_PATH = home + "/lib:" + home + "/lib/server";
        List<String> command = new ArrayList<>();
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
}
