/*
 * Holds a shared bitmap memory cache and three static helpers. trimDiskCache walks a directory's
 * files in comparator order and deletes whatever lies past a 40 MB running total. alignedSize
 * rounds a size up to a multiple of 128. hashKey turns a string into a fixed-length hex key built
 * from its SHA-256 digest.
 */
package app.badge;

import java.io.File;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;

public final class BitmapCache {
    /**
     * 12582912 is 12 × 1024 × 1024; since BitmapLruCache charges each entry its byte count, this
     * is a 12 MB budget shared through this public static field.
     */
    public static final BitmapLruCache bitmapCache = new BitmapLruCache(12582912, 0);

    // Keeps files in comparator order until 40 MB are used up and deletes the rest
    public static final void trimDiskCache(File file) {
        File[] files = file.listFiles();
        // listFiles returns null when the path is not a readable directory, and then nothing is
        // deleted.
        if (files != null) {
            androidx.recyclerview.widget.n_2 comparator = new androidx.recyclerview.widget.n_2(2);
            if (files.length != 0) {
                files = Arrays.copyOf(files, files.length);
                Q2.j_2.d("copyOf(...)", files);
                C2.l_2.G0(files, comparator);
            }
            Iterator iterator = C2.l_2.q0(files).iterator();
            long length = 0;
            while (iterator.hasNext()) {
                File cached = (File) iterator.next();
                // The running total also counts files that get deleted, so once one file pushes it
                // past 41943040 (40 × 1024 × 1024) every later file is deleted too: sizes of 30,
                // 15 and 5 MB give totals 30, 45 and 50, so only the first file stays.
                length += cached.length();
                if (length > 41943040) {
                    cached.delete();
                }
            }
        }
    }

    public static int alignedSize(int size) {
        // For a non-negative value, adding 127 and then dividing by 128 rounds up to the next
        // multiple of 128: 200 gives 256, 128 stays 128, and 1440 gives 1536.
        return ((G0.d_2.s(size, 64, 1440) + 127) / 128) * 128;
    }

    // First 40 hex characters of the SHA-256 digest
    public static String hashKey(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = str.getBytes(Y2.a_2.a);
            Q2.j_2.d("getBytes(...)", bytes);
            byte[] digest = messageDigest.digest(bytes);
            Q2.j_2.d("digest(...)", digest);
            StringBuilder sb = new StringBuilder();
            sb.append("");
            int count = 0;
            for (byte b : digest) {
                count++;
                if (count > 1) {
                    sb.append((CharSequence) "");
                }
                // %02x on a Byte gives two hex digits even when the byte is negative, because
                // Formatter adds 256 first, so -1 gives ff and the 32-byte digest yields 64
                // characters.
                sb.append((CharSequence) String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
            }
            sb.append((CharSequence) "");
            return Y2.e_2.S0(40, sb.toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Because of erasure the cast to T is unchecked, so the original throwable is rethrown
     * unchanged rather than wrapped; the RuntimeException return type only lets callers write
     * throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
