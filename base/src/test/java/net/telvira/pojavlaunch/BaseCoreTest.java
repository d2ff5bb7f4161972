/*
 * Runs the launcher's core under Robolectric against services started by StubServices before each
 * test, and checks it through public entry points. The tests cover profile storage and game-folder
 * resolution, preference loading, the ExtraCore listener rule, version lists and mod-loader
 * installs, library file naming, accounts, progress counting and mod deletion. Several tests read
 * entries by index, so they depend on the order in which those services answer.
 */
package net.telvira.pojavlaunch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.telvira.pojavlaunch.extra.ExtraCore;
import net.telvira.pojavlaunch.fragments.NeoForgeInstallFragment;
import net.telvira.pojavlaunch.modloaders.FabricVersion;
import net.telvira.pojavlaunch.modloaders.FabriclikeUtils;
import net.telvira.pojavlaunch.modloaders.ForgeUtils;
import net.telvira.pojavlaunch.modloaders.modpacks.api.ModLoader;
import net.telvira.pojavlaunch.modloaders.modpacks.api.ModloaderDownloadListener;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.progresskeeper.ProgressKeeper;
import net.telvira.pojavlaunch.tasks.AsyncVersionList;
import net.telvira.pojavlaunch.tasks.MinecraftDownloader;
import net.telvira.pojavlaunch.value.MinecraftAccount;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.services.StubServices;

/** The base's core as the app (PojavApplication) sets it up, against the stand-in services. */
@RunWith(RobolectricTestRunner.class)
public class BaseCoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Started in the app's sandbox, whose TLS provider both ends then share. */
    @Before
    public void services() throws Exception {
        StubServices.start();
    }

    @Test
    public void profilesAreWrittenAndReadBackWithADefaultOne() {
        // With no saved file, load seeds exactly one template profile, which the size check of 1
        // relies on.
        LauncherProfiles.load();
        assertEquals(1, LauncherProfiles.mainProfileJson.profiles.size());
        MinecraftProfile profile = new MinecraftProfile();
        profile.name = "Pack";
        profile.lastVersionId = "fabric-loader-0.16.10-1.21.4";
        profile.gameDir = "./custom_instances/pack";
        // A fresh key cannot collide with the seeded profile's key, so the put adds a second entry
        // instead of replacing one.
        String key = LauncherProfiles.getFreeProfileKey();
        LauncherProfiles.mainProfileJson.profiles.put(key, profile);
        LauncherProfiles.write();
        // Clearing the field makes the next load read the file again, so a count of 2 shows that
        // the write reached disk.
        LauncherProfiles.mainProfileJson = null;
        LauncherProfiles.load();
        assertEquals(2, LauncherProfiles.mainProfileJson.profiles.size());
        // commit writes synchronously, so getCurrentProfile sees this key at once. The key string
        // must be the one getCurrentProfile reads for the assertion to hold.
        LauncherPreferences.DEFAULT_PREF.edit().putString("currentProfile", key).commit();
        assertEquals("fabric-loader-0.16.10-1.21.4", LauncherProfiles.getCurrentProfile().lastVersionId);
        // The "./" form resolves under DIR_GAME_HOME, not under the default game folder.
        assertEquals(new File(Tools.DIR_GAME_HOME, "custom_instances/pack"), Tools.getGameDirPath(LauncherProfiles.getCurrentProfile()));
    }

    @Test
    public void gameDirFormsResolveUnderTheLauncherHome() {
        String[][] forms = {
                {null, Tools.DIR_GAME_NEW},
                {"./custom_instances/astra_x", Tools.DIR_GAME_HOME + "/custom_instances/astra_x"},
                {"amethyst://custom_instances/glint-1-21-4", Tools.DIR_GAME_HOME + "/custom_instances/glint-1-21-4"},
                {"lunaclient", Tools.DIR_GAME_HOME + "/lunaclient"},
                {"/sdcard/Minecsay/instances/u", "/sdcard/Minecsay/instances/u"}};
        for (String[] form : forms) {
            MinecraftProfile profile = new MinecraftProfile();
            profile.gameDir = form[0];
            // The form itself is the assertion message, so a failure names the row that broke.
            assertEquals(form[0], new File(form[1]), Tools.getGameDirPath(profile));
        }
        // This ties the default game folder to ".minecraft" under the home, and the home to the
        // app's external files directory.
        assertEquals(new File(Tools.DIR_GAME_HOME, ".minecraft"), new File(Tools.DIR_GAME_NEW));
        assertEquals(context.getExternalFilesDir(null).getAbsolutePath(), Tools.DIR_GAME_HOME);
    }

    @Test
    public void preferencesAreReadWithTheTypesTheBrandsWrite() {
        assertSame(PreferenceManager.getDefaultSharedPreferences(context), LauncherPreferences.DEFAULT_PREF);
        // The values are stored as ints, a boolean and a string. A SharedPreferences getter of
        // another type throws ClassCastException, so loading would fail if the types disagreed.
        LauncherPreferences.DEFAULT_PREF.edit().putInt("resolutionRatio", 75).putInt("allocation", 2048)
                .putBoolean("sustainedPerformance", true).putInt("buttonscale", 120).putInt("astra_ctrl_opacity", 60)
                .putString("defaultCtrl", "/x/ctrl.json").commit();
        LauncherPreferences.loadPreferences(context);
        // Percent ints become fractions: resolutionRatio 75 gives 0.75 and astra_ctrl_opacity 60
        // gives 0.6, while buttonscale 120 stays 120.
        assertEquals(0.75f, LauncherPreferences.PREF_SCALE_FACTOR, 0);
        assertEquals(2048, LauncherPreferences.PREF_RAM_ALLOCATION);
        assertTrue(LauncherPreferences.PREF_SUSTAINED_PERFORMANCE);
        assertEquals(120f, LauncherPreferences.PREF_BUTTONSIZE, 0);
        assertEquals(0.6f, LauncherPreferences.PREF_ASTRA_CTRL_OPACITY, 0.001);
        assertEquals("/x/ctrl.json", LauncherPreferences.PREF_DEFAULTCTRL_PATH);
    }

    @Test
    public void extraCoreTellsListenersUntilTheyAreDone() {
        List<Object> seen = new ArrayList<>();
        // The listener returns true once it has seen two values. The assertions expect that true
        // to end its calls, so the third setValue reaches it no more.
        ExtraCore.addExtraListener("launch_game", (key, value) -> seen.add(value) && seen.size() == 2);
        ExtraCore.setValue("launch_game", true);
        ExtraCore.setValue("launch_game", false);
        ExtraCore.setValue("launch_game", true);
        assertEquals(List.of(true, false), seen);
        // The stored value still follows every setValue, so the last one, true, is read back after
        // the listener has stopped.
        assertEquals(true, ExtraCore.getValue("launch_game"));
    }

    @Test
    public void versionListsComeFromTheServices() throws Exception {
        // The list arrives through a callback; the future carries it to this thread, and the
        // 30-second get bounds the wait.
        CompletableFuture<JMinecraftVersionList> manifest = new CompletableFuture<>();
        new AsyncVersionList().getVersionList(manifest::complete);
        JMinecraftVersionList.Version first = manifest.get(30, TimeUnit.SECONDS).versions[0];
        assertEquals("1.21.4", first.id);
        assertEquals("release", first.type);

        FabricVersion[] loaders = FabriclikeUtils.FABRIC_UTILS.downloadLoaderVersions("1.21.4");
        assertEquals("0.16.10", loaders[0].version);
        assertTrue(loaders[0].stable);
        assertFalse(FabriclikeUtils.QUILT_UTILS.downloadLoaderVersions("1.21.4")[1].stable);
        assertEquals(4, FabriclikeUtils.QUILT_UTILS.downloadGameVersions().length);
        assertTrue(ForgeUtils.downloadForgeVersions().contains("1.20.1-47.4.9"));
        assertEquals(List.of("21.4.108", "21.1.90"), NeoForgeInstallFragment.downloadNeoForgeVersions());
        // An unknown game version must throw IOException. The AssertionError is not caught by the
        // IOException handler, so it fails the test if nothing was thrown.
        try {
            FabriclikeUtils.FABRIC_UTILS.downloadLoaderVersions("0.0");
            throw new AssertionError("no such game");
        } catch (IOException expected) {
        }
    }

    @Test
    public void modLoadersNameTheirVersionsAndDownloadThem() throws Exception {
        ModLoader fabric = new ModLoader(ModLoader.MOD_LOADER_FABRIC, "0.16.10", "1.21.4");
        // The ids differ by loader type: the FORGE id starts with the game version, the FABRIC and
        // QUILT ids end with it, and the NEOFORGE id leaves it out.
        String[] ids = {new ModLoader(ModLoader.MOD_LOADER_FORGE, "47.4.9", "1.20.1").getVersionId(), fabric.getVersionId(),
                new ModLoader(ModLoader.MOD_LOADER_QUILT, "0.27.1", "1.21.4").getVersionId(),
                new ModLoader(ModLoader.MOD_LOADER_NEOFORGE, "21.4.108", "1.21.4").getVersionId()};
        assertArrayEquals(new String[] {"1.20.1-forge-47.4.9", "fabric-loader-0.16.10-1.21.4",
                "quilt-loader-0.27.1-1.21.4", "neoforge-21.4.108"}, ids);

        List<Object> ends = new ArrayList<>();
        // Outcomes are recorded in call order so the later checks can match them to the three
        // runs. A null file is recorded as "installed".
        ModloaderDownloadListener listener = new ModloaderDownloadListener() {
            public void onDownloadFinished(File file) { ends.add(file == null ? "installed" : file); }
            public void onDataNotAvailable() { ends.add("no data"); }
            public void onDownloadError(Exception e) { ends.add(e); }
        };
        // run is called directly on the test thread, so the version file is checked only after
        // this task has run.
        fabric.getDownloadTask(listener).run();
        File json = new File(Tools.DIR_HOME_VERSION, "fabric-loader-0.16.10-1.21.4/fabric-loader-0.16.10-1.21.4.json");
        // The check matches compact JSON with no spaces around the colon, so it relies on that
        // output format.
        assertTrue(Files.readString(json.toPath()).contains("\"inheritsFrom\":\"1.21.4\""));
        new ModLoader(ModLoader.MOD_LOADER_FORGE, "47.4.9", "1.20.1").getDownloadTask(listener).run();
        new ModLoader(ModLoader.MOD_LOADER_FABRIC, "9.9", "1.21.4").getDownloadTask(listener).run();
        // Expected order: the FABRIC run reports a null file, the FORGE run a non-empty file, and
        // the unknown loader version 9.9 an IOException.
        assertEquals("installed", ends.get(0));
        assertTrue(((File) ends.get(1)).length() > 0);
        assertTrue(ends.get(2) instanceof IOException);
    }

    @Test
    public void librariesKeepTheirClassifierAndNativesWithoutAnArtifactAreSkipped() throws Exception {
        File json = new File(Tools.DIR_HOME_VERSION, "old/old.json");
        // The only library has a classifier download but no main artifact, and prepare must still
        // return the parsed version.
        Tools.write(json.getPath(), "{\"id\":\"old\",\"libraries\":[{\"name\":\"org.lwjgl:lwjgl-platform:2.9.4\","
                + "\"downloads\":{\"classifiers\":{\"natives-linux\":{\"url\":\"https://libraries.minecraft.net/x.jar\"}}}}]}");
        Tools.write(Tools.DIR_HOME_VERSION + "/old/old.jar", "");
        assertEquals("old", MinecraftDownloader.prepare("old").get("id").getAsString());
        com.google.gson.JsonObject natives = new com.google.gson.JsonObject();
        // A four-part name keeps its classifier in the file name. Group org.lwjgl becomes
        // org/lwjgl, followed by the artifact and version folders, then
        // lwjgl-3.3.3-natives-linux.jar.
        natives.addProperty("name", "org.lwjgl:lwjgl:3.3.3:natives-linux");
        assertEquals(new File(Tools.DIR_GAME_NEW, "libraries/org/lwjgl/lwjgl/3.3.3/lwjgl-3.3.3-natives-linux.jar"),
                MinecraftDownloader.libraryFile(natives));
    }

    @Test
    public void accountsAreSavedSelectedAndToldApart() throws Exception {
        MinecraftAccount local = new MinecraftAccount();
        local.username = "Alex";
        local.save();
        MinecraftAccount demo = new MinecraftAccount();
        demo.username = "Demo";
        // isMicrosoft with the untouched default profile id makes this a demo account.
        demo.isMicrosoft = true;
        demo.save();
        PojavProfile.setCurrentProfile(context, "Demo");
        assertEquals("Demo", PojavProfile.getCurrentProfileContent(context, null).username);
        assertTrue(Tools.isDemoProfile(context));
        assertTrue(MinecraftAccount.load("Alex").isLocal());
        assertNull(MinecraftAccount.load("Nobody"));
        // No saved account counts as online yet: one is not a Microsoft account and the other
        // still has the demo id.
        assertFalse(Tools.hasOnlineProfile());
        // Any other profile id turns the same account into an online one once it is saved again.
        demo.profileId = "3f2a0b1c-0000-4000-8000-000000000001";
        demo.save();
        assertTrue(Tools.hasOnlineProfile());
        // Saving again under the same username overwrites Demo.json, so the list still holds two
        // accounts.
        assertEquals(2, PojavProfile.getAllProfilesList().size());
    }

    @Test
    public void tasksCountUntilTheyEnd() {
        // Progress is kept per task name. The second install_modpack report updates the first, so
        // two names give a count of 2.
        ProgressKeeper.submitProgress("install_modpack", 10, 0);
        ProgressKeeper.submitProgress("download", 50, 0);
        ProgressKeeper.submitProgress("install_modpack", 90, 0);
        assertEquals(2, ProgressKeeper.getTaskCount());
        // A progress of -1 ends a task; once both have ended, the count is back to 0.
        ProgressKeeper.submitProgress("install_modpack", -1, -1);
        ProgressKeeper.submitProgress("download", -1, -1);
        assertEquals(0, ProgressKeeper.getTaskCount());
    }

    @Test
    public void sodiumModsOfTheCurrentProfileAreFoundAndDeleted() throws Exception {
        LauncherProfiles.load();
        // The mods folder is taken from the current profile's game folder, the same place the
        // lookups search.
        File mods = new File(Tools.getGameDirPath(LauncherProfiles.getCurrentProfile()), "mods");
        mods.mkdirs();
        // The check runs before any jar exists, so it also covers an empty folder.
        assertFalse(Tools.hasMods("sodium"));
        Files.write(new File(mods, "sodium-fabric-0.6.jar").toPath(), new byte[1]);
        Files.write(new File(mods, "lithium.jar").toPath(), new byte[1]);
        assertTrue(Tools.hasMods("sodium"));
        Tools.deleteSodiumMods();
        assertFalse(Tools.hasMods("sodium"));
        // Only the matching jar is deleted; other mods stay in place.
        assertTrue(new File(mods, "lithium.jar").exists());
        // listFiles returns null for a path that is not a directory, so this shows the folder
        // itself survives.
        assertNotNull(mods.listFiles());
    }
}
