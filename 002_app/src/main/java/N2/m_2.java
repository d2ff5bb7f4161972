// kotlin.io.FilesKt under the name the shrunk code uses
package N2;

import java.io.File;
import java.util.List;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * Every text method names UTF-8 explicitly, so text written by R0 reads back through O0 or P0 with
 * the same charset. N0 returns the raw bytes with no decoding.
 */
public final class m_2 {
    private m_2() {
    }

    public static byte[] N0(File file) {
        return FilesKt.readBytes(file);
    }

    public static List O0(File file) {
        return FilesKt.readLines(file, Charsets.UTF_8);
    }

    public static String P0(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    /**
     * Replaces any existing contents of the file instead of appending to them.
     */
    public static void R0(File file, String text) {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }
}
