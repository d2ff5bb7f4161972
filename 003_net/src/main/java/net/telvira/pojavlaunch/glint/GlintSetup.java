/*
 * Builds a new Glint Fabric profile for phones and re-applies its companion files on existing
 * profiles. run picks a game version the touch mod supports, fetches a Fabric loader profile,
 * writes it into the versions directory, installs Fabric API, the touch mod and the performance
 * pack from Modrinth into a per-version instance, tunes the instance, then registers the profile
 * and makes it current. Progress goes through Listener at fixed percentages from 5 to 100. A
 * failed mod install is logged and recorded in Result.skipped, while failures to choose a version
 * or loader, read Fabric's JSON or copy the touch layout throw. ensureCompanions and
 * adoptTouchLayout repair existing profiles and only log their failures.
 */
package net.telvira.pojavlaunch.glint;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.modloaders.FabricVersion;
import net.telvira.pojavlaunch.modloaders.FabriclikeUtils;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.utils.DownloadUtils;
import net.telvira.pojavlaunch.utils.FileUtils;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

import org.json.JSONException;
import org.json.JSONObject;

/** Build and repair Glint-owned Fabric profiles and mobile mod packs. */
public final class GlintSetup {

    private static final String TAG = "GlintSetup";
    /**
     * Installed in this order, with progress 45 + i * 9, giving 45, 54, 63, 72 and 81.
     */
    public static final String[] MOBILE_PACK =
        { "lithium", "ferrite-core", "modernfix", "entityculling", "dynamic-fps" };
    /**
     * Modrinth slug used both to filter game versions in pickGameVersion and for the install in
     * run.
     */
    public static final String CONTROLS_MOD = "touchcontroller";

    /** The newest Fabric game version this launcher builds. */
    public static final String MOBILE_MAX_VERSION = "26.2";

    /** Touch HUD asset for TouchController profiles. */
    public static final String TOUCH_LAYOUT = "glint-touch.json";
    /** Bump whenever TOUCH_LAYOUT changes materially. Profiles on an older
     * copy are re-installed automatically. */
    public static final int TOUCH_LAYOUT_VERSION = 2;
    /**
     * Packaged asset copied to mods/BOOST_JAR by ensureCompanions.
     */
    public static final String BOOST_ASSET = "glint/selnefen-boost.jar";
    /**
     * The only booster file name ensureCompanions keeps; other selnefen-boost*.jar files in mods
     * are deleted.
     */
    public static final String BOOST_JAR = "selnefen-boost.jar";
    /** The one game version the booster is copied for. */
    public static final String BOOST_GAME_VERSION = "26.2";

    public interface Listener {
        /**
         * Called on the thread that runs run, with percentages that only rise.
         */
        void step(String task, int percent);
    }

    public static final class Result {
        public final String profileKey;
        public final String gameVersion;
        /**
         * Display names "Fabric API" and "TouchController" for the two core mods, raw slugs for
         * pack entries.
         */
        public final List<String> skipped;

        Result(String profileKey, String gameVersion, List<String> skipped) {
            this.profileKey = profileKey;
            this.gameVersion = gameVersion;
            this.skipped = skipped;
        }
    }

    private GlintSetup() {
    }

    /** Overwrite the packaged HUD into the launcher's control-map directory. */
    public static void installTouchLayout(Context context) throws IOException {
        // Writes to the one shared file in the control-map directory, so each call overwrites the
        // copy that every Glint profile uses.
        File target = new File(Tools.CTRLMAP_PATH);
        FileUtils.ensureDirectory(target);
        File file = new File(target, TOUCH_LAYOUT);
        try (InputStream in = context.getAssets().open(TOUCH_LAYOUT);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[16384];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
    }

    /** A profile with the touch mod but no chosen layout: adopt the Glint HUD.
     * Returns whether the profile changed. A layout already set on the profile
     * is never touched. */
    public static boolean adoptTouchLayout(Context context,
                                           net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile profile) {
        // Returns false without writing when there is no profile, a control file is already
        // chosen, or the game directory lacks the touch mod.
        if (profile == null || profile.controlFile != null
            || !Tools.hasTouchController(Tools.getGameDirPath(profile))) return false;
        try {
            installTouchLayout(context);
        } catch (IOException e) {
            Log.w(TAG, "touch layout", e);
            return false;
        }
        // The profile is changed only after a successful copy, and LauncherProfiles.write then
        // saves all profiles.
        profile.controlFile = TOUCH_LAYOUT;
        net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles.write();
        return true;
    }

    /**
     * Compares dot-separated segments numerically, treating missing or non-numeric segments as 0:
     * "1.21" equals "1.21.0", "1.21.4" beats "1.21" because 4 > 0, and "26.2" beats "1.21.4"
     * because 26 > 1.
     */
    public static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? parse(left[i]) : 0;
            int r = i < right.length ? parse(right[i]) : 0;
            if (l != r) return Integer.compare(l, r);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /** First stable Fabric release up to MOBILE_MAX_VERSION that the touch mod
     * supports, else the first stable release up to it. */
    public static String pickGameVersion(FabricVersion[] fabricVersions) throws IOException {
        // Network call; the first stable, supported version in the order Fabric listed is chosen,
        // not the highest number.
        List<String> supported = GlintModrinth.gameVersions(CONTROLS_MOD, "fabric");
        for (FabricVersion version : fabricVersions) {
            if (version.stable && supported.contains(version.version)
                && compareVersions(version.version, MOBILE_MAX_VERSION) <= 0) return version.version;
        }
        // Fallback that ignores touch mod support but still keeps the version cap.
        for (FabricVersion version : fabricVersions) {
            if (version.stable && compareVersions(version.version, MOBILE_MAX_VERSION) <= 0) return version.version;
        }
        throw new IOException("Fabric returned no stable game versions");
    }

    /** Re-plant the companions on a profile: set-aside mods, SelneFen Lite,
     * an outdated Glint touch layout, and the booster on a 26.2 profile that
     * has Fabric API. */
    public static void ensureCompanions(Context context,
                                        net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile profile) {
        // Order below: restore set-aside mods, refresh the shader, refresh an outdated layout,
        // then handle the booster only on a matching version.
        if (profile == null) return;
        // Put back mods GlintModDoctor set aside while it is not active
        if (!GlintModDoctor.active(profile)) GlintModDoctor.restoreAll(profile);
        GlintShaders.refreshLite(context, profile);
        // Re-install the Glint layout when the installed copy is older than
        // TOUCH_LAYOUT_VERSION; a player's own control file is left alone.
        if (TOUCH_LAYOUT.equals(profile.controlFile)
            && LauncherPreferences.DEFAULT_PREF.getInt(
                "glintTouchLayoutVersion", 1) < TOUCH_LAYOUT_VERSION) {
            try {
                installTouchLayout(context);
                // The version is recorded only after a successful copy, so a failed copy is
                // retried on the next call; it is device-wide because the layout file is shared.
                LauncherPreferences.DEFAULT_PREF.edit()
                    .putInt("glintTouchLayoutVersion", TOUCH_LAYOUT_VERSION).apply();
            } catch (IOException e) {
                Log.w(TAG, "touch layout", e);
            }
        }
        // Exact string match with BOOST_GAME_VERSION, not compareVersions, so no other version
        // ever gets the booster.
        if (!BOOST_GAME_VERSION.equals(GlintShaders.fabricGameVersion(profile))) return;
        File mods = new File(Tools.getGameDirPath(profile), "mods");
        File[] existing = mods.listFiles();
        // listFiles returns null when mods is missing or unreadable, and the booster step is
        // skipped.
        if (existing == null) return;
        boolean loader = false;
        for (File m : existing) {
            String lower = m.getName().toLowerCase();
            // loader is set when any fabric-api*.jar file is present; the booster is copied only
            // then.
            if (lower.startsWith("fabric-api") && lower.endsWith(".jar")) loader = true;
            // Drop booster copies under any other file name than BOOST_JAR.
            if (lower.startsWith("selnefen-boost") && lower.endsWith(".jar")
                && !lower.equals(BOOST_JAR)) {
                // Result ignored; the next ensureCompanions pass tries again.
                m.delete();
            }
        }
        if (!loader) return;
        try {
            GlintShaders.copyAsset(context, BOOST_ASSET, new File(mods, BOOST_JAR));
        } catch (IOException e) {
            Log.w(TAG, "boost", e);
        }
    }

    public static Result run(Context context, Listener progress) throws IOException {
        FabriclikeUtils fabric = FabriclikeUtils.FABRIC_UTILS;
        progress.step("Finding the best Minecraft version", 5);
        // First network step; it throws if Fabric lists no usable stable version.
        String gameVersion = pickGameVersion(fabric.downloadGameVersions());

        progress.step("Getting Fabric for " + gameVersion, 15);
        FabricVersion[] loaders = fabric.downloadLoaderVersions(gameVersion);
        String loaderVersion = null;
        // Takes the first stable loader, or failing that the first listed; a null or empty list
        // reaches the throw below.
        if (loaders != null) {
            for (FabricVersion loader : loaders) {
                if (loader.stable) {
                    loaderVersion = loader.version;
                    break;
                }
            }
            if (loaderVersion == null && loaders.length > 0) loaderVersion = loaders[0].version;
        }
        if (loaderVersion == null) throw new IOException("Fabric has no loader for " + gameVersion);

        // Fabric's profile JSON is saved exactly as downloaded, and only its "id" is read, to name
        // versions/<id>/<id>.json.
        String json = DownloadUtils.downloadString(fabric.createJsonDownloadUrl(gameVersion, loaderVersion));
        String versionId;
        try {
            versionId = new JSONObject(json).getString("id");
        } catch (JSONException e) {
            throw new IOException("Fabric sent an unreadable profile", e);
        }
        File versionDir = new File(Tools.DIR_HOME_VERSION, versionId);
        FileUtils.ensureDirectory(versionDir);
        Tools.write(new File(versionDir, versionId + ".json").getAbsolutePath(), json);

        // "1.21.4" becomes "custom_instances/glint-1-21-4", so a rerun for the same version
        // installs into the same mods folder.
        String gameDirName = "custom_instances/glint-" + gameVersion.replace('.', '-');
        MinecraftProfile profile = new MinecraftProfile();
        profile.name = "Glint " + gameVersion;
        profile.lastVersionId = versionId;
        profile.icon = fabric.getIconName();
        // Must be set before Tools.getGameDirPath is called below, because that call resolves it.
        profile.gameDir = "amethyst://" + gameDirName;
        profile.pojavRendererName = "opengles_mobileglues";
        // Ship the Glint touch HUD on every Glint profile.
        installTouchLayout(context);
        // A copy failure in the call above aborts run, whereas ensureCompanions and
        // adoptTouchLayout only log one.
        profile.controlFile = TOUCH_LAYOUT;

        File gameDirectory = Tools.getGameDirPath(profile);
        File mods = new File(gameDirectory, "mods");
        FileUtils.ensureDirectory(mods);
        List<String> skipped = new ArrayList<>();
        // One set is shared by every install call in this run.
        final Set<String> installed = GlintModrinth.newDoneSet();
        progress.step("Installing Fabric API", 25);
        try {
            GlintModrinth.install("fabric-api", "fabric", gameVersion, mods, installed);
        } catch (IOException e) {
            Log.w(TAG, "fabric-api", e);
            skipped.add("Fabric API");
        }
        progress.step("Installing touch controls", 30);
        try {
            GlintModrinth.install(CONTROLS_MOD, "fabric", gameVersion, mods, installed);
        } catch (IOException e) {
            Log.w(TAG, "TouchController", e);
            skipped.add("TouchController");
        }
        for (int i = 0; i < MOBILE_PACK.length; i++) {
            String slug = MOBILE_PACK[i];
            progress.step("Performance pack: " + slug, 45 + i * 9);
            try {
                GlintModrinth.install(slug, "fabric", gameVersion, mods, installed);
            } catch (IOException e) {
                Log.w(TAG, slug, e);
                skipped.add(slug);
            }
        }

        progress.step("Tuning for your phone", 92);
        GlintTune.seedOptions(context, gameDirectory);
        GlintTune.applyLauncherDefaults(context, true);
        // The new profile already points at TOUCH_LAYOUT, so this pass can refresh the layout
        // version and, on BOOST_GAME_VERSION with Fabric API installed, copy the booster.
        ensureCompanions(context, profile);
        // Add SelneFen Lite where the profile supports it.
        if (GlintShaders.liteSupported(profile)) {
            progress.step("Adding SelneFen Lite", 96);
            GlintShaders.enableLite(context, profile);
        }

        // The profile is registered only after every step above, so an earlier throw leaves files
        // on disk but no profile entry; profiles are loaded before a free key is chosen.
        LauncherProfiles.load();
        String profileKey = LauncherProfiles.getFreeProfileKey();
        LauncherProfiles.mainProfileJson.profiles.put(profileKey, profile);
        LauncherProfiles.write();
        // The new profile becomes the current selection.
        LauncherPreferences.DEFAULT_PREF.edit()
            .putString(LauncherPreferences.PREF_KEY_CURRENT_PROFILE, profileKey).apply();
        progress.step("Ready", 100);
        return new Result(profileKey, gameVersion, skipped);
    }
}
