package net.telvira.pojavlaunch.stellar;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;

/**
 * Genera el layout del HUD del cliente ({@link #HUD_PATH}) a partir del tamaño
 * GUI de la pantalla y de la variante elegida. Sólo se reescribe cuando cambia
 * la variante o el tamaño GUI. Todo es best-effort: ante cualquier fallo, el
 * archivo queda intacto.
 */
public final class StellarHud {

    /**
     * Relative to the instance directory.
     */
    public static final String HUD_PATH = "config/stellarclient/hud_layout.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Preferencia con la firma (versión, variante y tamaño GUI) del layout escrito. */
    private static final String PREF_SIG = "hud_layout_sig";

    /** Tamaños aproximados en píxeles GUI de los elementos. */
    private static final int PARTY_W = 46;
    /**
     * Scaled by 0.9 when used: the bossbar becomes 164×17.
     */
    private static final int BOSSBAR_W = 182, BOSSBAR_H = 19;

    private StellarHud() {}

    /** {ancho, alto, escala, densidad×1000} del lienzo GUI del cliente. */
    static int[] guiSize(File instance) {
        // Index 3 is the density as an int ×1000: 2.75 at scale 4 gives 688.
        final int guiW, guiH;
        final float density;
        DisplayMetrics dm = Tools.currentDisplayMetrics;
        if (dm != null && dm.widthPixels > 0) {
            // Lado largo como ancho y lado corto como alto (juego en horizontal).
            guiW = Math.max(dm.widthPixels, dm.heightPixels);
            guiH = Math.min(dm.widthPixels, dm.heightPixels);
            density = dm.density;
        } else {
            // Valores por defecto si no hay métricas de pantalla.
            guiW = 2400;
            guiH = 1080;
            density = 2.75f;
        }
        float m = LauncherPreferences.PREF_SCALE_FACTOR;
        // The negated test also turns NaN into 1.
        if (!(m > 0f)) m = 1f;
        // The minimum of 1 keeps the scale loop and the divisions valid.
        int w = Math.max(1, Math.round(guiW * m));
        int h = Math.max(1, Math.round(guiH * m));
        int gui = readGuiScale(new File(instance, "options.txt"));
        // La mayor escala que deja al menos 320×240, limitada por guiScale.
        int scale = 1;
        // guiScale 0 never equals a scale, so only the size bound stops the loop. For 2400×1080
        // that gives scale 4 (600×270); guiScale 3 stops at 800×360.
        while (scale != gui && scale < w && scale < h && (w / (scale + 1)) >= 320 && (h / (scale + 1)) >= 240)
            scale++;
        return new int[]{w / scale, h / scale, scale, Math.round(density * m / scale * 1000)};
    }

    /** Escribe el layout del HUD en la instancia si cambió la variante o el tamaño GUI. */
    public static void apply(Context context, File instance, String variant) {
        try {
            // Null and "servidor" both use the "arco" layout.
            if (variant == null || "servidor".equals(variant)) variant = "arco";
            int[] gui = guiSize(instance);
            File layout = new File(instance, HUD_PATH);
            // The signature holds the version prefix, the variant and the GUI size, but not the
            // density. A change to build only reaches existing installs if the "5|" prefix
            // changes.
            String sig = "5|" + variant + "|" + gui[0] + "x" + gui[1];
            if (!layout.isFile() || !sig.equals(StellarPrefs.get(context).getString(PREF_SIG, null))) {
                Map<String, Object> p = build(variant, gui[0], gui[1], gui[3] / 1000f);
                File parent = layout.getParentFile();
                // If the folder cannot be created, nothing is written and the signature is not
                // saved, so the next call tries again.
                if (parent == null || parent.isDirectory() || parent.mkdirs()) {
                    try (Writer writer = new OutputStreamWriter(new FileOutputStream(layout),
                            StandardCharsets.UTF_8)) {
                        writer.write(GSON.toJson(p));
                    }
                    // Saved only after the write succeeds, so a failed write leaves the signature
                    // stale and forces a retry.
                    StellarPrefs.get(context).edit().putString(PREF_SIG, sig).apply();
                }
            }
        } catch (IOException | RuntimeException ignored) {}
    }

    /**
     * Coordinates are in GUI pixels. density is the GUI density from guiSize, for example 0.688.
     */
    static Map<String, Object> build(String variant, int w, int h, float density) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("quests", el(5, 5, 0.6f));
        // Ancho del banner de trabajo según la variante.
        float jobW = ("pro".equals(variant) ? 294 : 438) * density;
        // With density 0.688 this is 438 × 0.688 = 301 for non-"pro" variants.
        int titleRight = Math.round(jobW);
        // Si queda poco ancho junto al banner, el trabajo baja.
        int jobY = w - titleRight < 280 ? Math.max(33, Math.round(PARTY_W * density) + 3) : 33;
        p.put("job", el(178, jobY, null));
        p.put("status", el(113, 5, 0.5f));
        // zurdos: la lista de party va pegada al borde derecho.
        p.put("party", "zurdos".equals(variant)
                ? el(Math.max(0, w - Math.round(PARTY_W * 0.9f) - 2), 59, 0.9f)
                : el(0, 59, 0.9f));
        int bbW = Math.round(BOSSBAR_W * 0.9f);
        int bbH = Math.round(BOSSBAR_H * 0.9f);
        int reserve = Math.round(290f * density);
        // With density 0.688 and h = 270: reserve = 200 and freeH = 270 − 193 = 77.
        int freeH = h - Math.round(density * 280f);
        // Bossbar en y=212 si cabe en el alto; si no, debajo del trabajo.
        int bbX, bbY;
        // 17 + 212 = 229 exceeds 77 in that example, so the bossbar goes to x = 178, y = jobY + 24
        // = 57.
        if ((reserve <= 1 || bbH + 212 <= freeH) && bbH + 212 <= h) {
            bbX = 1;
            bbY = 212;
        } else {
            bbX = Math.max(0, Math.min(w - bbW, 178));
            bbY = jobY + 24;
        }
        p.put("bossbar", el(bbX, bbY, 0.9f));
        // Efectos a la derecha del banner de trabajo.
        p.put("effects", el(titleRight + 3, 1, 0.6f));
        p.put("statusFollowsQuests", false);
        return p;
    }

    /**
     * With a null scale the "scale" key is left out of the JSON.
     */
    private static Map<String, Object> el(int x, int y, Float scale) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("x", x);
        e.put("y", y);
        if (scale != null) e.put("scale", scale);
        return e;
    }

    /**
     * Returns 3 when the file is missing, has no guiScale line or the value does not parse. The
     * first guiScale line wins.
     */
    private static int readGuiScale(File optionsFile) {
        if (!optionsFile.isFile()) return 3;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(optionsFile), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; )
                if (line.startsWith("guiScale:"))
                    return Integer.parseInt(line.substring("guiScale:".length()).trim());
        } catch (IOException | NumberFormatException ignored) {}
        return 3;
    }
}
