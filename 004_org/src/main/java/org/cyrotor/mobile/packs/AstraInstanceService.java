/*
 * Creates a new launcher instance from a chosen Minecraft version and an optional mod loader, and
 * supplies the version lists the chooser needs. Loaders are identified by int: 0 Forge, 1 Fabric,
 * 2 Quilt, 3 NeoForge, and VANILLA for none. Version lists come from the loader's own index or
 * from the launcher's cached release table, and loader builds are chosen by numeric comparison
 * through compareVersions. create validates input and picks a free folder. It then, on the shared
 * executor, resolves the loader version, writes and selects the profile, and runs the loader
 * download, reporting progress under the "install_modpack" key.
 */
package org.cyrotor.mobile.packs;

import android.content.Context;

import com.kdt.mcgui.ProgressLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.telvira.pojavlaunch.JMinecraftVersionList;
import net.telvira.pojavlaunch.PojavApplication;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.extra.ExtraCore;
import net.telvira.pojavlaunch.fragments.NeoForgeInstallFragment;
import net.telvira.pojavlaunch.modloaders.FabricVersion;
import net.telvira.pojavlaunch.modloaders.FabriclikeUtils;
import net.telvira.pojavlaunch.modloaders.ForgeUtils;
import net.telvira.pojavlaunch.modloaders.modpacks.api.ModLoader;
import net.telvira.pojavlaunch.modloaders.modpacks.api.NotificationDownloadListener;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

/**
 * Crear instancias desde cero: elegir Minecraft, opcionalmente un loader,
 * y dejar que el código del launcher instale lo demás.
 *
 * Las versiones se leen de la lista vanilla del launcher o de las listas
 * que ofrece cada loader.
 */
public final class AstraInstanceService {

    /** Sin loader. */
    public static final int VANILLA = -1;

    private AstraInstanceService() {}

    public static String loaderLabel(int loader) {
        switch (loader) {
            case 0: return "Forge";
            case 1: return "Fabric";
            case 2: return "Quilt";
            case 3: return "NeoForge";
            // Any value other than 0 to 3, VANILLA included, is labelled Vanilla.
            default: return "Vanilla";
        }
    }

    /**
     * Versiones de Minecraft elegibles para el loader elegido.
     */
    public static List<String> minecraftVersions(int loader, boolean includeSnapshots) throws IOException {
        // A LinkedHashSet drops duplicates, such as the many Forge builds for one Minecraft
        // version, while keeping the source order.
        LinkedHashSet<String> out = new LinkedHashSet<>();

        if (loader == 0) { // Forge: "1.20.1-47.4.9"
            List<String> forge = ForgeUtils.downloadForgeVersions();
            if (forge == null) throw new IOException("No se pudo leer la lista de Forge");
            for (String version : forge) {
                int dash = version.indexOf('-');
                // Keeps the text before the first dash: "1.20.1-47.4.9" gives "1.20.1". Entries
                // without a dash, or starting with one, are skipped.
                if (dash > 0) out.add(version.substring(0, dash));
            }
        } else if (loader == 3) { // NeoForge: "21.4.108"
            List<String> neoforge = NeoForgeInstallFragment.downloadNeoForgeVersions();
            if (neoforge == null) throw new IOException("No se pudo leer la lista de NeoForge");
            for (String version : neoforge) {
                String mc = neoForgeToMinecraft(version);
                // Versions that neoForgeToMinecraft cannot map are skipped.
                if (mc != null) out.add(mc);
            }
        } else if (loader == 1 || loader == 2) { // Fabric/Quilt versionan por su cuenta
            FabricVersion[] versions = fabricUtils(loader).downloadGameVersions();
            if (versions == null) throw new IOException("No se pudo leer la lista de " + loaderLabel(loader));
            for (FabricVersion version : versions) {
                // Fabric and Quilt mark each game version as stable or not; unstable ones are kept
                // only when snapshots are requested.
                if (includeSnapshots || version.stable) out.add(version.version);
            }
        } else { // vanilla y snapshots vienen en la lista oficial
            // Reached for VANILLA and also for any unknown loader value; if the release table is
            // not loaded yet, an IOException is thrown.
            JMinecraftVersionList versions = (JMinecraftVersionList) ExtraCore.getValue("release_table");
            if (versions == null || versions.versions == null) {
                throw new IOException("Lista de versiones aún no disponible");
            }
            for (JMinecraftVersionList.Version version : versions.versions) {
                if ("release".equals(version.type) || (includeSnapshots && "snapshot".equals(version.type))) {
                    out.add(version.id);
                }
            }
        }

        ArrayList<String> result = new ArrayList<>(out);
        // Forge y NeoForge se ordenan de la más nueva a la más vieja; el
        // resto conserva el orden de su fuente.
        if (loader != VANILLA && loader != 1 && loader != 2) {
            // The condition also holds for unknown loader values, so their vanilla-list result is
            // sorted newest first as well.
            Collections.sort(result, VERSION_DESC);
        }
        return result;
    }

    /**
     * Swaps the arguments of compareVersions to order versions from highest to lowest.
     */
    private static final Comparator<String> VERSION_DESC =
        (left, right) -> compareVersions(right, left);

    /** Versión más reciente del loader para esa versión de Minecraft. */
    public static String latestLoaderVersion(int loader, String minecraftVersion) throws IOException {
        if (loader == 0) {
            List<String> versions = ForgeUtils.downloadForgeVersions();
            return versions == null ? null : pickForge(versions, minecraftVersion);
        } else if (loader == 3) {
            List<String> versions = NeoForgeInstallFragment.downloadNeoForgeVersions();
            return versions == null ? null : pickNeoForge(versions, minecraftVersion);
        } else if (loader == 1 || loader == 2) {
            FabricVersion[] versions = fabricUtils(loader).downloadLoaderVersions(minecraftVersion);
            // A null list and an empty list both mean the loader has no build for this version.
            if (versions == null || versions.length == 0) return null;
            // Returns the first stable build in list order, so the source's order decides which
            // build counts as latest.
            for (FabricVersion version : versions) if (version.stable) return version.version;
            return versions[0].version; // ninguna estable, la primera
        }
        // An empty string, unlike null, means that no loader is needed rather than that none was
        // found; this covers VANILLA and unknown values.
        return ""; // vanilla no necesita loader
    }

    /**
     * "1.20.1-47.4.9" para 1.20.1: a igualdad de Minecraft gana la versión
     * numérica de Forge más alta, no la cadena mayor ("47.10" < "47.9").
     */
    static String pickForge(List<String> versions, String minecraft) {
        String best = null;
        for (String version : versions) {
            // Requiring the dash after the version stops "1.20" from matching "1.20.1-47.4.9".
            if (!version.startsWith(minecraft + "-")) continue;
            String loader = version.substring(minecraft.length() + 1);
            int cut = loader.indexOf('-');
            // Cuts any further dash suffix, so only the loader part such as "47.4.9" is kept and
            // returned, not the full string.
            if (cut > 0) loader = loader.substring(0, cut);
            if (best == null || compareVersions(loader, best) > 0) best = loader;
        }
        return best;
    }

    /** NeoForge ya trae la versión de Minecraft dentro: 21.4.108 → 1.21.4. */
    static String pickNeoForge(List<String> versions, String minecraft) {
        String best = null;
        for (String version : versions) {
            // The full NeoForge string is kept, since it already encodes the Minecraft version.
            if (!minecraft.equals(neoForgeToMinecraft(version))) continue;
            if (best == null || compareVersions(version, best) > 0) best = version;
        }
        return best;
    }

    /** 21.4.108 → "1.21.4"; null si no parece una versión de NeoForge. */
    static String neoForgeToMinecraft(String neoforge) {
        String[] numbers = neoforge.split("[.\\-]");
        // Both leading parts must be plain digits; "21.4.108" splits into 21, 4 and 108.
        if (numbers.length < 2 || !numbers[0].matches("\\d+") || !numbers[1].matches("\\d+")) {
            return null;
        }
        int major = Integer.parseInt(numbers[0]);
        // Majors below 20 are rejected as not following this numbering.
        if (major < 20) return null;
        // A minor of 0 maps to the bare release: "21.0.5" gives "1.21", while "21.4.108" gives
        // "1.21.4".
        return "0".equals(numbers[1])
            ? "1." + numbers[0]
            : "1." + numbers[0] + "." + numbers[1];
    }

    /** Compara "21.4.108" contra "47.4.9" número por número. */
    static int compareVersions(String left, String right) {
        String[] a = left.split("[.\\-]");
        String[] b = right.split("[.\\-]");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Missing parts count as 0, so "1.21" equals "1.21.0"; "47.10" beats "47.9" because 10
            // > 9.
            long x = i < a.length ? num(a[i]) : 0;
            long y = i < b.length ? num(b[i]) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    private static long num(String part) {
        // Keeps only the leading digits: "108beta" gives 108. A part with no leading digits, or
        // too many digits for a long, counts as 0.
        try { return Long.parseLong(part.replaceAll("\\D.*$", "")); }
        catch (NumberFormatException unused) { return 0; }
    }

    /** "Mi Instancia" → "astra_mi_instancia". */
    static String instanceKey(String name) {
        // Each run of characters other than ASCII letters and digits becomes one underscore, and
        // underscores at either end are removed.
        String key = name.toLowerCase(Locale.ROOT)
            .replaceAll("[^a-z0-9]+", "_")
            .replaceAll("^_+|_+$", "");
        // A name with no ASCII letters or digits falls back to "astra_instancia".
        return "astra_" + (key.isEmpty() ? "instancia" : key);
    }

    private static FabriclikeUtils fabricUtils(int loader) {
        // Any loader other than 2 uses the Fabric utilities; the callers here pass only 1 or 2.
        return loader == 2 ? FabriclikeUtils.QUILT_UTILS : FabriclikeUtils.FABRIC_UTILS;
    }

    /**
     * Crea la instancia y, si hay loader, dispara su instalación en segundo
     * plano mostrándolo en la barra de notificaciones.
     *
     * @return null si arrancó, o el motivo si no pudo crearse.
     */
    public static String create(Context context, String name, int loader, String minecraftVersion) {
        // Validation messages are returned, not thrown, so the caller can show them; null means
        // the task was queued.
        if (name.trim().isEmpty()) return "Escribe un nombre para la instancia";
        if (minecraftVersion == null || minecraftVersion.isEmpty()) {
            return "Elige una versión de Minecraft";
        }
        // Only one tracked task runs at a time, so a create during another install is refused.
        if (ProgressLayout.hasProcesses()) {
            return "Ya hay una tarea en curso, espera a que termine";
        }

        // The application context outlives the calling screen, so the background task does not
        // hold a reference to that screen.
        final Context app = context.getApplicationContext();
        LauncherProfiles.load();
        // The folder name is chosen on the calling thread, from the profiles just loaded, before
        // the task starts.
        String folder = uniqueFolder(instanceKey(name));

        // The progress entry is registered before the task is queued and is cleared in the finally
        // block on every outcome.
        ProgressLayout.setProgress("install_modpack", 0, R.string.global_waiting);
        PojavApplication.sExecutorService.execute(() -> {
            try {
                ModLoader modLoader = null;
                if (loader != VANILLA) {
                    ProgressLayout.setProgress("install_modpack", 5,
                        "Buscando " + loaderLabel(loader) + " para Minecraft " + minecraftVersion);
                    String version = latestLoaderVersion(loader, minecraftVersion);
                    // Null means the loader's index has no build for this Minecraft version; the
                    // message reaches the user through the catch below.
                    if (version == null) {
                        throw new IOException(loaderLabel(loader)
                            + " no está disponible para Minecraft " + minecraftVersion);
                    }
                    modLoader = new ModLoader(loader, version, minecraftVersion);
                }

                // Se recargan los perfiles antes de pedir una clave libre.
                LauncherProfiles.load();
                // The key comes from the profiles reloaded just above, and the new profile is
                // stored under it and written out at once.
                String key = LauncherProfiles.getFreeProfileKey();
                MinecraftProfile profile = new MinecraftProfile();
                profile.name = name.trim();
                profile.gameDir = "./custom_instances/" + folder;
                // With a loader, the profile points at the loader's version id; otherwise it
                // points at the plain Minecraft version.
                profile.lastVersionId = modLoader != null ? modLoader.getVersionId() : minecraftVersion;
                LauncherProfiles.mainProfileJson.profiles.put(key, profile);
                LauncherProfiles.write();
                // Makes the new profile the current one.
                LauncherPreferences.DEFAULT_PREF.edit()
                    .putString("currentProfile", key).apply();

                if (modLoader != null) {
                    ProgressLayout.setProgress("install_modpack", 40,
                        "Descargando " + loaderLabel(loader) + " " + modLoader.modLoaderVersion);
                    // The download runs synchronously on this executor thread, so finally clears
                    // progress only after it returns.
                    modLoader.getDownloadTask(new NotificationDownloadListener(app, modLoader)).run();
                }
            } catch (IOException | RuntimeException exception) {
                // Runtime exceptions are caught too, so any failure ends with an error message and
                // cleared progress.
                Tools.showErrorRemote(
                    app, R.string.modpack_install_download_failed, exception);
            } finally {
                ProgressLayout.clearProgress("install_modpack");
            }
        });
        return null;
    }

    /** Evita pisar una instancia existente con el mismo nombre. */
    private static String uniqueFolder(String base) {
        Set<String> used = new HashSet<>();
        if (LauncherProfiles.mainProfileJson != null) {
            for (MinecraftProfile profile : LauncherProfiles.mainProfileJson.profiles.values()) {
                // Stored gameDirs start with "./custom_instances/"; removing that prefix leaves a
                // bare folder name to compare against.
                if (profile.gameDir != null) used.add(profile.gameDir.replaceFirst("^[.]/custom_instances/", ""));
            }
        }
        String result = base;
        int suffix = 2;
        while (used.contains(result)) result = base + "_" + suffix++;
        return result;
    }
}
