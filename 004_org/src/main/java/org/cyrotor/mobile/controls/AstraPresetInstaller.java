/*
 * Installs bundled control preset JSON files into a profiles directory without overwriting copies
 * the user has edited. install decides for each preset by comparing SHA-256 fingerprints of the
 * file on disk with three others: the bundled bytes, a fixed legacy fingerprint, and the
 * fingerprint last recorded in a properties manifest kept in the same directory. Presets and the
 * manifest are both written through replace, which goes through a synced temporary file and a
 * rename. Calls are serialized on the class lock, so installs within one process cannot interleave
 * manifest reads and writes.
 */
package org.cyrotor.mobile.controls;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Properties;

public final class AstraPresetInstaller {
    private static final String MANIFEST = ".astra-presets.properties";
    private static final String[] NAMES = {
        "astra_classic.json", "astra_compact.json", "astra_modded.json"
    };
    /**
     * Each entry is the fingerprint of an earlier shipped version of the preset at the same index
     * in NAMES; a file matching it is treated as unmodified and upgraded.
     */
    private static final String[] LEGACY = {
        "9d176b5f6c4956e4ac9daaee6617d1f2ae6a6889c24b2360e03caada167188a55",
        "47b6aeec825a8214eaa33aad4c20b0cbe9c5217e0bdba86faec3a81984df7596",
        "10b0a7e5cdbe2b5334c1b1313acf9adbd1313e5a81bc152119788bd35acbbcd6"
    };

    private AstraPresetInstaller() {}

    public static synchronized void install(
        File profilesDir, String name, byte[] bundled
    ) throws IOException {
        int index = -1;
        // The index links the name to its LEGACY fingerprint, and any name outside NAMES is
        // rejected before the disk is touched.
        for (int i = 0; i < NAMES.length; i++) if (NAMES[i].equals(name)) index = i;
        if (index < 0) throw new IOException("Unknown control preset: " + name);
        if (!profilesDir.isDirectory() && !profilesDir.mkdirs()) {
            throw new IOException("Cannot create " + profilesDir);
        }
        File manifest = new File(profilesDir, MANIFEST);
        Properties state = new Properties();
        // A missing manifest leaves state empty, so only bundled or legacy matches count as
        // unmodified.
        if (manifest.isFile()) {
            try (FileInputStream in = new FileInputStream(manifest)) { state.load(in); }
        }
        File target = new File(profilesDir, name);
        String bundledHash = fingerprint(bundled);
        if (target.exists()) {
            String current;
            try (FileInputStream in = new FileInputStream(target)) {
                current = fingerprint(read(in));
            }
            // Content matching none of the three known fingerprints is left alone, and the
            // manifest is not rewritten either.
            if (!current.equals(bundledHash)
                && !current.equals(LEGACY[index])
                && !current.equals(state.getProperty(name))) {
                return; // user-modified
            }
            if (current.equals(bundledHash)) {
                // If the file is already current and already recorded, nothing is written; if it
                // matches but the manifest lacks the entry, control falls through to record it.
                if (bundledHash.equals(state.getProperty(name))) return;
            } else {
                replace(target, bundled);
            }
        } else {
            // A missing target, including one the user deleted, is installed again.
            replace(target, bundled);
        }
        // Only this name's entry changes; other presets' recorded fingerprints are kept as loaded.
        state.setProperty(name, bundledHash);
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        state.store(content, "Unmodified bundled Astra control presets");
        replace(manifest, content.toByteArray());
    }

    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads to the end of the stream without closing it; the caller owns the stream.
        for (int size; (size = in.read(buffer)) != -1;) out.write(buffer, 0, size);
        return out.toByteArray();
    }

    private static void replace(File target, byte[] data) throws IOException {
        // Creating the temp file in the target's directory keeps the rename on one file system.
        File temp = File.createTempFile("astra-preset-", ".tmp", target.getParentFile());
        try {
            try (FileOutputStream out = new FileOutputStream(temp)) {
                out.write(data);
                // Syncing before the rename means the renamed file has its data on disk, not just
                // in buffers.
                out.getFD().sync();
            }
            if (!temp.renameTo(target)) {
                if (!target.isFile()) throw new IOException("Cannot replace " + target);
                // createTempFile only reserves a unique name; it is deleted so the existing target
                // can be renamed onto it as a backup.
                File previous = File.createTempFile("astra-previous-", ".bak", target.getParentFile());
                if (!previous.delete() || !target.renameTo(previous)) {
                    previous.delete();
                    throw new IOException("Cannot back up " + target);
                }
                if (!temp.renameTo(target)) {
                    boolean restored = previous.renameTo(target);
                    throw new IOException("Cannot replace " + target
                        + (restored ? " (original restored)" : " (original retained at " + previous + ")"));
                }
                previous.delete();
            }
        } finally {
            // Removes the temporary file whenever it was not moved into place, including after an
            // exception.
            if (temp.exists()) temp.delete();
        }
    }

    private static String fingerprint(byte[] data) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder text = new StringBuilder(64);
            // Each byte is masked to 0..255 and written as two lowercase hex digits, giving 64
            // characters; Locale.ROOT keeps the digits ASCII.
            for (byte value : hash) text.append(String.format(Locale.ROOT, "%02x", value & 0xff));
            return text.toString();
        } catch (NoSuchAlgorithmException exception) {
            // Every Java platform must provide SHA-256, so this path is not expected to run.
            throw new AssertionError(exception);
        }
    }
}
