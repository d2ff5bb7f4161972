/*
 * Installs the cloud's aurora modpack in two ways, from the Servers tab's pack dialog and from the
 * home's sponsored card, and checks the same end state through installed. That helper waits for
 * the pack service to report the version, then compares the core jar's text, the current-profile
 * preference, the profile's game folder and version id, and last waits for a healthy loader. setUp
 * starts the app and signs in a guest before each test builds its launcher.
 */
package org.cyrotor.mobile;

import static org.cyrotor.mobile.AstraApp.await;
import static org.cyrotor.mobile.AstraApp.find;
import static org.cyrotor.mobile.AstraApp.shown;
import static org.cyrotor.mobile.AstraApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.telvira.pojavlaunch.LauncherActivity;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

import org.cyrotor.mobile.packs.AstraLoaderRepair;
import org.cyrotor.mobile.packs.AstraPackService;
import org.cyrotor.mobile.ui.AstraServersFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The cloud's modpacks: the Servers tab, the pack dialog's install, and the sponsored card on the home. */
@RunWith(RobolectricTestRunner.class)
public class AstraServersTest {
    @Before
    public void setUp() throws Exception {
        AstraApp.start();
        AstraApp.guest("Orion");
    }

    /** The pack is in its instance, registered as the current profile, with its loader. */
    private static void installed(String version, String coreText) throws Exception {
        // The install runs in the background, so the service's version record is awaited before
        // any file or profile it writes is read.
        await(() -> version.equals(AstraPackService.installedVersion("aurora")));
        File instance = AstraPackService.instanceDir("aurora");
        assertEquals(coreText, new String(Files.readAllBytes(new File(instance, "mods/aurora-core.jar").toPath()), StandardCharsets.UTF_8));
        // The profile key comes from the service, and the current-profile preference must name
        // that same key.
        String key = AstraPackService.profileKey("aurora");
        assertEquals(key, LauncherPreferences.DEFAULT_PREF.getString("currentProfile", ""));
        MinecraftProfile profile = LauncherProfiles.mainProfileJson.profiles.get(key);
        // The game folder is stored as a relative path: ./custom_instances/ followed by the
        // instance folder's own name.
        assertEquals("./custom_instances/" + instance.getName(), profile.gameDir);
        assertEquals("fabric-loader-0.16.10-1.20.1", profile.lastVersionId);
        // Loader health is polled as well, checked against the DIR_GAME_NEW folder for the
        // expected Fabric version id.
        await(() -> AstraLoaderRepair.isHealthy(new File(Tools.DIR_GAME_NEW), "fabric-loader-0.16.10-1.20.1"));
    }

    @Test
    public void theServersTabListsTheCloudsModpacksAndItsDialogInstallsOne() throws Exception {
        LauncherActivity launcher = AstraApp.launcher();
        launcher.findViewById(R.id.tab_servers).performClick();
        AstraApp.idle();
        // shown gives the fragment now on screen, which must be the servers fragment.
        View tab = shown(launcher).requireView();
        assertTrue(shown(launcher) instanceof AstraServersFragment);
        await(() -> find(tab, "Aurora") != null);
        // Each row shows the Minecraft and loader versions, and the pack version with its author.
        assertNotNull(find(tab, "Minecraft 1.20.1 · fabric 0.16.10"));
        assertNotNull(find(tab, "v1.1.0 · por Nova"));
        ((View) find(tab, "Aurora").getParent().getParent()).performClick();
        // Tapping the row two levels above the name opens the pack dialog; for a pack not yet
        // installed, its positive button reads Instalar.
        AstraApp.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Instalar", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        installed("1.1.0", "aurora core 1.1");

        ((View) find(tab, "Aurora").getParent().getParent()).performClick();
        // Opening the same pack after the install offers Reparar instead.
        AstraApp.idle();
        assertEquals("Reparar", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void theSponsoredCardShowsItsServersAndInstallsThenPlaysThePack() throws Exception {
        LauncherActivity launcher = AstraApp.launcher();
        // The card fills in from the cloud in the background, so the player count is awaited
        // before the other fields are read.
        await(() -> text(launcher, R.id.sp_players).equals("3 jugadores"));
        assertEquals("Aurora Network", text(launcher, R.id.sp_name));
        assertEquals("Supervivencia", text(launcher, R.id.sp_type));
        assertEquals("v1.1.0", text(launcher, R.id.sp_version));
        assertEquals("2 mods", text(launcher, R.id.sp_mods));
        assertEquals("Instalar", text(launcher, R.id.sp_action));
        launcher.findViewById(R.id.sp_action).performClick();
        // The card's action opens the same confirmation dialog, whose positive button starts the
        // install.
        AstraApp.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        installed("1.1.0", "aurora core 1.1");
        // Once the pack is installed the action reads Jugar, and pressing it starts the game's
        // MainActivity.
        await(() -> text(launcher, R.id.sp_action).equals("Jugar"));
        launcher.findViewById(R.id.sp_action).performClick();
        AstraApp.idle();
        assertEquals("net.telvira.pojavlaunch.MainActivity", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // The next arrow moves to the second sponsored server, which has 0 mods; the see-all
        // control opens the Servers tab.
        launcher.findViewById(R.id.sp_next).performClick();
        assertEquals("Astra Lobby", text(launcher, R.id.sp_name));
        assertEquals("0 mods", text(launcher, R.id.sp_mods));
        launcher.findViewById(R.id.sp_see).performClick();
        AstraApp.idle();
        assertTrue(shown(launcher) instanceof AstraServersFragment);
    }
}
