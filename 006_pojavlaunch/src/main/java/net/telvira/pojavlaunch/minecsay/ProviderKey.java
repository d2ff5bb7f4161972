/*
 * Rebuilds a stored string on request. value() XORs each maskedBytes entry with the matching
 * xorKey entry, keeps the low byte and decodes the result as UTF-8.
 */
package net.telvira.pojavlaunch.minecsay;

import java.nio.charset.StandardCharsets;

final class ProviderKey {
    // The key is stored XOR-masked; value() unmasks it byte by byte.
    private static final int[] maskedBytes = {80, 82, 79, 86, 73, 68, 69, 82, 95, 75, 69, 89};
    private static final int[] xorKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    static String value() {
        byte[] b = new byte[maskedBytes.length];
        // The loop is sized by maskedBytes, so xorKey must be at least as long.
        for (int i = 0; i < b.length; i++) b[i] = (byte) (maskedBytes[i] ^ xorKey[i]);
        return new String(b, StandardCharsets.UTF_8);
    }
}
