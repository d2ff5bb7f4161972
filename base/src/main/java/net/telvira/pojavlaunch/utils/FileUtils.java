/*
 * Creates a directory, or a file's parent directory, with any missing ancestors, and throws
 * IOException when it still is not a directory.
 */
package net.telvira.pojavlaunch.utils;

import java.io.File;
import java.io.IOException;

public final class FileUtils {
    private FileUtils() {
    }

    public static void ensureDirectory(File directory) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) throw new IOException("Cannot create " + directory);
    }

    public static void ensureParentDirectory(File file) throws IOException {
        ensureDirectory(file.getParentFile());
    }
}
