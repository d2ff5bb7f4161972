/*
 * Robolectric tests of the Play flow. play() taps Play and, on the first run, accepts the controls
 * picker; playToGame() then waits for the started game activity and returns its intent.
 * publishedPacks() and packFile() edit the manifest that StubStellar serves by way of
 * MANIFEST_CHANGES, and StubStellar.down and published switch the portal off or unpublish the
 * pack. The tests check that a tier's pack is installed into its own instance folder with its
 * loader profile, and that a bad path or hash stops the sync. They also check what a resync
 * deletes, how offline play behaves, and each dialog that refuses Play.
 */
package net.telvira.pojavlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;

import net.telvira.pojavlaunch.stellar.StellarPackManager;
import net.telvira.pojavlaunch.stellar.StellarTier;
import net.telvira.pojavlaunch.value.MinecraftAccount;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.services.StubStellar;

/** Play: the controls asked once, the checks before a launch, the tier's pack synced by its rules (offline too), the game started. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StellarPlayTest {
    /**
     * A fresh launcher from start() before each test.
     */
    private LauncherActivity launcher;

    @Before
    public void start() throws Exception {
        launcher = StellarApp.start();
    }

    /** Taps Play; the first time, the controls picker comes first and its preselected layout is used. */
    static void play(LauncherActivity launcher) {
        launcher.findViewById(R.id.play_button).performClick();
        StellarApp.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Only a dialog holding the controls button is tapped, so a refusal or other dialog is
        // left for the test to read.
        if (picker != null && picker.isShowing() && picker.findViewById(R.id.stellar_controls_use) != null) {
            picker.findViewById(R.id.stellar_controls_use).performClick();
        }
    }

    /** Play until the launcher starts the game window; its intent. */
    static Intent playToGame(LauncherActivity launcher) throws Exception {
        play(launcher);
        // peekNextStartedActivity does not consume, so the test waits on it and then takes the
        // intent with getNextStartedActivity, leaving none behind for the next call.
        StellarApp.await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        return shadowOf(launcher).getNextStartedActivity();
    }

    private String dialogMessage() throws Exception {
        StellarApp.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // A dialog with a visible cancel button is closed with it and any other with OK, so the
        // tap declines whenever the dialog offers a choice.
        boolean cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == android.view.View.VISIBLE;
        dialog.getButton(cancel ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
        StellarApp.idle();
        return message;
    }

    @Test
    public void playInstallsTheTiersPackWithItsLoaderAndStartsTheGame() throws Exception {
        Intent game = playToGame(launcher);
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        File instance = StellarPackManager.instanceDir(StellarTier.HIGH);
        assertTrue(new File(instance, "mods/stellarclient-1.0.jar").isFile());
        assertTrue(new File(instance, "mods/tinymap-2.1.jar").isFile());
        assertTrue(new File(instance, "servers.dat").isFile());
        assertTrue(Files.readString(new File(instance, "options.txt").toPath()).contains("lang:es_es"));
        // Play also makes the tier's profile key the saved currentProfile.
        assertEquals(StellarPackManager.profileKey(StellarTier.HIGH), LauncherPreferences_currentProfile());
        MinecraftProfile profile = LauncherProfiles.getCurrentProfile();
        // The profile names the Fabric loader version, whose JSON is written as
        // DIR_HOME_VERSION/<id>/<id>.json.
        assertEquals("fabric-loader-0.16.10-1.20.1", profile.lastVersionId);
        assertEquals("stellar-arco.json", profile.controlFile);
        assertTrue(new File(Tools.DIR_HOME_VERSION, "fabric-loader-0.16.10-1.20.1/fabric-loader-0.16.10-1.20.1.json").isFile());
        assertEquals(5, StellarPackManager.installedRevision(StellarTier.HIGH));
        // Revision 5 is the one the home offered as "Pack nuevo (rev. 5)"; a freshly opened home
        // now reports it installed.
        assertEquals("Pack instalado (rev. 5)", StellarApp.text(StellarApp.open(), R.id.stellar_pack_status));
    }

    /** The portal's packs as published now, laid over its manifest, for a test to change. */
    private JsonObject publishedPacks() throws Exception {
        // The manifest copy saved in filesDir is parsed and its "packs" object is put into
        // MANIFEST_CHANGES. Gson's add keeps that same object, so a test's later edits to the
        // returned JSON change what the portal serves.
        JsonObject packs = JsonParser.parseString(Files.readString(new File(launcher.getFilesDir(), "stellar_manifest.json").toPath()))
                .getAsJsonObject().getAsJsonObject("packs");
        StubStellar.MANIFEST_CHANGES.add("packs", packs);
        return packs;
    }

    private static JsonObject packFile(JsonObject pack, String path) {
        // Linear search by "path"; a missing path fails the test with an AssertionError naming it.
        for (JsonElement file : pack.getAsJsonArray("files")) {
            if (file.getAsJsonObject().get("path").getAsString().equals(path)) return file.getAsJsonObject();
        }
        throw new AssertionError(path);
    }

    /** The error a failed Play shows. */
    private static String playError(LauncherActivity launcher) throws Exception {
        // Clears earlier toasts so an old "Error: " toast is not taken for this one;
        // String.valueOf turns a missing toast into "null" while waiting.
        ShadowToast.reset();
        play(launcher);
        StellarApp.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error: "));
        return ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void aPathOutsideTheInstanceOrAFileWhoseHashDiffersStopsTheSync() throws Exception {
        // Editing the "full" pack changes what the HIGH tier installs.
        JsonObject tinymap = packFile(publishedPacks().getAsJsonObject("full"), "mods/tinymap-2.1.jar");
        File instance = StellarPackManager.instanceDir(StellarTier.HIGH);
        // A path that climbs out of the HIGH instance into the low one is refused, and since
        // stellarclient is still missing afterwards, the check runs before any file is written.
        tinymap.addProperty("path", "../stellar-low/mods/tinymap-2.1.jar");
        assertEquals("Error: Ruta no permitida en el manifest: ../stellar-low/mods/tinymap-2.1.jar", playError(launcher));
        assertFalse(new File(instance, "mods/stellarclient-1.0.jar").exists());
        tinymap.addProperty("path", "mods/tinymap-2.1.jar");
        // A sha256 that differs from the file's content fails the sync, and neither the file nor
        // its .part download is left behind.
        tinymap.addProperty("sha256", "0".repeat(64));
        assertTrue(playError(launcher).startsWith("Error: tinymap-2.1.jar: el hash no coincide"));
        assertFalse(new File(instance, "mods/tinymap-2.1.jar").exists() || new File(instance, "mods/tinymap-2.1.jar.part").exists());
        assertFalse(StellarPackManager.isInstalled(StellarTier.HIGH));
    }

    @Test
    public void aSyncRemovesWhatThePackDroppedAndStrayModsButKeepsThePlayersFiles() throws Exception {
        // The first play installs the full pack before the player's own files are added.
        playToGame(launcher);
        File instance = StellarPackManager.instanceDir(StellarTier.HIGH);
        Tools.write(new File(instance, "mods/own.jar").getPath(), "jar");
        Tools.write(new File(instance, "config/own.txt").getPath(), "mine");
        JsonObject full = publishedPacks().getAsJsonObject("full");
        // Drops tinymap and the client config from the published list for the second play.
        full.getAsJsonArray("files").remove(packFile(full, "mods/tinymap-2.1.jar"));
        full.getAsJsonArray("files").remove(packFile(full, "config/stellarclient/client.json"));
        playToGame(launcher);
        assertTrue(new File(instance, "mods/stellarclient-1.0.jar").isFile());
        assertFalse(new File(instance, "mods/tinymap-2.1.jar").exists());
        assertFalse(new File(instance, "config/stellarclient/client.json").exists());
        // After the resync, dropped pack files and an unknown jar in mods are deleted, but an
        // unknown file under config is kept.
        assertFalse(new File(instance, "mods/own.jar").exists());
        assertTrue(new File(instance, "config/own.txt").isFile());
    }

    @Test
    public void offlinePlayNeedsOneInstallThenPlaysTheInstalledPack() throws Exception {
        StubStellar.down = true;
        // With the portal down and nothing installed yet, Play stops with this error.
        assertEquals("Error: Sin conexión y el modpack aún no está instalado. Conéctate para la primera descarga.", playError(launcher));
        StubStellar.down = false;
        playToGame(launcher);
        // After one online install, Play with the portal down still starts the installed pack and
        // shows the offline toast.
        StubStellar.down = true;
        Intent game = playToGame(launcher);
        assertEquals(launcher.getString(R.string.stellar_offline_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(StellarPackManager.profileKey(StellarTier.HIGH), LauncherPreferences_currentProfile());
    }

    private static String LauncherPreferences_currentProfile() {
        // Returns "" when no profile has been saved.
        return net.telvira.pojavlaunch.prefs.LauncherPreferences.DEFAULT_PREF.getString("currentProfile", "");
    }

    @Test
    public void playIsRefusedUntilEachCheckOfThePortalAndTheAccountPasses() throws Exception {
        // The checks are cleared one at a time, so each play meets exactly one refusal:
        // unpublished pack, newer schema, required app update, Discord link, unknown session, demo
        // account.
        StubStellar.published = false;
        play(launcher);
        assertEquals("El pack aún no está publicado.", dialogMessage());
        StubStellar.published = true;
        StubStellar.MANIFEST_CHANGES.addProperty("schema", 2);
        play(launcher);
        assertEquals(launcher.getString(R.string.stellar_app_too_old), dialogMessage());
        StubStellar.MANIFEST_CHANGES.remove("schema");
        // A required update with versionCode 24; the message joins versionName and notes with a
        // newline.
        StubStellar.MANIFEST_CHANGES.add("app", JsonParser.parseString("{\"versionCode\": 24, \"versionName\": \"1.0.23\","
                + " \"notes\": \"Arreglos\", \"required\": true}"));
        play(launcher);
        assertEquals("Para jugar necesitas la versión 1.0.23.\nArreglos", dialogMessage());
        StubStellar.MANIFEST_CHANGES.remove("app");
        StubStellar.MANIFEST_CHANGES.addProperty("requireDiscord", true);
        play(launcher);
        assertEquals(launcher.getString(R.string.stellar_need_discord_msg), dialogMessage());
        // A session the portal does not know: the files are refused, the session is dropped.
        launcher.getSharedPreferences("stellar", 0).edit().putBoolean("discord_link_skipped", true)
                .putString("discord_token", "unknown").commit();
        play(launcher);
        assertEquals(launcher.getString(R.string.stellar_login_again), dialogMessage());
        // The refused session's token is removed from the preferences.
        assertNull(launcher.getSharedPreferences("stellar", 0).getString("discord_token", null));
        StubStellar.MANIFEST_CHANGES.remove("requireDiscord");
        MinecraftAccount demo = new MinecraftAccount();
        demo.username = "Prueba";
        demo.isMicrosoft = true;
        demo.save();
        PojavProfile.setCurrentProfile(launcher, "Prueba");
        play(launcher);
        assertEquals(launcher.getString(R.string.stellar_demo_msg), dialogMessage());
        // After every refusal nothing was installed and the pack manager is not left busy.
        assertFalse(StellarPackManager.isInstalled(StellarTier.HIGH));
        assertFalse(StellarPackManager.isBusy());
    }

    @Test
    public void theLowTierGetsItsOwnPackAndTheHintFollowsTheDevicesMemory() throws Exception {
        // Under 6000 from getTotalDeviceMemory the hint recommends "Baja", otherwise "Alta".
        assertEquals("Recomendado: " + (Tools.getTotalDeviceMemory(launcher) < 6000 ? "Baja" : "Alta"),
                StellarApp.text(launcher, R.id.stellar_tier_hint));
        launcher.findViewById(R.id.stellar_tier_low).performClick();
        // Choosing the low tier switches the status to that tier's pack, revision 3.
        assertEquals("Pack nuevo (rev. 3)", StellarApp.text(launcher, R.id.stellar_pack_status));
        playToGame(launcher);
        File instance = StellarPackManager.instanceDir(StellarTier.LOW);
        assertTrue(new File(instance, "mods/stellarclient-1.0.jar").isFile());
        // The low pack has no tinymap.
        assertFalse(new File(instance, "mods/tinymap-2.1.jar").exists());
        assertEquals(StellarPackManager.profileKey(StellarTier.LOW), LauncherPreferences_currentProfile());
        // The installed revision is recorded in the instance's .stellar/state.json.
        JsonObject state = JsonParser.parseString(Files.readString(new File(instance, ".stellar/state.json").toPath())).getAsJsonObject();
        assertEquals(3, state.get("revision").getAsInt());
    }
}
