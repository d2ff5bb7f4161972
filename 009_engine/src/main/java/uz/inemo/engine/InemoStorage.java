/*
 * Resolves one storage root for the app, lays out a fixed set of subdirectories under it and
 * creates them all during construction, so callers can use the returned File objects directly.
 * Per-instance mod folders are created only when requested, and config files are only resolved,
 * never created.
 */
package uz.inemo.engine;

import android.content.Context;

import java.io.File;

/**
 * Centralized storage manager for the Inemo directory.
 *
 * <p>All Inemo data is stored under the app's external files directory:
 * <pre>
 * &lt;external files dir&gt;/.inemo/
 *   ├── instances/
 *   ├── mods/
 *   ├── runtimes/
 *   ├── assets/
 *   ├── libraries/
 *   └── config/
 * </pre>
 *
 * <p>If external storage is unavailable, falls back to internal app storage.
 */
public final class InemoStorage {

    private final File inemoRoot;
    private final File instancesDir;
    private final File modsDir;
    private final File runtimesDir;
    private final File assetsDir;
    private final File librariesDir;
    private final File configDir;

    public InemoStorage(Context context) {
        // Prefer the app-specific external files directory
        File externalDir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the root moves
        // under getFilesDir()/inemo_data instead.
        if (externalDir == null) {
            // Fallback to internal storage
            externalDir = new File(context.getFilesDir(), "inemo_data");
        }

        this.inemoRoot = new File(externalDir, ".inemo");
        this.instancesDir = new File(inemoRoot, "instances");
        this.modsDir = new File(inemoRoot, "mods");
        this.runtimesDir = new File(inemoRoot, "runtimes");
        this.assetsDir = new File(inemoRoot, "assets");
        this.librariesDir = new File(inemoRoot, "libraries");
        this.configDir = new File(inemoRoot, "config");

        // Must run after every field is assigned, since it reads all of them.
        ensureDirsExist();
    }

    private void ensureDirsExist() {
        File[] dirs = {
            inemoRoot, instancesDir, modsDir, runtimesDir,
            assetsDir, librariesDir, configDir
        };
        for (File dir : dirs) {
            if (!dir.exists()) {
                // The mkdirs result is ignored, so a failed creation leaves the path missing
                // without any error.
                dir.mkdirs();
            }
        }
    }

    public File getInemoRoot() { return inemoRoot; }
    public File getInstancesDir() { return instancesDir; }
    public File getModsDir() { return modsDir; }

    /** Mods directory for a specific instance, created if missing. */
    public File getInstanceModsDir(String instanceName) {
        // instanceName is joined unchecked, so "a/b" yields instances/a/b/mods, one level deeper
        // than expected.
        File dir = new File(instancesDir, instanceName + "/mods");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public File getRuntimesDir() { return runtimesDir; }
    public File getAssetsDir() { return assetsDir; }
    public File getLibrariesDir() { return librariesDir; }
    public File getConfigDir() { return configDir; }
    /**
     * Builds the path only; the file is neither created nor checked for existence.
     */
    public File getConfigFile(String name) { return new File(configDir, name); }
}
