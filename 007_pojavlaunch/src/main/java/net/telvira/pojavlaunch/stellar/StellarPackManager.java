/*
 * Downloads and installs a per-tier game pack described by a remote JSON manifest, then points a
 * launcher profile at it. The online path, prepare, resolves the tier's pack, installs the mod
 * loader version JSON, reconciles the instance files against per-file SHA-256 hashes, syncs
 * controls, and updates profile, RAM, HUD, performance and autojoin settings. Last, it persists a
 * State record in .stellar/state.json. That state drives the next run: it lets unchanged files
 * skip rehashing and lets dropped files be deleted. It also remembers which manifest values were
 * already applied, so the player's manual changes survive. prepareOffline reuses that state and
 * the existing profile without network, and a static flag taken through tryBegin and released by
 * end keeps one sync cycle at a time.
 */
package net.telvira.pojavlaunch.stellar;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.kdt.mcgui.ProgressLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import net.telvira.pojavlaunch.Architecture;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.modloaders.FabricVersion;
import net.telvira.pojavlaunch.modloaders.FabriclikeUtils;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.utils.DownloadUtils;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Descarga e instala los modpacks de Stellar por gama y prepara su perfil.
 */
public final class StellarPackManager {

    /**
     * Public wrapper for StellarHttp's unauthorized failure, so callers can catch one type from
     * this class; it reuses the cause's message.
     */
    public static class UnauthorizedException extends IOException {
        UnauthorizedException(Throwable cause) { super(cause.getMessage(), cause); }
    }

    /**
     * Thrown when the manifest endpoint answers not-found, so callers can tell an unpublished pack
     * apart from an ordinary network error.
     */
    public static class NotPublishedException extends IOException {
        NotPublishedException() { super("El pack de celular aún no está publicado"); }
    }

    /**
     * Thrown by parseManifest when the manifest's schema is newer than SUPPORTED_SCHEMA.
     */
    public static class AppTooOldException extends IOException {
        AppTooOldException() { super("Actualiza Stellar Launcher para seguir jugando"); }
    }

    /**
     * Highest manifest schema this code understands: schema 2 raises AppTooOldException, while 0
     * or 1 pass.
     */
    private static final int SUPPORTED_SCHEMA = 1;
    /**
     * Name, inside the app's files directory, of the last successfully parsed raw manifest JSON;
     * cachedManifest reads it back.
     */
    private static final String MANIFEST_CACHE = "stellar_manifest.json";
    private static final String TAG = "StellarPack";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Exactly 64 hex digits in either case; matched hashes are lowercased before any comparison.
     */
    private static final Pattern SHA256 = Pattern.compile("^[0-9a-fA-F]{64}$");
    /**
     * Host of letters, digits, dots and hyphens with an optional 1–5 digit port: "a.b:25565"
     * matches, "a b" and "a:123456" do not. Spaces never match, so the address stays one token in
     * the quick play argument string.
     */
    private static final Pattern SERVER_ADDRESS = Pattern.compile(
            "^[A-Za-z0-9.\\-]+(:[0-9]{1,5})?$");
    /**
     * Shared by every thread; tryBegin takes it atomically, so only one caller at a time gets
     * true.
     */
    private static final AtomicBoolean BUSY = new AtomicBoolean(false);

    private StellarPackManager() {}

    /** Solo un ciclo de sincronización puede estar activo a la vez. */
    public static boolean tryBegin() { return BUSY.compareAndSet(false, true); }
    /**
     * Clears the flag no matter who calls it. If the owner of a successful tryBegin never reaches
     * this, every later tryBegin returns false.
     */
    public static void end() { BUSY.set(false); }
    /**
     * Only a snapshot: another thread may take or release the flag right after.
     */
    public static boolean isBusy() { return BUSY.get(); }

    /** Descarga el manifest remoto y guarda una copia local. */
    public static StellarManifest fetchManifest(Context context) throws IOException {
        final String json;
        try {
            // No token is passed for the manifest request itself.
            json = StellarHttp.getString("https://modpack.launcher.example/api/app/manifest.json", null);
        } catch (StellarHttp.NotFoundException e) {
            // A not-found answer means the manifest is not published yet, which is reported
            // differently from other HTTP failures.
            throw new NotPublishedException();
        }
        // Parsed before caching, so an invalid or too-new manifest never overwrites the last good
        // cached copy.
        StellarManifest manifest = parseManifest(json);
        try {
            // A failed cache write is only logged; the freshly parsed manifest is still returned.
            Tools.write(new File(context.getFilesDir(), MANIFEST_CACHE).getAbsolutePath(), json);
        } catch (IOException e) {
            Log.w(TAG, "No se pudo guardar la copia del manifest", e);
        }
        return manifest;
    }

    /** Último manifest conocido, para seguir jugando cuando no hay red. */
    public static StellarManifest cachedManifest(Context context) {
        File cache = new File(context.getFilesDir(), MANIFEST_CACHE);
        // Returns null both when no cache exists and, below, when it cannot be read or parsed.
        if (!cache.isFile()) return null;
        try {
            return parseManifest(Tools.read(cache.getAbsolutePath()));
        } catch (IOException e) {
            // AppTooOldException is an IOException, so a cached manifest with a newer schema also
            // yields null here.
            return null;
        }
    }

    private static StellarManifest parseManifest(String json) throws IOException {
        final StellarManifest manifest;
        try {
            // Gson returns null for empty input instead of throwing, which the null check below
            // turns into an error.
            manifest = Tools.GLOBAL_GSON.fromJson(json, StellarManifest.class);
        } catch (JsonParseException e) {
            throw new IOException("El manifest de Stellar no es un JSON válido", e);
        }
        if (manifest == null) throw new IOException("El manifest de Stellar está vacío");
        // Only newer schemas are rejected; a missing schema field leaves the int at 0 and is
        // accepted.
        if (manifest.schema > SUPPORTED_SCHEMA) throw new AppTooOldException();
        return manifest;
    }

    /**
     * Instala o actualiza el pack de la gama y devuelve la clave de su perfil.
     */
    public static String prepare(Context context, StellarManifest manifest, StellarTier tier)
            throws IOException {
        final StellarManifest.Tier section = manifest.tier(tier);
        final StellarManifest.Pack pack = manifest.packFor(tier);
        // Both the tier section and its resolved pack are required; either being absent aborts
        // before anything touches disk.
        if (section == null || pack == null)
            throw new IOException("El manifest no tiene pack para la gama \"" + tier.key + "\"");
        // A pack needs a game version and a file list; an empty list is allowed.
        if (!StellarManifest.notBlank(pack.minecraft) || pack.files == null)
            throw new IOException("El pack \"" + section.pack + "\" está incompleto en el manifest");

        final boolean discordSession = manifest.requireDiscord;
        // A token is fetched only when the manifest requires a session; otherwise every download
        // below runs with a null token.
        final String token = discordSession ? StellarAuth.getToken(context) : null;

        final File gameDir = instanceDir(tier);
        // .stellar is created before reading state so writeAutojoin and writeState later find
        // their directory.
        ensureDir(new File(gameDir, ".stellar"));
        final State previous = readState(gameDir);
        // readState returns null for both a missing and an unreadable state, so a corrupt state
        // also counts as a first install. writeFirstRunFiles still only creates files that are
        // missing.
        final boolean firstInstall = previous == null;

        try {
            ProgressLayout.setProgress(ProgressLayout.INSTALL_MODPACK, 0,
                    R.string.stellar_progress_loader);
            // The loader is resolved before any pack file is downloaded, so an unsupported loader
            // or missing loader version aborts early.
            final String versionId = ensureLoader(pack);

            final Map<String, FileState> files =
                    syncFiles(gameDir, pack, previous, token);

            // The next state starts from the new manifest values but carries renderer, ram and
            // controls over from the previous run. applyProfile, applyRam and syncControls compare
            // against those values to detect a change in the manifest; with no previous state they
            // are empty, so every manifest value gets applied.
            final State next = new State();
            next.pack = section.pack;
            next.revision = pack.revision;
            next.versionId = versionId;
            next.files = files;
            next.renderer = previous == null ? null : previous.renderer;
            next.ram = previous == null ? 0 : previous.ram;
            next.controls = previous == null ? null : previous.controls;
            // Only on first install; these files are then left to the player.
            if (firstInstall) writeFirstRunFiles(gameDir, manifest, section);

            // Una selección manual manda sobre el control federado del manifest. Con "servidor"
            // o sin selección se usa el federado; null deja el control del perfil como está.
            final String userControl = StellarControls.choice(context);
            final String federatedControl;
            // Any explicit choice other than "servidor" installs that control, and its returned
            // name goes on the profile instead of the federated file.
            if (userControl != null && !"servidor".equals(userControl)) {
                federatedControl = StellarControls.install(context, userControl);
            } else {
                // syncControls also records the new hash in next.controls when it downloads.
                final boolean federatedChanged =
                        syncControls(manifest, next, token, buffer());
                final File federated = new File(
                        Tools.CTRLMAP_PATH, "stellar.json");
                // Example: choice "servidor", hash unchanged and file present gives
                // "stellar.json", switching the profile back to the federated control. No choice
                // and an unchanged hash gives null, leaving the profile's control alone.
                federatedControl = federatedChanged || (userControl != null && federated.isFile())
                        ? "stellar.json" : null;
            }

            // Profile, HUD, RAM and performance settings are applied before the state is saved.
            applyProfile(manifest, tier, section, versionId, next, federatedControl);
            StellarHud.apply(context, gameDir, userControl);
            applyRam(context, section, next);
            StellarPerf.apply(context, gameDir);
            writeAutojoin(context, gameDir, manifest);
            // State is written last, so a failure in any earlier step keeps the previous state.
            // The next run then redoes the work; files already fetched match by hash and are not
            // downloaded again.
            writeState(gameDir, next);
            return profileKey(tier);
        } finally {
            // Progress is cleared on success and on every exception.
            ProgressLayout.clearProgress(ProgressLayout.INSTALL_MODPACK);
        }
    }

    /**
     * Prepara el pack desde el estado local, sin red. Solo es válido si el pack y su perfil
     * ya se instalaron antes.
     */
    public static String prepareOffline(Context context, StellarManifest manifest, StellarTier tier)
            throws IOException {
        File gameDir = instanceDir(tier);
        State state = readState(gameDir);
        // A versionId only comes from a completed prepare, so its absence means the pack was never
        // fully installed here.
        if (state == null || state.versionId == null)
            throw new IOException("Sin conexión y el modpack aún no está instalado. "
                    + "Conéctate para la primera descarga.");
        LauncherProfiles.load();
        // The profile is checked against the freshly loaded profiles file, since it cannot be
        // rebuilt without the manifest's pack data.
        if (LauncherProfiles.mainProfileJson.profiles.get(profileKey(tier)) == null)
            throw new IOException("Sin conexión y falta el perfil de Stellar. "
                    + "Conéctate una vez para repararlo.");
        selectProfile(tier);
        String control = StellarControls.install(context, StellarControls.choice(context));
        // A non-null control name from install is written onto the profile; otherwise the profile
        // keeps its current control.
        if (control != null) StellarControls.setOnProfile(control);
        StellarHud.apply(context, gameDir, StellarControls.choice(context));
        StellarPerf.apply(context, gameDir);
        // writeAutojoin accepts a null manifest and falls back to its built-in address.
        writeAutojoin(context, gameDir, manifest);
        return profileKey(tier);
    }

    public static boolean isInstalled(StellarTier tier) {
        // True whenever a readable state exists, even one without a versionId.
        return readState(instanceDir(tier)) != null;
    }

    /** Revisión instalada (-1 si no hay instalación). */
    public static int installedRevision(StellarTier tier) {
        State state = readState(instanceDir(tier));
        // Example: a state saved from pack revision 7 returns 7; a missing or corrupt state
        // returns -1.
        return state == null ? -1 : state.revision;
    }

    public static File instanceDir(StellarTier tier) {
        // Must stay in step with the relative gameDir that applyProfile writes into the profile.
        return new File(Tools.DIR_GAME_HOME, "custom_instances/stellar-" + tier.key);
    }

    /** Clave estable del perfil, derivada de la gama. */
    public static String profileKey(StellarTier tier) {
        // A name-based UUID over "stellar-" plus the tier key, so the same tier maps to the same
        // profile key on every run and install.
        return UUID.nameUUIDFromBytes(("stellar-" + tier.key).getBytes(UTF8)).toString();
    }

    // ---------------------------------------------------------------------------------------
    // Loader (Fabric/Quilt)
    // ---------------------------------------------------------------------------------------

    private static String ensureLoader(StellarManifest.Pack pack) throws IOException {
        // Missing loader defaults to fabric; the comparison ignores case.
        final String loader = pack.loader == null ? "fabric" : pack.loader.toLowerCase(Locale.ROOT);
        final FabriclikeUtils utils;
        final String idPrefix;
        switch (loader) {
            case "fabric":
                utils = FabriclikeUtils.FABRIC_UTILS;
                idPrefix = "fabric-loader-";
                break;
            case "quilt":
                utils = FabriclikeUtils.QUILT_UTILS;
                idPrefix = "quilt-loader-";
                break;
            default:
                throw new IOException("Loader no soportado en la app: " + pack.loader
                        + " (usa fabric o quilt)");
        }
        // An explicit loader version is trimmed and used as given; otherwise the loader service is
        // queried online.
        final String loaderVersion = StellarManifest.notBlank(pack.loaderVersion)
                ? pack.loaderVersion.trim()
                : latestStableLoader(utils, pack.minecraft);

        // Example: fabric, loader version L, game version G gives "fabric-loader-L-G", looked up
        // as versions/fabric-loader-L-G/fabric-loader-L-G.json.
        final String expectedId = idPrefix + loaderVersion + "-" + pack.minecraft;
        final File expectedJson = new File(Tools.DIR_HOME_VERSION,
                expectedId + "/" + expectedId + ".json");
        // An already present version JSON skips the network entirely.
        if (expectedJson.isFile()) return expectedId;

        // El id real de la versión lo dicta el JSON del loader, no el nombre esperado.
        final String json = DownloadUtils.downloadString(
                utils.createJsonDownloadUrl(pack.minecraft, loaderVersion));
        final String id;
        try {
            // The id inside the downloaded JSON names the directory and file, and it is what gets
            // returned.
            id = new JSONObject(json).getString("id");
        } catch (JSONException e) {
            throw new IOException("Respuesta inválida de " + utils.getName()
                    + " para " + expectedId, e);
        }
        File dir = new File(Tools.DIR_HOME_VERSION, id);
        ensureDir(dir);
        // Stored as versions/<id>/<id>.json, the same layout the expectedJson check reads.
        Tools.write(new File(dir, id + ".json").getAbsolutePath(), json);
        return id;
    }

    private static String latestStableLoader(FabriclikeUtils utils, String minecraftVersion)
            throws IOException {
        // Null or empty results both mean no loader exists for that game version.
        FabricVersion[] loaders = utils.downloadLoaderVersions(minecraftVersion);
        if (loaders == null || loaders.length == 0)
            throw new IOException("No se encontró " + utils.getName()
                    + " para Minecraft " + minecraftVersion);
        for (FabricVersion loader : loaders) {
            // First stable entry in the order the service returned.
            if (loader.stable) return loader.version;
        }
        // With no stable entry, the first returned entry is used.
        return loaders[0].version;
    }

    // ---------------------------------------------------------------------------------------
    // Archivos del pack
    // ---------------------------------------------------------------------------------------

    private static Map<String, FileState> syncFiles(
            File gameDir, StellarManifest.Pack pack,
            State previous, String token) throws IOException {
        // Paths recorded by the previous run; empty on first install or unreadable state.
        Map<String, FileState> old = previous == null || previous.files == null
                ? new HashMap<>() : previous.files;
        // Insertion order keeps the saved state in manifest order.
        Map<String, FileState> result = new LinkedHashMap<>();
        Set<String> wanted = new HashSet<>();
        // One 256 KiB buffer shared by hashing and every download in this sync.
        byte[] buffer = new byte[256 * 1024];

        // El diseño del HUD no se sincroniza como archivo del pack.
        List<StellarManifest.PackFile> remoteFiles = new ArrayList<>();
        for (StellarManifest.PackFile reference : pack.allFiles()) {
            // The HUD layout is excluded here and again in both cleanup passes, so a local layout
            // is never replaced or deleted. Null entries pass through to be rejected below.
            if (reference != null && "config/stellarclient/hud_layout.json".equals(reference.path))
                continue;
            remoteFiles.add(reference);
        }
        // El manifest se valida completo antes de descargar el primer byte.
        for (StellarManifest.PackFile reference : remoteFiles) {
            // Every entry is checked before any download, so one bad entry aborts with nothing
            // fetched or deleted.
            if (reference == null || !StellarManifest.notBlank(reference.url)
                    || reference.sha256 == null || !SHA256.matcher(reference.sha256).matches())
                throw new IOException("Archivo mal definido en el manifest: "
                        + (reference == null ? "null" : reference.path));
            String path = normalizePath(reference.path);
            // Called only for its check; the resolved file is discarded.
            resolveInside(gameDir, path);
            // Duplicates are detected after normalization: "./mods/a.jar" and "mods/a.jar" both
            // become "mods/a.jar" and are rejected.
            if (!wanted.add(path))
                throw new IOException("Archivo repetido en el manifest: " + path);
        }

        final int total = remoteFiles.size();
        int index = 0;
        for (StellarManifest.PackFile reference : remoteFiles) {
            index++;
            String path = normalizePath(reference.path);
            File target = resolveInside(gameDir, path);
            final String name = target.getName();
            final long size = reference.size;
            // Lowercased so it equals the value fileState stores and later runs compare against.
            String sha256 = reference.sha256.toLowerCase(Locale.ROOT);
            // Shows completed files only: on the 3rd of 4 files, percent(2, 4) gives 50.
            ProgressLayout.setProgress(ProgressLayout.INSTALL_MODPACK,
                    percent(index - 1, total), R.string.stellar_progress_check,
                    name, index, total);

            FileState known = old.get(path);
            // In update mode the file is kept whatever its contents, as long as the hash recorded
            // last time equals the manifest's, so local edits survive.
            if (reference.isUpdateMode() && target.isFile() && known != null
                    && sha256.equals(known.sha256)) {
                result.put(path, known); // permite cambios locales
            } else if (target.isFile() && known != null && sha256.equals(known.sha256)
                    && target.length() == known.size
                    && target.lastModified() == known.modified) {
                // Fast path: same recorded hash, size and modification time means the file is
                // trusted without hashing.
                result.put(path, known);
            } else if (target.isFile() && sha256.equals(StellarHttp.sha256Of(target, buffer))) {
                // An existing file whose content already hashes right is adopted, with fresh size
                // and time recorded.
                result.put(path, fileState(target, sha256));
            } else {
                // Copied into a final local because the lambda cannot capture the changing index.
                final int currentFile = index;
                // One-element array so the lambda can update it; it suppresses repeated posts of
                // the same percentage.
                final int[] lastPercent = {-1};
                try {
                    StellarHttp.downloadVerified(reference.url, token, target, sha256,
                            buffer, transferred -> {
                                // Example: size 200, 50 bytes transferred gives 25; an unknown or
                                // zero size stays at 0, and min caps overshoot at 100.
                                int filePercent = size > 0
                                        ? (int) Math.min(100, transferred * 100 / size) : 0;
                                if (filePercent == lastPercent[0]) return;
                                lastPercent[0] = filePercent;
                                ProgressLayout.setProgress(ProgressLayout.INSTALL_MODPACK,
                                        filePercent, R.string.stellar_progress_download,
                                        name, currentFile, total);
                            });
                } catch (StellarHttp.UnauthorizedException e) {
                    // Rewrapped so callers see this class's public exception type.
                    throw new UnauthorizedException(e);
                }
                // Metadata is recorded after the verified download, enabling the fast path next
                // run.
                result.put(path, fileState(target, sha256));
            }
        }

        ProgressLayout.setProgress(ProgressLayout.INSTALL_MODPACK,
                100, R.string.stellar_progress_cleanup);
        // Borra lo que la instalación anterior tenía y el manifest ya no incluye.
        for (String previousPath : old.keySet()) {
            if (wanted.contains(previousPath)
                    || "config/stellarclient/hud_layout.json".equals(previousPath)) continue;
            try {
                // Re-normalized so an old entry that is now disallowed throws and is skipped
                // instead of resolving somewhere unexpected.
                File stale = resolveInside(gameDir, normalizePath(previousPath));
                if (stale.isFile() && !stale.delete())
                    Log.w(TAG, "No se pudo borrar " + stale);
            } catch (IOException ignored) {
                // Una entrada previa corrupta no puede bloquear la instalación nueva.
            }
        }

        // Directorios espejo: se borra en disco lo que el manifest no cita. Se valida la ruta
        // con un hijo ficticio "x" y luego se le quita.
        if (pack.mirrorDirs != null) {
            for (String mirror : pack.mirrorDirs) {
                final String normalized;
                try {
                    // Example: "config/foo/" becomes "config/foo/x", so even a single-segment
                    // mirror like "mods" is checked as a directory against the blocked-dir list. A
                    // null or empty mirror yields a path that normalizePath rejects, and it is
                    // skipped.
                    String probe = mirror == null ? "" : mirror.replaceAll("/+$", "") + "/x";
                    String safe = normalizePath(probe);
                    // Drops the trailing "/x"; normalizePath only trims at the front, so the
                    // suffix is still intact here.
                    normalized = safe.substring(0, safe.length() - 2);
                } catch (IOException e) {
                    continue; // Una ruta espejo inválida no rompe el resto
                }
                // resolveInside is outside the try, so its failure here aborts the whole sync.
                mirrorClean(gameDir, resolveInside(gameDir, normalized), normalized, wanted);
            }
        }

        // En mods/ se borran los .jar, .part y .disabled que el manifest no cita.
        File[] strays = new File(gameDir, "mods").listFiles();
        // listFiles returns null when mods does not exist.
        if (strays != null) {
            for (File stray : strays) {
                // Only direct files in mods are checked, by exact "mods/" plus name. Files with
                // other extensions and all subdirectories stay untouched.
                if (!stray.isFile() || wanted.contains("mods/" + stray.getName())) continue;
                String strayName = stray.getName().toLowerCase(Locale.ROOT);
                if ((strayName.endsWith(".jar") || strayName.endsWith(".part")
                        || strayName.endsWith(".disabled")) && !stray.delete())
                    Log.w(TAG, "No se pudo borrar " + stray);
            }
        }
        return result;
    }

    /** Borra lo no citado por el manifest bajo directorios espejo. */
    private static void mirrorClean(File gameDir, File dir, String path, Set<String> wanted)
            throws IOException {
        // Null when the directory is missing or unreadable, which simply ends this branch.
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            String childPath = path + "/" + child.getName();
            // Hidden entries are never deleted; normalizePath refuses hidden segments, so they
            // could never appear in wanted.
            if (child.getName().startsWith(".")
                    || "config/stellarclient/hud_layout.json".equals(childPath)) continue;
            // Se ignora lo que, resuelto, queda fuera de la instancia (p. ej. enlaces simbólicos).
            if (!child.getCanonicalPath().startsWith(gameDir.getCanonicalPath() + File.separator))
                continue;
            // Recurses first, then removes the directory only if the recursion left it empty.
            if (child.isDirectory()) {
                mirrorClean(gameDir, child, childPath, wanted);
                String[] left = child.list();
                if (left != null && left.length == 0 && !child.delete())
                    Log.w(TAG, "No se pudo borrar " + child);
            } else if (!wanted.contains(childPath) && !child.delete()) {
                Log.w(TAG, "No se pudo borrar " + child);
            }
        }
    }

    /** Porcentaje global según los archivos completados. */
    private static int percent(int completed, int total) {
        // Example: 1 of 3 gives 33; the long cast avoids overflow, and zero total reports 100.
        return total <= 0 ? 100 : (int) ((long) completed * 100 / total);
    }

    /**
     * Size and modification time are read after writing, so they match what the fast path will
     * compare.
     */
    private static FileState fileState(File file, String sha256) {
        FileState record = new FileState();
        record.sha256 = sha256;
        record.size = file.length();
        record.modified = file.lastModified();
        return record;
    }

    /** Rechaza cualquier intento de salir de la instancia o de pisar el estado local. */
    static String normalizePath(String raw) throws IOException {
        // Null is rejected with an error instead of failing later on a null dereference.
        if (raw == null) throw new IOException("Ruta vacía en el manifest");
        // Backslashes become slashes before any check, so "mods\\a.jar" is treated as
        // "mods/a.jar".
        String path = raw.replace('\\', '/').trim();
        while (path.startsWith("./")) path = path.substring(2);
        // Rejects absolute paths, doubled slashes and any colon, such as drive letters or scheme
        // prefixes.
        if (path.isEmpty() || path.startsWith("/") || path.contains("//")
                || path.contains(":"))
            throw new IOException("Ruta no permitida en el manifest: " + raw);
        // Every segment must be a real name: "a/../b" and "a/./b" both fail here.
        for (String segment : path.split("/")) {
            if (segment.equals("..") || segment.equals(".") || segment.isEmpty())
                throw new IOException("Ruta no permitida en el manifest: " + raw);
        }
        // Paths with a directory are judged by their first segment; bare root names are judged
        // against the blocked root files and the .log suffix.
        String first = path.contains("/")
                ? path.substring(0, path.indexOf('/')) : null;
        String lowerPath = path.toLowerCase(Locale.ROOT);
        // En la raíz no se aceptan archivos bloqueados ni .log.
        boolean allowed = first != null
                ? !StellarConfig.BLOCKED_DIRS.contains(first.toLowerCase(Locale.ROOT))
                : !StellarConfig.BLOCKED_ROOT_FILES.contains(lowerPath)
                        && !lowerPath.endsWith(".log");
        // Ningún segmento puede ser oculto (empezar por punto).
        for (String segment : path.split("/")) if (segment.startsWith(".")) allowed = false;
        // Example: "mods/a.jar" passes if "mods" is not blocked; "latest.log" at the root always
        // fails.
        if (!allowed)
            throw new IOException("Ruta fuera de las carpetas permitidas: " + raw);
        // Holds the state and autojoin files, which pack entries must never overwrite.
        if (path.startsWith(".stellar/"))
            throw new IOException("Ruta reservada: " + raw);
        return path;
    }

    /**
     * Canonical paths resolve symlinks and "..", so a link pointing out of the instance is caught.
     */
    private static File resolveInside(File root, String relative) throws IOException {
        File file = new File(root, relative);
        // The appended separator keeps a sibling such as "stellar-a2" from passing for root
        // "stellar-a", and rejects the root itself.
        if (!file.getCanonicalPath().startsWith(
                root.getCanonicalPath() + File.separator))
            throw new IOException("Ruta fuera de la instancia: " + relative);
        return file;
    }

    // ---------------------------------------------------------------------------------------
    // Primer arranque: options.txt y servidor
    // ---------------------------------------------------------------------------------------

    /** Solo se escriben si no existen: el jugador puede cambiar estas opciones sin que se pierdan. */
    private static void writeFirstRunFiles(File gameDir, StellarManifest manifest,
                                           StellarManifest.Tier tier) {
        File optionsFile = new File(gameDir, "options.txt");
        // An existing options.txt is never touched, even if the manifest's options changed.
        if (!optionsFile.exists()) {
            // Las opciones fijas van primero; las del manifest pueden sobrescribirlas.
            Map<String, String> options = new LinkedHashMap<>();
            // Fixed defaults go in first; a manifest entry with the same key replaces the value
            // but keeps its original position.
            options.put("onboardAccessibility", "false");
            options.put("skipMultiplayerWarning", "true");
            options.put("joinedFirstServer", "true");
            options.put("lang", "es_es");
            if (tier.options != null) {
                for (Map.Entry<String, String> entry : tier.options.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Ni ':' en la clave ni saltos de línea: rompen el formato key:value.
                    if (key == null || value == null || key.contains(":")
                            || key.contains("\n") || value.contains("\n")) continue;
                    // Keys and values are written as given, one per line in key:value form.
                    options.put(key, value);
                }
            }
            // Written explicitly as UTF-8; a write failure is only logged and installation goes
            // on.
            try (Writer writer = new OutputStreamWriter(
                    new FileOutputStream(optionsFile), UTF8)) {
                for (Map.Entry<String, String> entry : options.entrySet()) {
                    writer.write(entry.getKey());
                    writer.write(':');
                    writer.write(entry.getValue());
                    writer.write('\n');
                }
            } catch (IOException e) {
                Log.w(TAG, "No se pudo escribir options.txt", e);
            }
        }

        File servers = new File(gameDir, "servers.dat");
        // Same rule as options: an existing server list is kept.
        if (!servers.exists()) {
            try {
                StellarServersDat.write(servers, manifest.serverName(),
                        manifest.serverAddress());
            } catch (IOException e) {
                Log.w(TAG, "No se pudo escribir servers.dat", e);
            }
        }
    }

    /** Descarga la configuración federada de controles si cambió. */
    private static boolean syncControls(StellarManifest manifest, State next,
                                        String token, byte[] buffer) throws IOException {
        StellarManifest.Controls controls = manifest.controls;
        // A missing or malformed controls entry means nothing changed, and next.controls stays as
        // it was.
        if (controls == null || !StellarManifest.notBlank(controls.url)
                || controls.sha256 == null || !SHA256.matcher(controls.sha256).matches())
            return false;
        String sha256 = controls.sha256.toLowerCase(Locale.ROOT);
        File file = new File(Tools.CTRLMAP_PATH, "stellar.json");
        // Skipped when the recorded hash already matches and the file is still present.
        if (sha256.equals(next.controls) && file.isFile()) return false;
        try {
            // No progress callback for this single small file.
            StellarHttp.downloadVerified(controls.url, token, file, sha256, buffer, null);
        } catch (StellarHttp.UnauthorizedException e) {
            throw new UnauthorizedException(e);
        }
        // The hash is recorded only after a verified download succeeds.
        next.controls = sha256;
        return true;
    }

    private static byte[] buffer() {
        // A fresh 64 KiB buffer, separate from the one syncFiles uses.
        return new byte[65536];
    }

    // ---------------------------------------------------------------------------------------
    // Perfil y RAM: solo la primera vez o cuando el manifest CAMBIA el valor
    // ---------------------------------------------------------------------------------------

    @SuppressWarnings("ConstantConditions")
    private static void applyProfile(StellarManifest manifest, StellarTier tier,
                                     StellarManifest.Tier section, String versionId,
                                     State next, String controlFile) {
        // Reloaded from disk so changes made elsewhere are not overwritten with a stale copy.
        LauncherProfiles.load();
        String key = profileKey(tier);
        MinecraftProfile profile = LauncherProfiles.mainProfileJson.profiles.get(key);
        // A missing profile is created fresh under the stable key.
        if (profile == null) profile = new MinecraftProfile();

        String gameName = StellarManifest.notBlank(section.label)
                ? section.label : tier.key;
        // Example: server name S with no label on tier "low" gives "S · low".
        profile.name = manifest.serverName() + " · " + gameName;
        // Must match instanceDir, relative to the game home.
        profile.gameDir = "./custom_instances/stellar-" + tier.key;
        profile.lastVersionId = versionId;
        // Con controlFile null se conserva el control actual del perfil.
        if (controlFile != null) profile.controlFile = controlFile;

        String renderer = StellarManifest.notBlank(section.renderer)
                ? section.renderer.trim() : null;
        // Si el jugador cambió el renderizador a mano, ese valor es suyo y no se vuelve a tocar.
        if (renderer != null && !renderer.equals(next.renderer))
            profile.pojavRendererName = renderer;
        next.renderer = renderer;

        LauncherProfiles.mainProfileJson.profiles.put(key, profile);
        // Written to disk before selecting, since selectProfile only stores the key.
        LauncherProfiles.write();
        selectProfile(tier);
    }

    private static void selectProfile(StellarTier tier) {
        // commit (síncrono): el perfil recién escrito ya tiene que verse al lanzar.
        LauncherPreferences.DEFAULT_PREF.edit()
                .putString("currentProfile", profileKey(tier)).commit();
    }

    private static void applyRam(Context context, StellarManifest.Tier section,
                                 State next) {
        // Applied only when the manifest value differs from the last applied one, so a manual
        // allocation persists until the manifest changes.
        if (section.ram <= 0 || section.ram == next.ram) return;
        int total = Tools.getTotalDeviceMemory(context);
        // Example: a 32-bit device or total 1500 gives a cap of min(1024, total) = 1024. A request
        // of 2048 then becomes 1024, and nothing drops below 256.
        int maxSafe = Architecture.is32BitsDevice() || total < 2048
                ? Math.min(1024, total)
                : StellarPerf.safeMaxRam(context);
        int ram = Math.max(256, Math.min(section.ram, maxSafe));
        LauncherPreferences.DEFAULT_PREF.edit()
                .putInt("allocation", ram).commit();
        // The in-memory preference is updated too, so this session uses it without rereading.
        LauncherPreferences.PREF_RAM_ALLOCATION = ram;
        // Stores the requested value, not the clamped one, so a device cap does not trigger a
        // reapply every run.
        next.ram = section.ram;
    }

    // ---------------------------------------------------------------------------------------
    // Entrada directa al servidor
    // ---------------------------------------------------------------------------------------

    /** La entrada directa está desactivada: siempre devuelve false. */
    public static boolean isAutojoinEnabled(Context context) {
        return false;
    }

    public static void setAutojoinEnabled(Context context, boolean enabled) {
        StellarPrefs.get(context).edit().putBoolean("autojoin", enabled).apply();
    }

    /** @param manifest el manifest, o null: entonces se usa la dirección por defecto. */
    private static void writeAutojoin(Context context, File gameDir,
                                      StellarManifest manifest) {
        File path = new File(new File(gameDir, ".stellar"), "autojoin");
        String address = manifest == null
                ? "play.launcher.example" : manifest.serverAddress();
        // With isAutojoinEnabled returning false, every call takes this branch and removes any
        // pending file.
        if (!isAutojoinEnabled(context) || !SERVER_ADDRESS.matcher(address).matches()) {
            // Desactivada o dirección inválida: no queda entrada directa pendiente.
            path.delete();
            return;
        }
        try {
            // The file holds only the address, read back by quickPlayArgs.
            ensureDir(path.getParentFile());
            Tools.write(path.getAbsolutePath(), address);
        } catch (IOException e) {
            Log.w(TAG, "No se pudo preparar la entrada directa", e);
        }
    }

    /** Consume la entrada directa pendiente y devuelve los argumentos de Quick Play. */
    public static String quickPlayArgs(File gameDir) {
        // Returns an empty string rather than null on every failure, so callers can always append
        // the result.
        if (gameDir == null) return "";
        File path = new File(new File(gameDir, ".stellar"), "autojoin");
        if (!path.isFile()) return "";
        try {
            String address = Tools.read(path.getAbsolutePath()).trim();
            // Se consume antes de usarse: si algo falla después, no se repite en bucle.
            path.delete();
            // Revalidated because the file on disk could hold anything.
            if (!SERVER_ADDRESS.matcher(address).matches()) return "";
            // Example: "host:25565" gives " --quickPlayMultiplayer host:25565", with a leading
            // space for appending.
            return " --quickPlayMultiplayer " + address;
        } catch (IOException e) {
            return "";
        }
    }

    // ---------------------------------------------------------------------------------------
    // Estado local
    // ---------------------------------------------------------------------------------------

    static class State {
        /**
         * Tier section's pack name at the time of the last successful prepare.
         */
        String pack;
        /**
         * Pack revision last installed; installedRevision reports it.
         */
        int revision;
        /**
         * Loader version id from ensureLoader; prepareOffline requires it.
         */
        String versionId;
        /**
         * Raw manifest RAM last applied, before clamping.
         */
        int ram;
        /**
         * Manifest renderer last applied, null when the manifest had none.
         */
        String renderer;
        /**
         * Lowercased hash of the last federated controls downloaded.
         */
        String controls;
        /**
         * Normalized relative path to its last known file snapshot.
         */
        Map<String, FileState> files;
    }

    /**
     * Hash, size and modification time recorded for each pack file, compared on the next run to
     * skip hashing unchanged files.
     */
    static class FileState {
        String sha256;
        long size;
        long modified;
    }

    private static State readState(File gameDir) {
        File file = new File(new File(gameDir, ".stellar"), "state.json");
        // Missing state and unreadable state both return null.
        if (!file.isFile()) return null;
        try {
            // Gson returns null for an empty file, which callers also treat as no state.
            return Tools.GLOBAL_GSON.fromJson(Tools.read(file.getAbsolutePath()), State.class);
        } catch (IOException | JsonParseException e) {
            // Un estado corrupto fuerza reconciliación completa, nunca un borrado destructivo.
            Log.w(TAG, "Estado ilegible, se reinstala: " + file, e);
            return null;
        }
    }

    private static void writeState(File gameDir, State state) throws IOException {
        File dir = new File(gameDir, ".stellar");
        ensureDir(dir);
        File temp = new File(dir, "state.json.tmp");
        File file = new File(dir, "state.json");
        // Written to a temporary file first, so a failed write leaves the existing state.json
        // intact.
        Tools.write(temp.getAbsolutePath(), Tools.GLOBAL_GSON.toJson(state));
        // The old file is removed first because renameTo can fail when the target exists.
        if (file.exists() && !file.delete())
            throw new IOException("No se pudo actualizar " + file);
        if (!temp.renameTo(file))
            throw new IOException("No se pudo guardar " + file);
    }

    private static void ensureDir(File dir) throws IOException {
        // Null is ignored and an existing directory is fine; only a failed creation throws.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs())
            throw new IOException("No se pudo crear " + dir);
    }
}
