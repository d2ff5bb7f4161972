package net.telvira.pojavlaunch.stellar;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;

/**
 * Ajustes de rendimiento que hacen el juego más ligero en equipos débiles.
 *
 * Solo toca options.txt del juego y el límite de RAM del launcher. Todo se
 * reaplica con solo subir VERSION / KEYS_VERSION.
 */
public final class StellarPerf {

    private static final String TAG = "StellarPerf";
    /**
     * Two separate signatures, so the key fix and the performance tuning each rerun on their own
     * version bump. This one holds "VERSION|weak" or "VERSION|strong"; PREF_KEYS holds
     * KEYS_VERSION as text.
     */
    private static final String PREF_SIG = "perf_sig";
    private static final String PREF_KEYS = "keys_sig";

    /**
     * Versión actual de los ajustes de options.txt.
     * Súbela para reaplicar los ajustes en las instalaciones existentes.
     */
    private static final int VERSION = 1;

    /**
     * Versión del arreglo de teclas. Se versiona aparte de VERSION: subirla
     * no reaplica los ajustes de rendimiento.
     */
    private static final int KEYS_VERSION = 1;

    /** Teclas del mod que se fijan en options.txt. */
    private static final Map<String, String> FIXED_KEYS = new LinkedHashMap<>();
    static {
        // Insertion order matters: keys missing from options.txt are appended at the end in
        // exactly this order.
        FIXED_KEYS.put("key_key.stellarclient.phone", "key.keyboard.c");
        FIXED_KEYS.put("key_key.stellarclient.backpack", "key.keyboard.b");
        FIXED_KEYS.put("key_key.saveToolbarActivator", "key.keyboard.unknown");
    }

    private StellarPerf() {
    }

    /**
     * @return true si el equipo cuenta como débil (< 6000 MB de RAM física).
     */
    static boolean isWeak(Context context) {
        // Same 6000 MB cut as StellarTier.suggest; change both together or the two will classify a
        // device differently.
        return Tools.getTotalDeviceMemory(context) < 6000;
    }

    /**
     * Aplica los ajustes que falten. Reaplica cuando VERSION sube o el
     * equipo cambia de categoría (fuerte/débil). Además, corrige las teclas
     * una sola vez por KEYS_VERSION. Seguro de llamar en cada arranque: si
     * nada cambió, no toca nada.
     */
    public static void apply(Context context, File gameDir) {
        // Arreglo puntual de las teclas (sin importar la categoría del equipo).
        fixKeys(context, gameDir);

        // Example: VERSION 1 on a 4000 MB device gives "1|weak". If a later reading lands at 6000
        // MB or more, it becomes "1|strong" and the tuning runs again.
        boolean weak = isWeak(context);
        String sig = VERSION + "|" + (weak ? "weak" : "strong");
        // The signature is saved only after both steps return, so a thrown write error means
        // another attempt on the next start.
        if (sig.equals(StellarPrefs.get(context).getString(PREF_SIG, null))) {
            return;
        }
        try {
            // options.txt: renderizado, FPS y pantalla.
            tuneOptions(new File(gameDir, "options.txt"), weak);
            // Techo de RAM según la memoria del equipo.
            clampRam(context);
            // Sella la versión aplicada para no repetir la escritura hasta la próxima.
            StellarPrefs.get(context).edit().putString(PREF_SIG, sig).apply();
        } catch (IOException | RuntimeException e) {
            // No bloquear el inicio por un fallo de escritura.
            Log.w(TAG, "No se pudieron aplicar los ajustes de rendimiento", e);
        }
    }

    /**
     * Fija en options.txt las teclas del mod: las que ya existen se
     * reescriben con el valor fijado y las que faltan se añaden al final.
     */
    private static void fixKeys(Context context, File gameDir) {
        String sig = String.valueOf(KEYS_VERSION);
        // PREF_KEYS is written only after the file is replaced, so a failed write is retried on
        // the next start.
        if (sig.equals(StellarPrefs.get(context).getString(PREF_KEYS, null))) {
            return;
        }
        try {
            File options = new File(gameDir, "options.txt");
            // A missing options.txt reads as an empty list, so every fixed key is appended and the
            // file is created.
            List<String> lines = readLines(options);

            Map<String, String> fill = new LinkedHashMap<>(FIXED_KEYS);
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i);
                int eq = line.indexOf(':');
                // Skips lines with no colon and lines that start with one, which would give an
                // empty key.
                if (eq <= 0) continue;
                String key = line.substring(0, eq);
                // remove() means only the first line for a key is rewritten; any later duplicate
                // lines are kept as they are.
                String repl = fill.remove(key);
                if (repl == null) continue;
                lines.set(i, key + ":" + repl);
            }
            // Teclas que aún no existen: se añaden al final.
            for (Map.Entry<String, String> e : fill.entrySet()) {
                lines.add(e.getKey() + ":" + e.getValue());
            }
            writeLines(options, lines);
            StellarPrefs.get(context).edit().putString(PREF_KEYS, sig).apply();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "No se pudieron corregir las teclas", e);
        }
    }

    private static List<String> readLines(File f) throws IOException {
        List<String> lines = new ArrayList<>();
        if (!f.isFile()) return lines;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                new FileInputStream(f), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static void writeLines(File dst, List<String> lines) throws IOException {
        File parent = dst.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("No existe la carpeta del juego");
        }
        // The full content goes to a sibling temp file first, so options.txt is not touched until
        // the new text is completely written.
        File tmp = new File(dst.getPath() + ".stellar-tmp");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            for (String s : lines) {
                w.write(s);
                w.write('\n');
            }
        }
        // If renaming over an existing file fails, the old file is deleted and the rename is tried
        // once more before giving up.
        if (!tmp.renameTo(dst)) {
            if (!dst.delete() || !tmp.renameTo(dst)) {
                throw new IOException("No se pudo reemplazar options.txt");
            }
        }
    }

    // ---------------------------------------------------------------------
    // RAM dinámica: techo que deja memoria al sistema
    // ---------------------------------------------------------------------

    /**
     * Techo seguro de RAM para Minecraft: deja al sistema operativo memoria
     * suficiente.
     *
     *   - ≥ 5000 MB → total − 1 GB.
     *   - ≥ 2 GB → total − 1.5 GB.
     *   - < 2 GB → total − 512 MB, entre 256 MB y 1 GB.
     */
    static int safeMaxRam(Context context) {
        int total = Tools.getTotalDeviceMemory(context);
        // Examples: 1500 MB gives 988, 700 gives 256 (floor), and 1900 gives 1024 (cap). At 2048
        // the reserve jumps to 1536, leaving 512. 3000 gives 1464 and 8000 gives 7000; note 5000
        // is the boundary, not 5120.
        if (total < 2048) {
            return Math.max(256, Math.min(1024, total - 512));
        }
        return total - (total < 5000 ? 1536 : 1024);
    }

    /**
     * Baja la asignación de RAM guardada hasta el techo seguro, si la supera.
     * Se actualiza la caché en memoria para que el lanzamiento ya use el valor.
     */
    static void clampRam(Context context) {
        int safe = safeMaxRam(context);
        android.content.SharedPreferences def = LauncherPreferences.DEFAULT_PREF;
        // This only ever lowers the value. When "allocation" was never stored, the in-memory value
        // stands in for it.
        if (def.getInt("allocation", LauncherPreferences.PREF_RAM_ALLOCATION) > safe) {
            // commit() writes synchronously, and the static is updated too, so a launch in this
            // same process already sees the new ceiling.
            def.edit().putInt("allocation", safe).commit();
            LauncherPreferences.PREF_RAM_ALLOCATION = safe;
        }
    }

    // ---------------------------------------------------------------------
    // options.txt: renderizado, FPS y pantalla
    // ---------------------------------------------------------------------

    private static void tuneOptions(File options, boolean weak) throws IOException {
        // La mayoría son números/booleanos (se escriben tal cual), pero
        // "renderClouds" es una cadena y se escribe entre comillas.
        Map<String, String> want = new LinkedHashMap<>();
        // Distancia de render / simulación.
        want.put("renderDistance", weak ? "4" : "6");
        // simulationDistance, entityShadows and mipmapLevels are the same for both categories.
        want.put("simulationDistance", "5");
        // Limitador de FPS: menos en equipos débiles.
        want.put("maxFps", weak ? "60" : "90");
        want.put("entityShadows", "false");
        want.put("biomeBlendRadius", weak ? "0" : "1");
        // Escala de distancia de entidades.
        want.put("entityDistanceScaling", weak ? "0.5" : "0.75");
        // Mipmaps apagados.
        want.put("mipmapLevels", "0");
        if (weak) {
            want.put("graphicsMode", "0");   // Rápido
            // Nubes apagadas.
            want.put("renderClouds", "\"false\"");
            want.put("ao", "false");         // Oclusión Ambiental = OFF
            want.put("particles", "1");      // Partículas = Pocas
        } else {
            want.put("renderClouds", "\"fast\""); // Nubes = Rápido
        }

        List<String> lines = new ArrayList<>();
        if (options.isFile()) {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(
                    new FileInputStream(options), StandardCharsets.UTF_8))) {
                String line;
                while ((line = r.readLine()) != null) lines.add(line);
            }
        }
        // Las claves existentes solo se bajan, nunca se suben.
        Map<String, String> missing = new LinkedHashMap<>(want);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            int eq = line.indexOf(':');
            if (eq <= 0) continue;
            String key = line.substring(0, eq);
            // As in fixKeys, only the first occurrence of each key is considered.
            String newValue = missing.remove(key);
            if (newValue == null) continue;
            // Compared trimmed. If lowered() keeps the current value, the line is left
            // byte-for-byte untouched.
            String existing = line.substring(eq + 1).trim();
            String chosen = lowered(key, existing, newValue);
            if (!chosen.equals(existing)) {
                lines.set(i, key + ":" + chosen);
            }
        }
        // Las claves faltantes se añaden al final.
        for (Map.Entry<String, String> e : missing.entrySet()) {
            // Appended verbatim, so renderClouds keeps its quotes here.
            lines.add(e.getKey() + ":" + e.getValue());
        }

        // Si la carpeta del juego no existe ni se puede crear, no se escribe nada.
        File parent = options.getParentFile();
        // Returning here throws nothing, so apply() still stores the signature and this tuning is
        // not retried until VERSION or the category changes.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) return;
        File tmp = new File(options.getPath() + ".stellar-tmp");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            for (String s : lines) {
                w.write(s);
                w.write('\n');
            }
        }
        if (!tmp.renameTo(options)) {
            if (!options.delete() || !tmp.renameTo(options)) {
                throw new IOException("No se pudo reemplazar options.txt");
            }
        }
    }

    /** Devuelve el valor más bajo entre el actual y el deseado (nunca sube las opciones). */
    static String lowered(String key, String existing, String wanted) {
        // Las cadenas de options.txt llegan entre comillas ("fast"): se compara
        // sin ellas y se reescribe con ellas si el valor actual las tenía.
        boolean quoted = existing.length() >= 2
                && existing.startsWith("\"") && existing.endsWith("\"");
        // Example: existing "\"fast\"" becomes ex "fast" with quoted true. The wanted value is
        // unquoted the same way.
        String ex = quoted ? existing.substring(1, existing.length() - 1) : existing;
        String wa = wanted.startsWith("\"") && wanted.endsWith("\"") && wanted.length() >= 2
                ? wanted.substring(1, wanted.length() - 1) : wanted;

        // Las nubes se ordenan por coste de renderizado:
        //   false < fast < true
        if ("renderClouds".equals(key)) {
            // Ties keep the current value. Example: current true with wanted "false" gives false;
            // current false with wanted "fast" stays false.
            String chosen = cloudRank(ex) <= cloudRank(wa) ? ex : wa;
            return chosen.equals(ex) ? existing : (quoted ? "\"" + chosen + "\"" : chosen);
        }

        try {
            // En "particles" un número mayor significa menos partículas.
            boolean byHigh = "particles".equals(key);
            double nex = Double.parseDouble(ex);
            double nwa = Double.parseDouble(wa);
            // Examples: maxFps 120 against 60 gives 60; maxFps 30 stays 30; particles 2 against 1
            // stays 2, since higher means fewer. Equal values such as "60.0" and "60" keep the
            // current text.
            String chosen = byHigh ? (nex >= nwa ? ex : wa) : (nex <= nwa ? ex : wa);
            return chosen.equals(ex) ? existing : (quoted ? "\"" + chosen + "\"" : chosen);
        } catch (NumberFormatException e) {
            // No numérico: se fuerza el valor deseado.
            return wa.equals(ex) ? existing : (quoted ? "\"" + wa + "\"" : wa);
        }
    }

    /** Rango de coste de renderizado de las nubes: mayor = más pesado. */
    private static int cloudRank(String v) {
        switch (v) {
            case "false": return 0;
            case "fast":  return 1;
            // Anything unrecognised ranks as heaviest, so it is always replaced by the wanted
            // value.
            default:      return 2; // true o cualquiera desconocido → alto
        }
    }

}
