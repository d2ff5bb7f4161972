/*
 * Stand-in (stubs/services) for the Java runtimes a launcher unpacks on a phone: the JDKs of this
 * machine (the one running, and a JDK 25 under /usr/lib/jvm when there is one), linked in as
 * runtimes <runtimes>/jre-<major>, each with its "release" file and bin/java.
 */
package stubs.services;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class StubRuntimes {
    private StubRuntimes() {
    }

    public static void install(File runtimes) throws IOException {
        link(new File(System.getProperty("java.home")), runtimes);
        File[] jdks = new File("/usr/lib/jvm").listFiles((dir, name) -> name.startsWith("temurin-25"));
        if (jdks != null && jdks.length > 0) link(jdks[0], runtimes);
    }

    private static void link(File jdk, File runtimes) throws IOException {
        String release = Files.readString(new File(jdk, "release").toPath());
        String version = release.replaceAll("(?s).*JAVA_VERSION=\"([^\"]*)\".*", "$1");
        File home = new File(runtimes, "jre-" + version.split("[.+-]")[0]);
        if (home.isDirectory()) return;
        new File(home, "bin").mkdirs();
        Files.writeString(new File(home, "release").toPath(), release);
        Files.createSymbolicLink(new File(home, "bin/java").toPath(), new File(jdk, "bin/java").toPath());
    }
}
