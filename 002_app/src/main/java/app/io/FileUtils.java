// kotlin.io.FilesKt under the name the shrunk code uses
package app.io;

import java.io.File;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Reads the whole file as UTF-8 text, whatever the platform's default charset is.
     */
    public static String readText(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    /**
     * Replaces any existing contents of the file with the text encoded as UTF-8.
     */
    public static void writeText(File file, String text) {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }
}
