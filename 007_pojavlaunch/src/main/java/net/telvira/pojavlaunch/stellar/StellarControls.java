package net.telvira.pojavlaunch.stellar;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

/**
 * Tier-independent control-layout choice: one of the four bundled layouts (Arco, Clásico,
 * Pro, Zurdos), or the server-provided layout.
 *
 * A bundled layout is copied from assets into the controls dir and set as the controlFile on
 * every per-tier Stellar profile. When "remember my choice" is off, the picker is asked again.
 */
public final class StellarControls {

    /**
     * Immutable description of one bundled layout card. Every int field is an Android resource id,
     * not a literal value.
     */
    public static final class Layout {
        public final String key;          // 'arco' | 'clasico' | 'pro' | 'zurdos'
        public final int name;            // title string
        public final int tagline;         // short line under the name
        public final int details;         // long line shown on the focused card
        public final int preview;         // drawable
        public final boolean recommended;

        Layout(String key, int name, int tagline, int details, int preview, boolean recommended) {
            this.key = key; this.name = name; this.tagline = tagline; this.details = details;
            this.preview = preview; this.recommended = recommended;
        }
    }

    // Recommended first. Keys match assets/stellar-layouts/<key>.json.
    public static final Layout[] LAYOUTS = {
        new Layout("arco",    R.string.stellar_layout_arco,    R.string.stellar_layout_arco_tag,    R.string.stellar_layout_arco_details,    R.drawable.stellar_layout_arco,    true),
        new Layout("clasico", R.string.stellar_layout_clasico, R.string.stellar_layout_clasico_tag, R.string.stellar_layout_clasico_details, R.drawable.stellar_layout_clasico, false),
        new Layout("pro",     R.string.stellar_layout_pro,     R.string.stellar_layout_pro_tag,     R.string.stellar_layout_pro_details,     R.drawable.stellar_layout_pro,     false),
        new Layout("zurdos",  R.string.stellar_layout_zurdos,  R.string.stellar_layout_zurdos_tag,  R.string.stellar_layout_zurdos_details,  R.drawable.stellar_layout_zurdos,  false)
    };

    /** Sentinel "layout" = the server-provided file instead of one of the four. */
    public static final String SERVER = "servidor";

    /**
     * These keys live in StellarPrefs. Renaming them makes every player look unchosen again.
     */
    private static final String PREF_CHOICE = "controls_layout";
    private static final String PREF_REMEMBER = "controls_layout_remember";
    /** Per-layout last-installed json sha, so the same layout is re-copied only when changed. */
    private static final String PREF_SHA = "controls_layout_sha_";

    private StellarControls() {}

    // ---- The player's choice ---------------------------------------------------------------

    /** The chosen layout key ('arco'… or {@link #SERVER}), or null if not chosen yet. */
    public static String choice(Context context) {
        // An empty stored string counts as no choice, the same as a missing one.
        String value = StellarPrefs.get(context).getString(PREF_CHOICE, null);
        if (value == null || value.isEmpty()) return null;
        if (SERVER.equals(value)) return value;
        // Only keys still listed in LAYOUTS are accepted. A layout removed from the array
        // therefore reads as unchosen, and the picker is shown again.
        for (Layout l : LAYOUTS) if (l.key.equals(value)) return value;
        return null; // unknown stored key → treat as unchosen
    }

    /** True once the player has picked a layout at least once. */
    public static boolean hasChoice(Context context) {
        return choice(context) != null;
    }

    /** Whether to auto-apply silently at launch (true) or re-ask every time (false). Default true. */
    public static boolean remember(Context context) {
        // Defaults to true, so after the first pick the picker stays hidden unless the player
        // unticks the box.
        return StellarPrefs.get(context).getBoolean(PREF_REMEMBER, true);
    }

    public static void setRemember(Context context, boolean remember) {
        StellarPrefs.get(context).edit().putBoolean(PREF_REMEMBER, remember).apply();
    }

    /** True at launch when the picker should be shown: nothing chosen yet, or not remembering. */
    public static boolean shouldAsk(Context context) {
        // On a first run this is true whatever the remember flag says.
        return !hasChoice(context) || !remember(context);
    }

    // ---- Applying it --------------------------------------------------------------------------

    /**
     * Persist the choice, install the chosen bundled layout into the controls dir and set it as the
     * default control on every per-tier Stellar profile. For {@link #SERVER} only the choice is
     * persisted. Throws IOException on an I/O failure reading the asset or writing the control file.
     */
    public static void choose(Context context, String key) throws IOException {
        // The choice is stored before installing. If install throws, the key stays saved but no
        // profile is changed. apply() writes asynchronously.
        StellarPrefs.get(context).edit().putString(PREF_CHOICE, key).apply();
        String controlFile = install(context, key);
        // install returns null for SERVER, so profiles keep whatever controlFile they already had.
        if (controlFile != null) setOnProfile(controlFile);
    }

    /** Resolve a layout's friendly info for UI copy; returns null for {@link #SERVER} / unknown. */
    public static Layout find(String key) {
        if (key == null) return null;
        for (Layout l : LAYOUTS) if (l.key.equals(key)) return l;
        return null;
    }

    // ---- Internals ----------------------------------------------------------------------------

    /**
     * Materialise the chosen layout as a control file in Tools.CTRLMAP_PATH and return its name, or
     * null when there is nothing to install (null key or SERVER). The json is copied from assets
     * whenever the file is missing or its bytes differ from what we last installed.
     */
    static String install(Context context, String key) throws IOException {
        if (key == null || SERVER.equals(key)) return null;

        String assetJson = "stellar-layouts/" + key + ".json";
        File dest = new File(Tools.CTRLMAP_PATH, fileName(key));

        byte[] data;
        // The key is spliced into the asset path. A key with no matching asset makes open throw,
        // and nothing is written.
        try (InputStream in = context.getAssets().open(assetJson)) {
            data = readAll(in);
        }
        String sha = sha256(data);
        String shaKey = PREF_SHA + key;
        // Only the asset hash is compared with the stored one, never the file on disk. A
        // hand-edited dest survives until the bundled asset changes or the file disappears.
        boolean changed = !dest.isFile() || !sha.equals(StellarPrefs.get(context).getString(shaKey, null));
        if (changed) {
            File parent = dest.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("No se pudo crear " + parent);
            }
            try (OutputStream out = new FileOutputStream(dest)) {
                out.write(data);
            }
            // The hash is stored only after the write succeeded, so a failed write is retried on
            // the next call.
            StellarPrefs.get(context).edit().putString(shaKey, sha).apply();
        }
        // Only the bare file name is returned, and that is what ends up on the profiles.
        return dest.getName();
    }

    /** Stable file name for a layout inside CTRLMAP_PATH. */
    public static String fileName(String key) {
        // For example "arco" gives "stellar-arco.json", and SERVER gives "stellar.json".
        return SERVER.equals(key) ? "stellar.json" : "stellar-" + key + ".json";
    }

    /** Set controlFile = controlFile on every per-tier Stellar profile, write once if anything moved. */
    static void setOnProfile(String controlFile) {
        // Reload first so unrelated edits made since the last load are not overwritten by the
        // write below.
        LauncherProfiles.load();
        boolean changed = false;
        for (StellarTier tier : StellarTier.values()) {
            String key = StellarPackManager.profileKey(tier);
            MinecraftProfile profile = LauncherProfiles.mainProfileJson.profiles.get(key);
            // A tier with no profile is skipped. No profile is ever created here.
            if (profile == null) continue;
            if (!controlFile.equals(profile.controlFile)) {
                profile.controlFile = controlFile;
                changed = true;
            }
        }
        // Nothing is written when every existing profile already points at this file.
        if (changed) LauncherProfiles.write();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 16 KiB read chunks. The whole asset still ends up in memory.
        byte[] buffer = new byte[16 * 1024];
        int read;
        while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
        return out.toByteArray();
    }

    private static String sha256(byte[] data) throws IOException {
        try {
            return StellarHttp.hex(MessageDigest
                    .getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this wrapper only satisfies the checked
            // exception.
            throw new IOException(e);
        }
    }
}
