/*
 * Holds one hard-coded 64-character hex key and a set of key strings that are refused. hexKeyBytes
 * lower-cases the key and returns null if it is empty or listed in rejectedKeys. Otherwise it
 * turns each pair of hex characters into one byte of a 32-byte array.
 */
package app.verify;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/**
 * {@link TrustedKeys} — зашитый ключ (64 hex-символа) и значения ключа, которые не принимаются.
 */
public abstract class TrustedKeys {
    public static final Set rejectedKeys;

    static {
        Object[] keys = {
                "4c64d5886a2d35e5ab8c1e7df196da3211dfc43edbd516fafd77cdfad46889b5"
        };
        HashSet<Object> keySet = new HashSet<>(1);
        Object key = keys[0];
        Objects.requireNonNull(key);
        if (!keySet.add(key)) {
            throw new IllegalArgumentException("duplicate element: " + key);
        }
        rejectedKeys = Collections.unmodifiableSet(keySet);
    }

    /** Байты зашитого ключа или null, если ключ пуст или отвергнут. */
    public static byte[] hexKeyBytes() {
        // The key is lower-cased before the set lookup, so an upper-case spelling of a refused key
        // still matches the lower-case entry.
        String key = "a3afdff8be38fb51fab0d8ccc6de366ba7e8a6f05c1c0f564a870224c473e74e".toLowerCase(
                Locale.ROOT);
        if (key.isEmpty() || rejectedKeys.contains(key)) {
            return null;
        }
        // The length check runs after the null cases, so an empty key returns null instead of
        // throwing.
        if (key.length() != 64) {
            throw new IllegalArgumentException(
                    "Ключ — 64 hex-символа.");
        }
        byte[] bytes = new byte[32];
        for (int i = 0; i < 32; i++) {
            int offset = i * 2;
            String pair = key.substring(offset, offset + 2);
            // Characters 2i and 2i+1 give byte i: "ff" parses to 255, which the cast stores as −1.
            bytes[i] = (byte) Integer.parseInt(
                    pair,
                    16);
        }
        return bytes;
    }
}
