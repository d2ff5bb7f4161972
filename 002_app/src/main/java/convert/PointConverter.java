package convert;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import kotlin.Pair;

/**
 * A text range on the wire counts UTF-8 bytes of the text, as the text itself goes as UTF-8; in
 * the app it counts chars. Both ways the range is kept inside the text.
 */
public final class PointConverter {
    private PointConverter() {
    }

    public static Pair toWire(int start, int length, String text) {
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.max(from, Math.min(start + length, text.length()));
        int byteStart = text.substring(0, from).getBytes(StandardCharsets.UTF_8).length;
        int byteEnd = text.substring(0, to).getBytes(StandardCharsets.UTF_8).length;
        return new Pair(byteStart, byteEnd - byteStart);
    }

    public static Pair fromWire(int start, int length, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int from = Math.max(0, Math.min(start, bytes.length));
        int to = Math.max(from, Math.min(start + length, bytes.length));
        int charStart = new String(Arrays.copyOf(bytes, from), StandardCharsets.UTF_8).length();
        int charEnd = new String(Arrays.copyOf(bytes, to), StandardCharsets.UTF_8).length();
        return new Pair(charStart, charEnd - charStart);
    }
}
