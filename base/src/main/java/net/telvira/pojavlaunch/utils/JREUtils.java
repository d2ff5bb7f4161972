package net.telvira.pojavlaunch.utils;

/** The Java runtime the game runs on: what the launch path works out for it. */
public final class JREUtils {
    /** The library path of the game's runtime, set when the game starts; null before. */
    public static String LD_LIBRARY_PATH;

    private JREUtils() {
    }
}
