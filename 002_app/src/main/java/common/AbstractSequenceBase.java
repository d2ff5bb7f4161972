package common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Хеши файлов: тип 1 — SHA-1, 2 — SHA-256, 3 — SHA-512, в виде строчного hex.
 */
public class AbstractSequenceBase {
    private static final Pattern HEX = Pattern.compile("[0-9a-f]+");

    public static String algorithm(int type) {
        switch (type) {
            case 1:
                return "SHA-1";
            case 2:
                return "SHA-256";
            case 3:
                return "SHA-512";
            default:
                throw new IllegalArgumentException("hash type " + type);
        }
    }

    /** Hex length of a hash of this type: 40, 64 or 128. */
    public static int hexLength(int type) {
        switch (type) {
            case 1:
                return 40;
            case 2:
                return 64;
            case 3:
                return 128;
            default:
                throw new IllegalArgumentException("hash type " + type);
        }
    }

    /**
     * Trims and lowercases the hash and checks it is hex of the type's length; throws
     * SecurityException otherwise.
     */
    public static String normalizeHash(int type, String hash) {
        String normalized = hash.trim().toLowerCase(Locale.ROOT);
        if (normalized.length() != hexLength(type) || !HEX.matcher(normalized).matches()) {
            throw new SecurityException("Неверная контрольная сумма файла.");
        }
        return normalized;
    }

    /** The file's hash of this type as lowercase hex. */
    public static String hashFile(File file, int type) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(algorithm(type));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        byte[] buffer = new byte[65536];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return sb.toString();
    }
}
