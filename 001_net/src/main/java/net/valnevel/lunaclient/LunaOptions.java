/*
 * Adds a default language line to options.txt only when no line already sets one. The new content
 * is written to a synced temporary sibling file, which is then renamed over the original.
 * applyDefaults is the entry point and logs errors instead of throwing them.
 */
package net.valnevel.lunaclient;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Đặt ngôn ngữ game mặc định trong options.txt khi chưa có dòng lang. */
public final class LunaOptions {
    public static final String DEFAULT_LANG = "vi_vn";
    private static final String TAG = "LunaOptions";

    private LunaOptions() {}

    public static void applyDefaults(File gameDirectory) {
        try {
            if (applyDefaultsFile(new File(gameDirectory, "options.txt"))) {
                Log.i(TAG, "Đặt ngôn ngữ game mặc định " + DEFAULT_LANG + " cho " + gameDirectory);
            }
        } catch (Throwable e) {
            // Lỗi chỉ được ghi log, không ném ra ngoài.
            Log.w(TAG, "Không đặt được ngôn ngữ game mặc định", e);
        }
    }

    /**
     * A missing file counts as empty, so it is created holding only the lang line. Returns true
     * only when the line was added.
     */
    static boolean applyDefaultsFile(File optionsFile) throws IOException {
        String content = optionsFile.isFile() ? readUtf8(optionsFile) : "";
        // The pattern splits on \n, \r\n or \r, and limit -1 keeps trailing empty pieces. Only a
        // line starting exactly with "lang:" counts, so " lang:x" would not.
        for (String line : content.split("\r?\n|\r", -1)) {
            // Người chơi đã chọn ngôn ngữ khác thì luôn giữ nguyên.
            if (line.startsWith("lang:")) return false;
        }

        File directory = optionsFile.getParentFile();
        if (directory != null && !directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Không tạo được " + directory);
        }
        StringBuilder updated = new StringBuilder(content);
        // Makes the new entry start on its own line, for example "fov:0.5" becomes
        // "fov:0.5\nlang:vi_vn\n".
        if (updated.length() > 0 && updated.charAt(updated.length() - 1) != '\n') {
            updated.append('\n');
        }
        updated.append("lang:").append(DEFAULT_LANG).append('\n');
        // The temporary file sits in the same directory so the rename stays on one filesystem. The
        // sync flushes the bytes before the rename.
        File partial = new File(directory, optionsFile.getName() + ".luna-tmp");
        try (FileOutputStream output = new FileOutputStream(partial)) {
            output.write(updated.toString().getBytes(StandardCharsets.UTF_8));
            output.getFD().sync();
        }
        if (!partial.renameTo(optionsFile)) {
            // A failed rename is retried once after deleting the original. If that fails too, the
            // temporary file is removed and an IOException is thrown.
            if (!optionsFile.delete() || !partial.renameTo(optionsFile)) {
                partial.delete();
                throw new IOException("Không ghi được " + optionsFile);
            }
        }
        return true;
    }

    private static String readUtf8(File file) throws IOException {
        try (FileInputStream input = new FileInputStream(file);
             ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) > 0) output.write(buffer, 0, read);
            return new String(output.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
