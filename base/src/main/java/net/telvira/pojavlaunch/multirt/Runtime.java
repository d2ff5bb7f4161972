package net.telvira.pojavlaunch.multirt;

/** An installed Java runtime: its folder name, version and architecture. */
public class Runtime {
    public final String name;
    public final String versionString;
    public final String arch;
    public final int javaVersion;

    public Runtime(String name, String versionString, String arch, int javaVersion) {
        this.name = name;
        this.versionString = versionString;
        this.arch = arch;
        this.javaVersion = javaVersion;
    }
}
