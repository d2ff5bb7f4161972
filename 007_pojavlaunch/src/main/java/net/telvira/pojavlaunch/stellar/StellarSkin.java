package net.telvira.pojavlaunch.stellar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.value.MinecraftAccount;

/**
 * Render de cuerpo entero del jugador.
 *
 * Se descarga el render de mc-heads.net y se cachea en disco en
 * {@code DIR_CACHE/stellar-skins/}.
 *
 * Las cuentas Microsoft usan su UUID (sin guiones); el resto cae al nombre; el
 * default es "MHF_Steve".
 *
 * La descarga es bloqueante: llamarla siempre fuera del hilo principal.
 */
public final class StellarSkin {

    /** Tamaño del render. */
    private static final int SIZE = 256;
    /** Tras este tiempo se re-descarga (pero se sirve la copia vieja hasta tener la nueva). */
    private static final long MAX_AGE_MS = 24L * 3600_000L;
    private static final String DEFAULT_ID = "MHF_Steve";
    /** Vigencia del render del default (30 días). */
    private static final long DEFAULT_MAX_AGE_MS = 30L * 24L * 3600_000L;

    private StellarSkin() {
    }

    /** El render CACHEADO de esta cuenta, o {@code null} si no hay (no toca la red). */
    public static Bitmap cached(MinecraftAccount account) {
        return cachedId(id(account));
    }

    /**
     * El render de cuerpo entero de esta cuenta (del caché o de la red), o
     * {@code null} si no se pudo. Tarda → llamarlo fuera del hilo principal.
     */
    public static Bitmap load(MinecraftAccount account) {
        return loadId(id(account), MAX_AGE_MS);
    }

    /** Igual que {@link #cached} para el DEFAULT (Steve), o {@code null} si no hay. */
    public static Bitmap cachedDefault() {
        return cachedId(DEFAULT_ID);
    }

    /**
     * El render del DEFAULT, cacheado 30 días. Tarda → fuera del hilo principal.
     */
    public static Bitmap loadDefault() {
        return loadId(DEFAULT_ID, DEFAULT_MAX_AGE_MS);
    }

    /** Descarga/caché de un render para un {@code id} ya sanitizado. */
    private static Bitmap loadId(String id, long maxAgeMs) {
        File dst = cacheFile(id);
        // A file dated in the future gives a negative age and is treated as fresh.
        if (!dst.isFile() || (System.currentTimeMillis() - dst.lastModified()) >= maxAgeMs) {
            // Se descarga al .part y, solo si decodifica bien, reemplaza al .png.
            // Si la descarga o el decode fallan, se sirve lo que ya había en disco.
            File tmp = new File(dst.getParentFile(), dst.getName() + ".part");
            boolean promoted = false;
            try {
                // id() keeps only [A-Za-z0-9_], so the id fits in the URL path and the file name
                // unchanged.
                Tools.downloadFile("https://mc-heads.net/body/" + id + '/' + SIZE, tmp.getAbsolutePath());
                Bitmap fresh = BitmapFactory.decodeFile(tmp.getAbsolutePath());
                if (fresh != null) {
                    if (dst.exists() && !dst.delete()) {
                        throw new IOException("no se pudo reemplazar la skin");
                    }
                    if (!tmp.renameTo(dst)) {
                        throw new IOException("no se pudo guardar la skin");
                    }
                    promoted = true;
                    // The bitmap decoded from the download is returned directly, without reading
                    // the cache again.
                    return fresh;
                }
            } catch (IOException | RuntimeException ignored) {
                // Fallo de red o de disco: se sirve el caché.
            } finally {
                // Also runs when the download did not decode (fresh == null), so a leftover .part
                // is removed.
                if (!promoted && tmp.exists()) tmp.delete();
            }
        }
        // Reached on failure or when the download does not decode: it serves the older copy, or
        // null if there is none.
        return cachedId(id);
    }

    /** Lee el caché de un {@code id} ya sanitizado, sin tocar la red. */
    private static Bitmap cachedId(String id) {
        File dst = cacheFile(id);
        return dst.isFile() ? BitmapFactory.decodeFile(dst.getAbsolutePath()) : null;
    }

    private static String id(MinecraftAccount account) {
        String uuid = account.profileId == null ? "" : account.profileId.replace("-", "");
        // The dashless profile id is used only for Microsoft accounts, when it has 32 characters
        // and is not all zeros; otherwise the username is used.
        String id = (account.isMicrosoft && uuid.length() == 32 && !uuid.matches("0+"))
                ? uuid
                : (account.username == null ? "Steve" : account.username);
        // Solo letras, dígitos y "_", para que la URL y el nombre del archivo
        // queden siempre válidos.
        String clean = id.replaceAll("[^A-Za-z0-9_]", "");
        // A name with no allowed characters, such as "---", falls back to "Steve".
        return clean.isEmpty() ? "Steve" : clean;
    }

    private static File cacheFile(String id) {
        File dir = new File(Tools.DIR_CACHE, "stellar-skins");
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        return new File(dir, id + ".png");
    }
}
