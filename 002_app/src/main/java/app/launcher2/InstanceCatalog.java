/*
 * Builds the launcher's list of playable instances and acts on a chosen one. buildEntries merges
 * several sources in a fixed order: a phone-boost pack from the bundled asset, official catalog
 * entries, fixed vanilla versions, community entries, and installed packs whose manifests under
 * filesDir/meta no longer match any catalog id. It then passes every entry through assessBuild,
 * which rates the entry against the device tier, memory, GPU renderer, bundled Java runtimes and
 * mod loader. Helpers read and validate manifests, format Russian UI text, and map the single
 * global install state to per-entry progress. installOrigin turns an entry's origin into an
 * install request. launchInstance checks the instance, merges an options preset and starts
 * GameActivity. The only shared mutable state is cachedJavaVersions, which is filled lazily by the
 * first assessment.
 */
package app.launcher2;

import app.collections.ArrayUtils;
import app.collections.CollectionUtils;
import app.collections.EmptyList;
import app.collections.EmptySets;
import app.collections.ListUtils;
import app.concurrent.CoroutineRunner;
import app.concurrent.DispatcherPool;
import kotlin.coroutines.Continuation;
import app.coroutine.ProfileCallback;
import app.device.AppProvider;
import app.engine.GameEngineHolder;
import app.engine.LaunchSpec;
import app.enums.EnumOrdinals;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.settings.DeviceState;
import app.game.GameSession;
import app.launcher2.InstanceLaunchEvent;
import app.settings.QualityLevel;
import app.install.BoostMod;
import app.install.Boosted;
import app.install.CatalogStore;
import app.install.CurseForgeSource;
import app.install.FailedState;
import app.install.InstallProgress;
import app.install.InstallState;
import app.install.InstanceFiles;
import app.install.PausedState;
import app.install.RunningState;
import app.install.VanillaSource;
import app.io.FileUtils;
import app.json.JsonParser;
import app.launch.LaunchUtils;
import app.launcher.CatalogEntry;
import app.launcher.CurseForgeProject;
import app.launcher.ModrinthProject;
import app.launcher.state.GpuInfo;
import app.launcher.state.ItemSnapshot;
import app.launcher.state.ListState;
import app.launcher.state.ModUtils;
import app.main.ContentMapper;
import app.misc.CollectionHashing;
import app.options.OptionsMerger;
import app.resources.Closeables;
import kotlin.Result.Failure;
import app.result.IllegalKindError;
import app.runtime.Checks;
import app.runtime.SharedCompanion;
import session.SelectedInstance;
import app.strings.Strings;
import app.text.Charsets;
import app.text.StringUtils;
import app.text.StringUtils2;
import app.ui2.LaunchSettings;
import app.ui2.RegexMatch;
import app.verify.TrustedSources;
import app.galravo.DataFetchCoroutine;
import app.galravo.GalravoUser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.galribex.android.GalravoApp;
import ru.galribex.android.game.GameActivity;
import ru.galribex.android.game.GameEngine;

public abstract class InstanceCatalog {
    /**
     * Java major versions found among the bundled runtime assets. It is null until assessBuild
     * first computes it, and the shown code never resets it. Two threads racing on the first call
     * both derive the set from the same assets, and the last write is kept.
     */
    public static volatile Set cachedJavaVersions = null;
    /**
     * The order of this list sets the order of the vanilla entries that buildEntries emits.
     */
    public static final List vanillaVersions = ProfileCallback.listOf(new String[]{"1.21.4", "1.21.1", "1.20.1"});

    /**
     * Returns entries in this order: the boost pack (only when no catalog entry is official),
     * official entries, vanilla versions, community entries, then orphaned installed packs. Every
     * entry goes through assessBuild, so the level and heap passed in here are replaced by the
     * assessed ones. A null list is treated as empty. The map gives the last-played time for each
     * slug and may lack a key, in which case that entry gets null.
     */
    public static ArrayList buildEntries(Context context, ItemSnapshot itemSnapshot, BoostCatalog boostCatalog, List list, InstallState installState, Map map) {
        // Device tier. The value 1 forces the worst fit level in every branch below.
        int i = itemSnapshot.tier;
        Checks.checkParameter("context", context);
        Checks.checkParameter("boost", boostCatalog);
        String str = boostCatalog.slug;
        ArrayList arrayList = boostCatalog.items;
        Checks.checkParameter("install", installState);
        // Slugs that have a manifest on disk. These mark entries as installed and, further down,
        // reveal packs missing from the catalog.
        Set setK1 = CollectionUtils.toSet(installedSlugs(context));
        BuildKind buildKind = BuildKind.GALRAVO;
        ArrayList arrayList2 = new ArrayList();
        Iterable iterableM0 = list == null ? EmptyList.INSTANCE : list;
        ArrayList arrayList3 = new ArrayList();
        for (Object t8 : iterableM0) {
            if (((CatalogEntry) t8).isOfficial()) {
                arrayList3.add(t8);
            }
        }
        // Fit level: 1 = runs well, 2 = may lag, 3 = unlikely to run
        if (arrayList3.isEmpty()) {
            int size = arrayList.size();
            // Description built around the boost mod count, for example 12 mods gives the text
            // with 12 spliced between the two fragments.
            String strG = CollectionHashing.surround(arrayList.size(), "Ванильный Minecraft и ", " модов-оптимизаторов, подобранных под твой телефон. Больше кадров, меньше нагрев.");
            int iL0;
            if (i != 1) {
                // The mod count is bucketed (over 100 gives 4, zero gives 1, up to 40 gives 2,
                // otherwise 3) and mapped through EnumOrdinals.ordinal. Ordinal 0 or 1 then gives
                // level 2 on tier 2 and 1 otherwise. Ordinal 2 gives 2 on tier 4 and 3 otherwise.
                // Anything else gives 3.
                int ordinal = EnumOrdinals.ordinal(size > 100 ? 4 : size == 0 ? 1 : size <= 40 ? 2 : 3);
                iL0 = (ordinal == 0 || ordinal == 1) ? i == 2 ? 2 : 1 : ordinal == 2 ? i == 4 ? 2 : 3 : 3;
            } else {
                iL0 = 3;
            }
            // The boost entry has a fixed id, so its installed flag, last-played time and progress
            // are all looked up under "galravo-mobile". BoostOrigin keeps the slug and mod list so
            // that installOrigin can later build a Boosted request from them. A size of -1 marks
            // the size as unknown.
            arrayList2.add(new LaunchEntry("galravo-mobile", "NOVA Мобильная", buildKind, str, "Fabric", arrayList.size(), -1, strG, null, 0L, iL0, recommendedHeap(arrayList.size()), true, setK1.contains("galravo-mobile"), (Long) map.get("galravo-mobile"), installProgressFor(installState, "galravo-mobile"), new BoostOrigin(str, arrayList), null, null, false, 1966080));
        }
        Iterator it = arrayList3.iterator();
        while (it.hasNext()) {
            CatalogEntry catalogEntry = (CatalogEntry) it.next();
            // The sanitized id is the key for installed state, last-played time and progress, so
            // it must match the manifest file name written at install time.
            String strSanitizeId = sanitizeId(catalogEntry);
            String str3 = catalogEntry.minecraft;
            // Negative counts are clamped to zero only for bucketing. The raw count still goes to
            // the entry and to recommendedHeap.
            int iMax = Math.max(catalogEntry.modCount, 0);
            int iL0;
            if (i != 1) {
                int ordinal = EnumOrdinals.ordinal(iMax > 100 ? 4 : iMax == 0 ? 1 : iMax <= 40 ? 2 : 3);
                iL0 = (ordinal == 0 || ordinal == 1) ? i == 2 ? 2 : 1 : ordinal == 2 ? i == 4 ? 2 : 3 : 3;
            } else {
                iL0 = 3;
            }
            // sizeBytes >> 20 converts bytes to MiB with a floor of 1, so 500000 bytes shows as 1
            // MiB rather than 0. A non-positive size becomes -1.
            arrayList2.add(new LaunchEntry(strSanitizeId, catalogEntry.name, buildKind, str3, "Fabric", catalogEntry.modCount, catalogEntry.sizeBytes > 0 ? Math.max(1, (int) (catalogEntry.sizeBytes >> 20)) : -1, catalogEntry.description, catalogEntry.icon, catalogEntry.downloads, iL0, recommendedHeap(catalogEntry.modCount), true, setK1.contains(strSanitizeId), (Long) map.get(strSanitizeId), installProgressFor(installState, strSanitizeId), new CatalogOrigin(catalogEntry), null, null, false, 1966080));
        }
        for (String str4 : (List<String>) vanillaVersions) {
            // Vanilla ids and titles embed the version, for example "vanilla-1.21.4".
            String strF = Strings.concat("vanilla-", str4);
            String strF2 = Strings.concat("Ванила ", str4);
            int iL02;
            if (i != 1) {
                // Vanilla always uses the zero-mod bucket.
                int ordinal = EnumOrdinals.ordinal(1);
                iL02 = (ordinal == 0 || ordinal == 1) ? i == 2 ? 2 : 1 : ordinal == 2 ? i == 4 ? 2 : 3 : 3;
            } else {
                iL02 = 3;
            }
            // Zero mods falls in the lowest heap bucket, 1536 MB.
            int iD = recommendedHeap(0);
            boolean zContains = setK1.contains(strF);
            Long l = (Long) map.get(strF);
            EntryProgress installProgressFor = installProgressFor(installState, strF);
            VanillaOrigin vanillaOrigin = new VanillaOrigin(str4);
            arrayList2.add(new LaunchEntry(strF, strF2, BuildKind.VANILLA, str4, "Без модов", 0, -1, "Чистая игра от Mojang с настройками под телефон.", null, 0L, iL02, iD, true, zContains, l, installProgressFor, vanillaOrigin, null, null, false, 1966080));
        }
        // Second pass over the same input, keeping only non-official entries. These are emitted
        // after vanilla and with the official flag false.
        Iterable iterableM02 = list != null ? list : EmptyList.INSTANCE;
        ArrayList arrayList4 = new ArrayList();
        for (Object t9 : iterableM02) {
            if (!((CatalogEntry) t9).isOfficial()) {
                arrayList4.add(t9);
            }
        }
        BuildKind buildKind2 = BuildKind.COMMUNITY;
        Iterator it2 = arrayList4.iterator();
        while (it2.hasNext()) {
            CatalogEntry catalogEntry2 = (CatalogEntry) it2.next();
            String strSanitizeId2 = sanitizeId(catalogEntry2);
            String str5 = catalogEntry2.minecraft;
            int i2 = catalogEntry2.modCount;
            int iMax2 = Math.max(i2, 0);
            String str6 = catalogEntry2.name;
            int i3 = catalogEntry2.modCount;
            String str7 = catalogEntry2.description;
            String str8 = catalogEntry2.icon;
            long j = catalogEntry2.downloads;
            // Unknown mod count keeps the middle level
            int iL02 = 2;
            // A negative mod count means the count is unknown, so the bucket mapping is skipped
            // and level 2 is kept.
            if (i2 >= 0) {
                if (i != 1) {
                    int ordinal = EnumOrdinals.ordinal(iMax2 > 100 ? 4 : iMax2 == 0 ? 1 : iMax2 <= 40 ? 2 : 3);
                    iL02 = (ordinal == 0 || ordinal == 1) ? i == 2 ? 2 : 1 : ordinal == 2 ? i == 4 ? 2 : 3 : 3;
                } else {
                    iL02 = 3;
                }
            }
            int iRecommendedHeap = recommendedHeap(i2);
            boolean zContains2 = setK1.contains(strSanitizeId2);
            Long l2 = (Long) map.get(strSanitizeId2);
            EntryProgress installProgressFor2 = installProgressFor(installState, strSanitizeId2);
            CatalogOrigin catalogOrigin = new CatalogOrigin(catalogEntry2);
            arrayList2.add(new LaunchEntry(strSanitizeId2, str6, buildKind2, str5, "Fabric", i3, -1, str7, str8, j, iL02, iRecommendedHeap, false, zContains2, l2, installProgressFor2, catalogOrigin, null, null, false, 1966080));
        }
        // Ids of every entry built so far. Installed slugs outside this set are treated as
        // orphans.
        ArrayList arrayList5 = new ArrayList(ListUtils.sizeOrDefault(arrayList2));
        Iterator it3 = arrayList2.iterator();
        while (it3.hasNext()) {
            arrayList5.add(((LaunchEntry) it3.next()).id);
        }
        Set setK12 = CollectionUtils.toSet(arrayList5);
        ArrayList arrayList6 = new ArrayList();
        for (Object t10 : setK1) {
            if (!setK12.contains((String) t10)) {
                arrayList6.add(t10);
            }
        }
        // Installed packs that are no longer in the catalog
        for (Object obj : arrayList6) {
            String str9 = (String) obj;
            // Orphans with an unreadable or oversized manifest are dropped silently, because
            // readManifest returns null for them.
            ModpackManifest manifest = readManifest(context, str9);
            if (manifest != null) {
                // The origin label comes only from the slug prefix: "cf-" for CurseForge, "mr-"
                // for Modrinth, otherwise a generic pack label.
                String str10 = str9.startsWith("cf-") ? "CurseForge" : str9.startsWith("mr-") ? "Modrinth" : "Сборка";
                String str11 = manifest.title;
                // A manifest with an empty title falls back to the slug so that the entry never
                // shows a blank name.
                if (str11.length() == 0) {
                    str11 = str9;
                }
                String str12 = manifest.minecraft;
                String strLoaderDisplayName = loaderDisplayName(manifest.loader);
                int i4 = manifest.mods;
                String str13 = manifest.cover;
                int iRecommendedHeap2 = recommendedHeap(i4);
                Long l3 = (Long) map.get(str9);
                EntryProgress installProgressFor3 = installProgressFor(installState, str9);
                String str14 = manifest.source;
                // A manifest source is wrapped in CurseForgeIdOrigin. installOrigin accepts it
                // only with a "cf:" prefix. Without a source the origin is null, and installOrigin
                // rejects such an entry as not installable.
                arrayList2.add(new LaunchEntry(str9, str11, buildKind2, str12, strLoaderDisplayName, i4, -1, "", str13, 0L, 2, iRecommendedHeap2, false, true, l3, installProgressFor3, str14 != null ? new CurseForgeIdOrigin(str14) : null, str10, manifest.missing, false, 1179648));
            }
        }
        ArrayList arrayList7 = new ArrayList(ListUtils.sizeOrDefault(arrayList2));
        Iterator it4 = arrayList2.iterator();
        while (it4.hasNext()) {
            // Each entry is replaced by its assessed copy. Output order matches input order.
            arrayList7.add(assessBuild(context, (LaunchEntry) it4.next(), itemSnapshot));
        }
        return arrayList7;
    }

    /**
     * Turns a catalog id into a file-safe slug. Each character outside letters, digits, dot,
     * underscore and hyphen becomes a hyphen, so "My Pack!" becomes "My-Pack-". The result is then
     * cut to at most 80 characters. Two different ids can map to the same slug.
     */
    public static String sanitizeId(CatalogEntry catalogEntry) {
        Checks.checkParameter("e", catalogEntry);
        String str = catalogEntry.id;
        Checks.checkExpression("id", str);
        Pattern patternCompile = Pattern.compile("[^A-Za-z0-9._-]");
        Checks.checkExpression("compile(...)", patternCompile);
        String strReplaceAll = patternCompile.matcher(str).replaceAll("-");
        Checks.checkExpression("replaceAll(...)", strReplaceAll);
        return StringUtils.take(80, strReplaceAll);
    }

    /**
     * Compact Russian download count. For 1,500,000 the format gives "1.5 млн", the dot becomes a
     * comma, and ",0 " is dropped, so 2,000,000 becomes "2 млн". The thousands branch truncates,
     * so 15,999 shows as "15 тыс.". Values under 1000, including negatives, print as plain
     * numbers.
     */
    public static String formatDownloads(long j) {
        if (j >= 1000000) {
            return StringUtils2.replaceText(StringUtils2.replaceChar(String.format("%.1f млн", Arrays.copyOf(new Object[]{Float.valueOf(j / 1000000.0f)}, 1)), '.', ','), ",0 ", " ");
        }
        if (j >= 1000) {
            return (j / 1000) + " тыс.";
        }
        return String.valueOf(j);
    }

    /** The game's memory in the performance card's summary: formatMemory's text. */
    public static String presetLabel(int memoryMb) {
        return formatMemory(memoryMb);
    }

    /**
     * Whole gigabytes print without a fraction (2048 gives "2 ГБ"). Other values get one decimal
     * with a comma (1536 gives "1,5 ГБ").
     */
    public static String formatMemory(int i) {
        if (i % 1024 == 0) {
            return (i / 1024) + " ГБ";
        }
        return StringUtils2.replaceChar(String.format("%.1f ГБ", Arrays.copyOf(new Object[]{Float.valueOf(i / 1024.0f)}, 1)), '.', ',');
    }

    /**
     * Progress is shown only for the entry whose slug matches the slug in the current install
     * state. Every other entry gets the idle singleton, so at most one entry shows download,
     * paused or failed state.
     */
    public static EntryProgress installProgressFor(InstallState installState, String str) {
        Checks.checkParameter("install", installState);
        Checks.checkParameter("slug", str);
        if ((installState instanceof RunningState) && Checks.areEqual(((RunningState) installState).slug, str)) {
            InstallProgress installProgress = ((RunningState) installState).progress;
            String str2 = installProgress.stage;
            long j = installProgress.total;
            // The fraction is done/total and falls back to 0 when total is not positive. For
            // example, 50 of 200 gives 0.25.
            return new DownloadState(str2, j > 0 ? (float) installProgress.done / j : 0.0f, installProgress.step, installProgress.done, j, installProgress.file, ((RunningState) installState).etaSec);
        }
        if ((installState instanceof PausedState) && Checks.areEqual(((PausedState) installState).slug, str)) {
            InstallProgress installProgress2 = ((PausedState) installState).progress;
            String str3 = installProgress2.stage;
            long j2 = installProgress2.total;
            return new Paused(str3, j2 > 0 ? (float) installProgress2.done / j2 : 0.0f);
        }
        if ((installState instanceof FailedState) && Checks.areEqual(((FailedState) installState).slug, str)) {
            return new Failed(((FailedState) installState).message, ((FailedState) installState).hint, ((FailedState) installState).detail, ((FailedState) installState).retry);
        }
        return IdleInstallProgress.INSTANCE;
    }

    /**
     * Accepts only Java 8, 17, 21 or 25 from the manifest. Any other value, or a missing manifest,
     * yields 21. A manifest asking for 16, for example, still launches with 21.
     */
    public static int javaVersionFor(Context context, String str) {
        Checks.checkParameter("slug", str);
        ModpackManifest manifest = readManifest(context, str);
        if (manifest != null) {
            int java = manifest.java;
            Integer numValueOf = java;
            if (!ArrayUtils.asList(new Integer[]{8, 17, 21, 25}).contains(java)) {
                numValueOf = null;
            }
            if (numValueOf != null) {
                return numValueOf;
            }
        }
        return 21;
    }

    /**
     * Returns null when the slug has no readable manifest.
     */
    public static String minecraftVersionFor(Context context, String str) {
        Checks.checkParameter("context", context);
        Checks.checkParameter("slug", str);
        ModpackManifest manifest = readManifest(context, str);
        if (manifest != null) {
            return manifest.minecraft;
        }
        return null;
    }

    /**
     * A slug is the name of each ".json" file in filesDir/meta minus that suffix, so "pack.json"
     * gives "pack". Names ending in ".files.json" are excluded so that file-list companions are
     * not counted as instances. A missing or unreadable directory yields an empty list.
     */
    public static List installedSlugs(Context context) {
        Checks.checkParameter("context", context);
        File[] fileArrListFiles = new File(context.getFilesDir(), "meta").listFiles();
        ArrayList arrayList;
        if (fileArrListFiles != null) {
            ArrayList arrayList2 = new ArrayList(fileArrListFiles.length);
            for (File file : fileArrListFiles) {
                arrayList2.add(file.getName());
            }
            ArrayList arrayList3 = new ArrayList();
            for (Object obj : arrayList2) {
                String name = (String) obj;
                Checks.checkNotNull(name);
                if (StringUtils2.endsWith(name, ".json", false) && !StringUtils2.endsWith(name, ".files.json", false)) {
                    arrayList3.add(obj);
                }
            }
            arrayList = new ArrayList(ListUtils.sizeOrDefault(arrayList3));
            Iterator it2 = arrayList3.iterator();
            while (it2.hasNext()) {
                String str = (String) it2.next();
                Checks.checkNotNull(str);
                arrayList.add(StringUtils.removeSuffix(str, ".json"));
            }
        } else {
            arrayList = null;
        }
        if (arrayList == null) {
            return EmptyList.INSTANCE;
        }
        return arrayList;
    }

    public static ModpackManifest readManifest(Context context, String str) {
        Checks.checkParameter("context", context);
        Checks.checkParameter("slug", str);
        SharedCompanion companion = InstanceFiles.Companion;
        File filesDir = context.getFilesDir();
        Checks.checkExpression("getFilesDir(...)", filesDir);
        File file = ProfileCallback.getMetaFile(filesDir, str);
        ModpackManifest manifest = null;
        // Only regular files up to 256 KiB are parsed, and the parser gets the same limit.
        // Anything larger leaves the result null.
        if (file.isFile() && file.length() <= 262144) {
            Object objQ;
            try {
                Map mapW = JsonParser.parseObject(262144, FileUtils.readText(file));
                String strD0 = LaunchUtils.getString(mapW, "minecraft");
                String strD02 = LaunchUtils.getString(mapW, "version");
                // The Java version is read with requireLong, while the other fields have defaults.
                // If the "java" field is missing or malformed, the throw lands in the catch and
                // the whole manifest becomes null.
                int iE = (int) LaunchUtils.requireLong(mapW, "java");
                String strO = LaunchUtils.getString(mapW, "title");
                String str2 = strO != null ? strO : "";
                String strO2 = LaunchUtils.getString(mapW, "loader");
                String str3 = strO2 != null ? strO2 : "";
                // A missing mod count becomes -1, which later code treats as unknown. Any positive
                // shaders value counts as shaders enabled.
                int iN = (int) LaunchUtils.getLong(mapW, "mods", -1L);
                boolean zL = LaunchUtils.getLong(mapW, "shaders", 0L) > 0;
                List listReadStringList = readStringList(mapW, "heavy");
                String strO3 = LaunchUtils.getString(mapW, "cover");
                // The cover is kept only when identifySource returns without a SecurityException.
                // Other exceptions it throws reach the outer catch and discard the whole manifest.
                if (strO3 != null) {
                    boolean trusted = false;
                    try {
                        TrustedSources.identifySource(strO3);
                        trusted = true;
                    } catch (SecurityException e) {
                        // untrusted cover source is dropped below
                    }
                    if (!trusted) {
                        strO3 = null;
                    }
                }
                objQ = new ModpackManifest(strD0, strD02, iE, str2, str3, iN, zL, listReadStringList, strO3, readStringList(mapW, "missing"), LaunchUtils.getString(mapW, "source"));
            } catch (Throwable th) {
                // Any failure while reading or parsing is captured as a Failure result and ends up
                // as a null manifest rather than an exception.
                objQ = ProfileCallback.createFailure(th);
            }
            if (!(objQ instanceof Failure)) {
                manifest = (ModpackManifest) objQ;
            }
        }
        return manifest;
    }

    /**
     * Keeps only string elements of the JSON list and skips numbers, objects and nulls. At most 20
     * are returned, so the heavy and missing lists stay bounded.
     */
    public static List readStringList(Map map, String str) {
        Iterable iterableM = LaunchUtils.getList(map, str);
        Checks.checkExpression("optList(...)", iterableM);
        ArrayList arrayList = new ArrayList();
        Iterator it = iterableM.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (next instanceof String) {
                arrayList.add(next);
            }
        }
        return CollectionUtils.take(arrayList, 20);
    }

    /**
     * Loads the bundled boost mod list and keeps the mods whose "tiers" array contains the name of
     * the given device tier. Each kept mod becomes a BoostMod with its slug and an alpha flag that
     * defaults to false. Every failure, including checked I/O errors, is rethrown unchanged.
     */
    public static BoostCatalog loadBoostCatalog(Context context, int i) {
        try {
            Checks.checkParameter("context", context);
            CollectionHashing.checkEnumParameter(i, "tier");
            InputStream inputStreamOpen = context.getAssets().open("boost/phone-boost.json");
            String text;
            try {
                Checks.checkNotNull(inputStreamOpen);
                byte[] bytes = LaunchUtils.readAllBytes(inputStreamOpen);
                text = new String(bytes, Charsets.UTF_8);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    Closeables.closeFinally(inputStreamOpen, th);
                }
            }
            inputStreamOpen.close();
            // The asset is parsed with a 64 KiB limit. A missing "mods" list, or an element that
            // is not an object, throws from requireList or requireMap.
            Map mapW = JsonParser.parseObject(65536, text);
            List listD = LaunchUtils.requireList("mods", mapW.get("mods"));
            ArrayList arrayList = new ArrayList(ListUtils.sizeOrDefault(listD));
            Iterator it = listD.iterator();
            while (it.hasNext()) {
                arrayList.add(LaunchUtils.requireMap("mods[]", it.next()));
            }
            ArrayList arrayList2 = new ArrayList();
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                Object next = it2.next();
                if (LaunchUtils.requireList("tiers", ((Map) next).get("tiers")).contains(CollectionHashing.nameOf(i))) {
                    arrayList2.add(next);
                }
            }
            ArrayList arrayList3 = new ArrayList(ListUtils.sizeOrDefault(arrayList2));
            Iterator it3 = arrayList2.iterator();
            while (it3.hasNext()) {
                Map map = (Map) it3.next();
                arrayList3.add(new BoostMod(LaunchUtils.getString(map, "slug"), LaunchUtils.getBoolean(map, "alpha", false)));
            }
            return new BoostCatalog(LaunchUtils.getString(mapW, "minecraft"), arrayList3);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Matching ignores case, so "FORGE" gives "Forge". An empty loader or "vanilla" maps to the
     * no-mods label. Unknown loaders are returned exactly as given.
     */
    public static String loaderDisplayName(String str) {
        String lowerCase = str.toLowerCase(Locale.ROOT);
        Checks.checkExpression("toLowerCase(...)", lowerCase);
        switch (lowerCase) {
            case "fabric":
                return "Fabric";
            case "forge":
                return "Forge";
            case "quilt":
                return "Quilt";
            case "neoforge":
                return "NeoForge";
            case "":
            case "vanilla":
                return "Без модов";
            default:
                return str;
        }
    }

    /**
     * Heap in MB by mod count: up to 20 gives 1536, up to 60 gives 2560, up to 150 gives 3584, up
     * to 250 gives 5120, and above that 6144. For example, 45 mods gives 2560. Negative (unknown)
     * counts land in the lowest bucket. assessBuild repeats this ladder and then adds 512 each for
     * shaders and heavy mods.
     */
    public static int recommendedHeap(int i) {
        "fabric".toLowerCase(Locale.ROOT);
        // The list is empty, so the +512 branch below is not taken and the bucket value is
        // returned as is.
        List list = Collections.EMPTY_LIST;
        int i2 = i <= 20 ? 1536 : i <= 60 ? 2560 : i <= 150 ? 3584 : i <= 250 ? 5120 : 6144;
        return !list.isEmpty() ? i2 + 512 : i2;
    }

    /**
     * Returns null when the game activity was started. Otherwise it returns a user-facing reason
     * and starts nothing. The checks run in this order: the manifest exists, the engine is
     * available, a player name is known, and the mods folder holds no foreign jars. Only after
     * that is the options file merged and the activity launched.
     */
    public static String launchInstance(Context context, GalravoApp galravoApp, String str, List list) {
        Collection collection;
        int i;
        try {
            Checks.checkParameter("context", context);
            Checks.checkParameter("slug", str);
            ModpackManifest manifest = readManifest(context, str);
            if (manifest == null) {
                return "Сборка ещё не установлена.";
            }
            GameEngine engine = GameEngineHolder.engine;
            if (!GameEngineHolder.engine.getAvailable()) {
                return "В этой сборке приложения пока нет движка Java Edition (прототип). Установка и проверки уже работают.";
            }
            SelectedInstance selectedInstance = galravoApp.selectedInstance;
            // The player name comes from the selected instance first, then from the signed-in
            // account's nickname. If neither exists, launching stops with a sign-in message.
            String str2 = selectedInstance != null ? selectedInstance.player : null;
            if (str2 == null) {
                GalravoUser galravoUser = (GalravoUser) ((MutableStateFlow) galravoApp.accounts().currentUser).getValue();
                str2 = galravoUser != null ? galravoUser.nickname : null;
                if (str2 == null) {
                    return "Сначала войди в аккаунт NOVA.";
                }
            }
            SharedCompanion companion = InstanceFiles.Companion;
            File filesDir = context.getFilesDir();
            Checks.checkExpression("getFilesDir(...)", filesDir);
            // Files recorded for this instance. Any .jar in instances/<slug>/mods that is not
            // listed as "mods/<name>" counts as foreign.
            Set setLoadFileSet = ProfileCallback.loadFileSet(filesDir, str);
            File[] fileArrListFiles = new File(LaunchUtils.resolveInside(new File(filesDir, "instances"), str), "mods").listFiles();
            if (fileArrListFiles != null) {
                ArrayList arrayList = new ArrayList();
                for (File file : fileArrListFiles) {
                    if (file.isFile()) {
                        String name = file.getName();
                        Checks.checkExpression("getName(...)", name);
                        if (StringUtils2.endsWith(name, ".jar", true)) {
                            arrayList.add(file);
                        }
                    }
                }
                ArrayList arrayList2 = new ArrayList(ListUtils.sizeOrDefault(arrayList));
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    arrayList2.add("mods/" + ((File) it.next()).getName());
                }
                ArrayList arrayList3 = new ArrayList();
                for (Object obj : arrayList2) {
                    if (!setLoadFileSet.contains((String) obj)) {
                        arrayList3.add(obj);
                    }
                }
                collection = arrayList3;
            } else {
                collection = null;
            }
            if (collection == null) {
                collection = EmptyList.INSTANCE;
            }
            // Refuse to start when the mods folder holds jars the catalog did not install
            if (!collection.isEmpty()) {
                // The message names at most the first three foreign jars and asks for a reinstall.
                return CollectionHashing.concat3("В сборке есть моды не из каталога: ", CollectionUtils.joinToString(CollectionUtils.take(collection, 3), null, null, null, new ContentMapper(13), 31), ". Переустанови сборку.");
            }
            // The session key is 32 random bytes printed as 64 lowercase hex characters. The
            // appended separators and affixes are empty, so the digits are contiguous.
            byte[] bArr = new byte[32];
            new SecureRandom().nextBytes(bArr);
            String str3 = "";
            StringBuilder sb = new StringBuilder();
            sb.append((CharSequence) "");
            int i2 = 0;
            for (byte b : bArr) {
                i2++;
                if (i2 > 1) {
                    sb.append((CharSequence) "");
                }
                sb.append((CharSequence) String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
            }
            sb.append((CharSequence) "");
            String string_builder = sb.toString();
            GameSession gameSessionF = galravoApp.gameSession();
            // Renderer and heap come from the current session settings. The key and launch
            // arguments are fixed here, before options.txt is touched.
            LaunchSpec launchSpec = new LaunchSpec(str, manifest.version, manifest.minecraft, manifest.java, gameSessionF.rendererFor((DeviceState) gameSessionF.settings.getValue()), gameSessionF.heapFor((DeviceState) gameSessionF.settings.getValue()), list, str2, string_builder);
            String str4 = manifest.minecraft;
            DeviceState deviceState = (DeviceState) gameSessionF.settings.getValue();
            int i3 = galravoApp.deviceProfile().tier;
            CollectionHashing.checkEnumValue(i3, "tier");
            Checks.checkParameter("p", deviceState);
            boolean z = deviceState.batterySaver;
            try {
                File fileX2 = LaunchUtils.resolveInside(new File(context.getFilesDir(), "instances"), str);
                File file2 = new File(fileX2, "options.txt");
                // options.txt is merged only when the instance directory exists, the options path
                // is not a directory, and any existing file is at most 1 MiB. Otherwise the file
                // is left as it is.
                if (fileX2.isDirectory() && !file2.isDirectory() && (!file2.isFile() || file2.length() <= 1048576)) {
                    // Preset level: battery saver or tier 1 gives 2, and LOW quality gives 2.
                    // BALANCED quality lowers tier 4 to 3. Any other quality keeps the device
                    // tier. For example, tier 4 with BALANCED gives 3, and tier 3 with another
                    // quality gives 3.
                    if (z) {
                        i = 2;
                    } else if (i3 == 1) {
                        i = 2;
                    } else {
                        i = i3;
                        if (deviceState.quality == QualityLevel.LOW) {
                            i = 2;
                        } else if (deviceState.quality == QualityLevel.BALANCED) {
                            i = i3;
                            if (i3 == 4) {
                                i = 3;
                            }
                        }
                    }
                    SharedCompanion companion2 = InstanceFiles.Companion;
                    Map mapC = OptionsMerger.presetFor(i, ProfileCallback.isSupportedVersion(str4));
                    LinkedHashMap linkedHashMap = new LinkedHashMap(mapC);
                    // Frame cap: 30 under battery saver, "260" when the user setting is 0,
                    // otherwise the user's value.
                    linkedHashMap.put("maxFps", z ? "30" : deviceState.maxFps == 0 ? "260" : String.valueOf(deviceState.maxFps));
                    // The preset keys are merged into the existing file text, or into an empty
                    // text when no file exists yet.
                    String strA = OptionsMerger.merge(file2.isFile() ? FileUtils.readText(file2) : str3, linkedHashMap);
                    Checks.checkExpression("merge(...)", strA);
                    FileUtils.writeText(file2, strA);
                }
            } catch (Throwable th) {
                ProfileCallback.createFailure(th);
            }
            gameSessionF.post(new InstanceLaunchEvent(str, 1));
            Intent intent = new Intent(context, GameActivity.class);
            Bundle bundle = new Bundle();
            // Every LaunchSpec field travels to GameActivity as a Bundle extra under the keys
            // shown.
            bundle.putString("instance", launchSpec.instance);
            bundle.putString("version", launchSpec.version);
            bundle.putString("minecraft", launchSpec.minecraft);
            bundle.putInt("java", launchSpec.javaMajor);
            bundle.putString("renderer", launchSpec.renderer);
            bundle.putInt("heap", launchSpec.heapMb);
            bundle.putStringArrayList("join", new ArrayList<>(launchSpec.joinArgs));
            bundle.putString("player", launchSpec.player);
            bundle.putString("session", launchSpec.sessionKey);
            context.startActivity(intent.putExtras(bundle));
            // Runs the streak action through runOnce under the "galravo-streak" key after the
            // activity has been started.
            LaunchUtils.runOnce(true, "galravo-streak", new AppProvider(galravoApp, 8));
            return null;
        } catch (Throwable th2) {
            // Rethrows the original exception unchanged, checked or not.
            throw rethrowUnchecked(th2);
        }
    }

    /**
     * Russian plural choice. A last digit of 1 (except 11) gives the first form. Last digits 2 to
     * 4 (except 12 to 14) give the second form. Everything else gives the third. Traced: 1 and 21
     * give str, 3 and 24 give str2, 11, 12 and 25 give str3. Negative counts fall to str3 because
     * their remainders are negative.
     */
    public static String pluralForm(String str, String str2, String str3, int i) {
        int i2 = i % 10;
        int i3 = i % 100;
        return (i2 != 1 || i3 == 11) ? (2 > i2 || i2 >= 5 || (10 <= i3 && i3 < 20)) ? str3 : str2 : str;
    }

    /**
     * Turns an entry's origin into an install request. Boost, vanilla and CurseForge origins
     * return a request at once. Catalog and Modrinth origins run DataFetchCoroutine on the IO
     * dispatcher through withContext, so the caller gets either the fetched result or the
     * coroutine suspension marker. A null origin throws IllegalStateException, and an origin of
     * any other kind throws IllegalKindError.
     */
    public static Object installOrigin(GalravoApp galravoApp, LaunchEntry launchEntry, Continuation continuation) {
        BuildOrigin buildOrigin = launchEntry.source;
        String str = launchEntry.id;
        if (buildOrigin instanceof BoostOrigin) {
            BoostOrigin boostOrigin = (BoostOrigin) buildOrigin;
            String str2 = boostOrigin.slug;
            ArrayList arrayList = boostOrigin.items;
            return new Boosted(str, str2, arrayList);
        }
        if (buildOrigin instanceof VanillaOrigin) {
            String str3 = ((VanillaOrigin) buildOrigin).slug;
            return new VanillaSource(str, str3);
        }
        if (buildOrigin instanceof CatalogOrigin) {
            CatalogStore catalogStoreB = galravoApp.catalogStore();
            CatalogEntry catalogEntry = ((CatalogOrigin) buildOrigin).entry;
            return CoroutineRunner.withContext(DispatcherPool.io, new DataFetchCoroutine(catalogEntry, null, 2), continuation);
        }
        if (buildOrigin instanceof ModrinthOrigin) {
            CatalogStore catalogStoreB2 = galravoApp.catalogStore();
            ModrinthProject modrinthProject = ((ModrinthOrigin) buildOrigin).project;
            return CoroutineRunner.withContext(DispatcherPool.io, new DataFetchCoroutine(modrinthProject, null, 3), continuation);
        }
        if (buildOrigin instanceof CurseForgeOrigin) {
            CatalogStore catalogStoreB3 = galravoApp.catalogStore();
            CurseForgeProject curseForgeProject = ((CurseForgeOrigin) buildOrigin).project;
            // The install slug for a CurseForge project is "cf-" followed by the numeric project
            // id. buildEntries relies on that prefix to label orphaned packs.
            return new CurseForgeSource(curseForgeProject.id, "cf-" + curseForgeProject.id, curseForgeProject.name, curseForgeProject.logo);
        }
        if (!(buildOrigin instanceof CurseForgeIdOrigin)) {
            if (buildOrigin != null) {
                throw new IllegalKindError(0);
            }
            throw new IllegalStateException("Эту сборку нельзя установить.");
        }
        CurseForgeIdOrigin curseForgeIdOrigin = (CurseForgeIdOrigin) buildOrigin;
        // Only sources written as "cf:<number>" can be reinstalled. Other sources get a message
        // pointing to the catalog. A non-numeric tail makes parseLong throw NumberFormatException.
        if (!StringUtils2.startsWith(curseForgeIdOrigin.slug, "cf:")) {
            throw new IllegalStateException("Обнови эту сборку из каталога: Java → Modrinth.");
        }
        String str4 = launchEntry.id;
        String str5 = curseForgeIdOrigin.slug;
        return new CurseForgeSource(Long.parseLong(StringUtils.removePrefix(str5, "cf:")), str4, launchEntry.title, launchEntry.cover);
    }

    /**
     * Rates how well one entry fits the device and returns a copy carrying the resulting level and
     * heap. It gathers blockers (arrayList, which force level 3), warnings (arrayList2, level 2),
     * neutral notes (arrayList3) and deduplicated tips (linkedHashSet). Manifest data, when
     * present, overrides the entry's own loader, version and mod count.
     */
    public static LaunchEntry assessBuild(Context context, LaunchEntry launchEntry, ItemSnapshot itemSnapshot) {
        Integer javaFallback = 21;
        Checks.checkParameter("context", context);
        Checks.checkParameter("p", launchEntry);
        Context applicationContext = context.getApplicationContext();
        GalravoApp galravoApp = applicationContext instanceof GalravoApp ? (GalravoApp) applicationContext : null;
        ModpackManifest manifest = launchEntry.hasManifest ? readManifest(context, launchEntry.id) : null;
        // The loader is resolved in order: a non-empty manifest loader, then "vanilla" for vanilla
        // entries, then the entry's display loader in lower case, where the Russian no-mods label
        // maps back to "vanilla".
        String strO0 = manifest != null && manifest.loader.length() != 0 ? manifest.loader : null;
        if (strO0 == null) {
            switch (launchEntry.kind) {
                case VANILLA:
                    strO0 = "vanilla";
                    break;
                default:
                    strO0 = launchEntry.loader.toLowerCase(Locale.ROOT);
                    Checks.checkExpression("toLowerCase(...)", strO0);
                    if (strO0.equals("без модов")) {
                        strO0 = "vanilla";
                    }
                    break;
            }
        }
        String str = manifest != null ? manifest.minecraft : launchEntry.minecraft;
        // The manifest mod count wins only when it is known (zero or more). Otherwise the entry's
        // count is used, and that may also be -1.
        int iIntValue = manifest != null && manifest.mods >= 0 ? manifest.mods : launchEntry.mods;
        boolean zBooleanValue = manifest != null ? manifest.shaders : false;
        Collection collection = manifest != null ? manifest.heavy : EmptyList.INSTANCE;
        if (str == null) {
            str = "";
        }
        String strLower = strO0.toLowerCase(Locale.ROOT);
        ArrayList heavyCopy = new ArrayList(collection.size());
        for (Object obj : collection) {
            Objects.requireNonNull(obj);
            heavyCopy.add(obj);
        }
        List heavyMods = Collections.unmodifiableList(heavyCopy);
        GameSession gameSessionF;
        int allocatedHeap;
        // The heap currently allocated comes from the live session settings. Without an app
        // session it falls back to itemSnapshot.count.
        if (galravoApp != null && (gameSessionF = galravoApp.gameSession()) != null) {
            allocatedHeap = gameSessionF.heapFor((DeviceState) gameSessionF.settings.getValue());
        } else {
            allocatedHeap = itemSnapshot.count;
        }
        GpuInfo gpuInfoC;
        long j;
        if (galravoApp != null && (gpuInfoC = galravoApp.gpuInfo()) != null) {
            j = gpuInfoC.memorySize;
        } else {
            j = 0L;
        }
        // Java runtimes bundled as assets named like "jre<version>-..."
        Set set2 = cachedJavaVersions;
        // Computed once and then reused by every later assessment. Runtime asset names are scanned
        // with "jre(\\d+)-", so "jre17-arm64" contributes 17. Names that do not match are skipped.
        if (set2 == null) {
            Object objR;
            try {
                String[] runtimes = context.getAssets().list("engine-runtimes");
                if (runtimes == null) {
                    runtimes = new String[0];
                }
                ArrayList versions = new ArrayList();
                for (String runtime : runtimes) {
                    Pattern pattern = Pattern.compile("jre(\\d+)-");
                    Checks.checkExpression("compile(...)", pattern);
                    Checks.checkNotNull(runtime);
                    Matcher matcher = pattern.matcher(runtime);
                    Checks.checkExpression("matcher(...)", matcher);
                    RegexMatch match;
                    if (!matcher.find(0)) {
                        match = null;
                    } else {
                        match = new RegexMatch(5, matcher, runtime);
                    }
                    String group;
                    Integer version;
                    if (match != null && (group = (String) ((List) match.groupValues()).get(1)) != null) {
                        version = StringUtils2.toIntOrNull(group);
                    } else {
                        version = null;
                    }
                    if (version != null) {
                        versions.add(version);
                    }
                }
                objR = CollectionUtils.toSet(versions);
            } catch (Throwable th) {
                objR = ProfileCallback.createFailure(th);
            }
            // A failed listing or an empty result falls back to a set containing only 21, so the
            // Java check below always has at least one version to test against.
            Collection found = (Collection) (objR instanceof Failure ? EmptySets.INSTANCE : objR);
            if (found.isEmpty()) {
                found = Collections.singleton(javaFallback);
                Checks.checkExpression("singleton(...)", found);
            }
            set2 = (Set) found;
            cachedJavaVersions = set2;
        }
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>();
        // Memory need uses the same ladder as recommendedHeap, plus 512 for shaders and 512 for
        // heavy mods. For example, 80 mods with shaders needs 3584 + 512 = 4096 MB.
        int iE = iIntValue <= 20 ? 1536 : iIntValue <= 60 ? 2560 : iIntValue <= 150 ? 3584 : iIntValue <= 250 ? 5120 : 6144;
        if (zBooleanValue) {
            iE += 512;
        }
        if (!heavyMods.isEmpty()) {
            iE += 512;
        }
        // Ceiling of what the game may get. With GPU memory known, 2048 is subtracted, the rest is
        // rounded down to 256 and clamped to 1024..8192. For example, 6000 gives (3952 / 256) *
        // 256 = 3840. Without it the ceiling is itemSnapshot.count, with a floor of 1024.
        int iClamp = j > 0 ? (int) Math.max(1024L, Math.min(8192L, ((j - 2048) / 256) * 256)) : Math.max(1024, itemSnapshot.count);
        String strLoader = strLower == null ? "vanilla" : strLower.toLowerCase(Locale.ROOT);
        boolean z;
        // Only vanilla, Fabric and Quilt count as runnable. Any other loader adds a blocker naming
        // it and clears the runnable flag z. Forge and NeoForge get their display names, and other
        // loaders are shown in lower case.
        if (!strLoader.equals("vanilla") && !strLoader.equals("fabric") && !strLoader.equals("quilt")) {
            String strO02 = strLower == null ? "" : strLower;
            switch (strO02) {
                case "fabric":
                    strLower = "Fabric";
                    break;
                case "forge":
                    strLower = "Forge";
                    break;
                case "quilt":
                    strLower = "Quilt";
                    break;
                case "neoforge":
                    strLower = "NeoForge";
                    break;
                default:
                    break;
            }
            arrayList.add("Сборка на " + strLower + " — на телефоне NOVA пока ставит только Fabric и Quilt.");
            linkedHashSet.add("поищи эту сборку на Fabric");
            z = false;
        } else {
            z = true;
        }
        int[] iArrI = ModUtils.parseVersionParts(str);
        // Required Java: a major version of 26 or more needs 25. For 1.x versions, a minor below
        // 17 needs 8, 1.17 needs 16, 1.20.5 and later need 21, and 1.18 to 1.20.4 need 17. An
        // unparsable version or another major defaults to 21. For example, "1.20.1" gives 17 and
        // "1.20.6" gives 21.
        int iH = (iArrI == null || iArrI[0] < 26) ? (iArrI == null || iArrI[0] != 1) ? 21 : iArrI[1] < 17 ? 8 : iArrI[1] == 17 ? 16 : (iArrI[1] >= 20 && (iArrI[1] != 20 || iArrI[2] >= 5)) ? 21 : 17 : 25;
        int[] iArrI2 = ModUtils.parseVersionParts(str);
        // Versions before 1.13 are blocked outright, whatever runtimes exist.
        if (iArrI2 != null && iArrI2[0] == 1 && iArrI2[1] < 13) {
            arrayList.add("Minecraft " + str + " работает на LWJGL 2 и Java 8 — движок телефона их не умеет.");
            z = false;
        } else if (iH >= 16 && iH <= 21 ? !set2.contains(javaFallback) && !set2.contains(Integer.valueOf(iH)) : !set2.contains(Integer.valueOf(iH))) {
            arrayList.add("Для Minecraft " + str + " нужна Java " + iH + " — её пока нет в приложении.");
            linkedHashSet.add("выбери версию 1.18–1.21");
            z = false;
        }
        int i = itemSnapshot.tier;
        List list = itemSnapshot.reasons;
        // Tier 1 always adds a blocker, using the snapshot's first reason when one exists.
        if (i == 1) {
            arrayList.add(list.isEmpty() ? "Телефон не подходит для Java Edition." : (String) list.get(0));
        }
        if (iArrI2 != null && iArrI2[0] == 1) {
            int minor = iArrI2[1];
            // Versions 1.13 to 1.17 get a warning, but only when no earlier blocker has cleared z.
            if (minor >= 13 && minor < 18 && z) {
                arrayList2.add("Версия " + str + " старее 1.18 — на телефоне её почти не проверяли.");
            }
        }
        // When the renderer name is "gl4es", every version except a parsed 1.x below 1.17 is
        // blocked. An unparsable version counts as needing OpenGL 3.2 and is blocked too.
        if (!(iArrI2 != null && iArrI2[0] <= 1 && iArrI2[1] < 17) && "gl4es".equals(itemSnapshot.name)) {
            arrayList.add("Видеочипу не хватает OpenGL ES 3.2 или Vulkan, а Minecraft " + str + " нужен OpenGL 3.2.");
        }
        // Phone strength: 0 = weak, 1 = medium, 2 = strong
        int i2 = itemSnapshot.tier;
        int iIntValue4 = i2 == 4 ? 2 : i2 == 3 ? 1 : 0;
        // Mod-count bands: unknown, zero, up to 40, 41 to 100, 101 to 200, above 200. Higher bands
        // turn into blockers sooner on weaker phones.
        if (iIntValue < 0) {
            arrayList3.add("число модов узнаем перед загрузкой.");
        } else if (iIntValue == 0) {
            if (iIntValue4 == 0) {
                arrayList2.add("Телефон слабый — даже ванила пойдёт только на низких настройках.");
                linkedHashSet.add("дальность 5–6 чанков");
            } else {
                arrayList3.add("ванила без модов.");
            }
        } else if (iIntValue <= 40) {
            if (iIntValue4 == 0) {
                arrayList2.add(iIntValue + " " + ModUtils.pluralizeMods(iIntValue) + " на слабом телефоне — возможны просадки кадров.");
                linkedHashSet.add("дальность 5–6 чанков");
            } else {
                arrayList3.add(iIntValue + " " + ModUtils.pluralizeMods(iIntValue) + " — лёгкая сборка.");
            }
        } else if (iIntValue <= 100) {
            String str4 = iIntValue + " модов — средняя сборка";
            if (iIntValue4 == 2) {
                arrayList2.add(str4 + ": первая загрузка мира будет долгой.");
            } else if (iIntValue4 == 1 && iIntValue <= 70) {
                arrayList2.add(str4 + ": будет подтормаживать.");
            } else {
                arrayList.add(str4 + ", а телефон " + (iIntValue4 == 1 ? "средний" : "слабый") + ".");
            }
            linkedHashSet.add("дальность 6 чанков");
        } else if (iIntValue <= 200) {
            String str4 = iIntValue + " модов — тяжёлая сборка";
            if (iIntValue4 == 2) {
                arrayList2.add(str4 + ": долгий запуск и просадки кадров.");
            } else {
                arrayList.add(str4 + " для такого телефона.");
            }
            linkedHashSet.add("дальность 5–6 чанков");
        } else {
            // More than 200 mods is a blocker on every phone.
            arrayList.add(iIntValue + " модов — это уровень мощного ПК, телефону не хватит памяти и процессора.");
        }
        if (zBooleanValue) {
            if (iIntValue4 >= 1) {
                arrayList2.add("Шейдеры сильно грузят видеочип телефона".concat(iIntValue4 == 1 ? " — на таком лучше выключить." : "."));
            } else {
                arrayList.add("Шейдеры на слабом видеочипе почти наверняка не пойдут.");
            }
            linkedHashSet.add("выключить шейдеры");
        }
        if (!heavyMods.isEmpty()) {
            String strE = ModUtils.joinFirst(3, heavyMods);
            if (iIntValue4 == 0) {
                arrayList.add("Тяжёлые моды (" + strE + ") — слабому телефону не по силам.");
            } else {
                arrayList2.add("Тяжёлые моды: " + strE + ".");
            }
        }
        // A need above the ceiling blocks. A need that fits the ceiling but exceeds the current
        // allocation only warns and adds a tip suggesting the needed amount.
        if (iE > iClamp) {
            arrayList.add(CollectionHashing.concat5("Сборке нужно около ", ModUtils.formatMemoryGb(iE), " памяти, а телефон может отдать игре только ", ModUtils.formatMemoryGb(iClamp), "."));
        } else if (iE > allocatedHeap) {
            arrayList2.add(CollectionHashing.concat5("Сборке нужно около ", ModUtils.formatMemoryGb(iE), " памяти, сейчас выделено ", ModUtils.formatMemoryGb(allocatedHeap), "."));
            linkedHashSet.add("выделить " + ModUtils.formatMemoryGb(iE) + " памяти");
        }
        if (!arrayList.isEmpty() || !arrayList2.isEmpty()) {
            linkedHashSet.add("закрыть другие приложения перед игрой");
        }
        // Level 3 if any blocker exists, 2 if only warnings exist, otherwise 1. Messages list
        // blockers first, then warnings. Neutral notes appear only when there are neither.
        int level = !arrayList.isEmpty() ? 3 : !arrayList2.isEmpty() ? 2 : 1;
        ArrayList arrayList4 = new ArrayList(arrayList);
        arrayList4.addAll(arrayList2);
        if (arrayList4.isEmpty()) {
            arrayList4.addAll(arrayList3);
        }
        ArrayList arrayList5 = new ArrayList();
        // Tips keep insertion order and appear once even if added twice, for example the
        // chunk-distance tip. Each tip is capitalized on its first letter for display.
        for (String str5 : linkedHashSet) {
            String strUpperCase = !str5.isEmpty() ? Character.toUpperCase(str5.charAt(0)) + str5.substring(1) : str5;
            arrayList5.add(strUpperCase);
        }
        // Suggested heap is the largest of the allocation, the need and the snapshot count, capped
        // at the ceiling. For example, ceiling 3840, allocation 2048, need 4096 and count 2048
        // give 3840.
        int iMin = Math.min(iClamp, Math.max(allocatedHeap, Math.max(iE, itemSnapshot.count)));
        // Frame target: 90 for a level 1 build on a strong phone, 30 for level 3, otherwise 60.
        int fps = level == 1 && iIntValue4 == 2 ? 90 : level == 3 ? 30 : 60;
        // Set unless the build is level 1 on a medium or strong phone.
        boolean z2 = level != 1 || iIntValue4 == 0;
        // Set only for builds with shaders that are either on a phone weaker than strong or not at
        // level 1.
        boolean z3 = zBooleanValue && iIntValue4 < 2 || zBooleanValue && level != 1;
        ListState listState = new ListState();
        listState.count = iMin;
        listState.index = fps;
        listState.enabled = z2;
        listState.visible = z3;
        LaunchSettings launchSettings = new LaunchSettings(level, z, arrayList4, arrayList5, iE, listState);
        // The level follows the assessment whether or not the favorite flag is set.
        return new LaunchEntry(launchEntry.id, launchEntry.title, launchEntry.kind, launchEntry.minecraft, launchEntry.loader, launchEntry.mods, launchEntry.sizeMb, launchEntry.about, launchEntry.cover, launchEntry.downloads, level, launchSettings.heapMb, launchEntry.official, launchEntry.hasManifest, launchEntry.lastPlayed, launchEntry.install, launchEntry.source, launchSettings, launchEntry.origin, launchEntry.missing, launchEntry.favorite);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
