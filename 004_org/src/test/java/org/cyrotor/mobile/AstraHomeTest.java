/*
 * Exercises the launcher's Play tab with profiles and accounts set up through AstraApp. The first
 * test walks Play's checks in order. With no game account an account dialog opens. With a loader
 * that AstraLoaderRepair does not find healthy, a repair is offered. A sodium jar in the
 * instance's mods folder raises a warning whose neutral button deletes the jar before MainActivity
 * is started with the account. The second test checks the status text and chips across two
 * profiles and their mod counts, then the screens the chips and buttons open. The third checks
 * that a Microsoft-flagged account named Demo is refused the files button.
 */
package org.cyrotor.mobile;

import static org.cyrotor.mobile.AstraApp.await;
import static org.cyrotor.mobile.AstraApp.find;
import static org.cyrotor.mobile.AstraApp.shown;
import static org.cyrotor.mobile.AstraApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import net.telvira.pojavlaunch.LauncherActivity;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.fragments.MainMenuFragment;
import net.telvira.pojavlaunch.fragments.ProfileEditorFragment;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;

import org.cyrotor.mobile.packs.AstraLoaderRepair;
import org.cyrotor.mobile.ui.AstraModsFragment;
import org.cyrotor.mobile.ui.AstraNewInstanceFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The "Jugar" home: Play's checks before the game, the status chips and the ways out of it. */
@RunWith(RobolectricTestRunner.class)
public class AstraHomeTest {
    @Before
    public void setUp() throws Exception {
        // Resets the key store and cached session state so each test starts from no session.
        AstraApp.start();
    }

    @Test
    public void playAsksForAnAccountRepairsTheLoaderAndOffersToDropSodiumBeforeTheGame() throws Exception {
        // Guest mode with no game account, so the first Play press stops at the account dialog.
        AstraApp.guest(null);
        // The test expects that loader version not yet healthy in the game folder, which makes the
        // second Play press offer a repair.
        AstraApp.profile("aurora", "fabric-loader-0.16.10-1.20.1", "opengles2");
        LauncherActivity launcher = AstraApp.launcher();
        launcher.findViewById(R.id.play_button).performClick();
        AstraApp.idle();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cuenta de juego"));
        ShadowDialog.getLatestDialog().dismiss();

        AstraApp.guest("Orion");
        // A new launcher is built after saving Orion so it picks up the current account.
        launcher = AstraApp.launcher();
        launcher.findViewById(R.id.play_button).performClick();
        AstraApp.idle();
        AlertDialog repair = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(find(repair.getWindow().getDecorView(), "Instalación incompleta"));
        // The positive button starts the repair; await polls isHealthy on Tools.DIR_GAME_NEW until
        // the install is complete.
        repair.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> AstraLoaderRepair.isHealthy(new File(Tools.DIR_GAME_NEW), "fabric-loader-0.16.10-1.20.1"));

        // The path follows the instance folder that AstraApp.profile gave "aurora"; a one-byte
        // file is written there.
        File sodium = new File(Tools.DIR_GAME_HOME, "custom_instances/aurora/mods/sodium-fabric-0.5.jar");
        sodium.getParentFile().mkdirs();
        Files.write(sodium.toPath(), new byte[] {1});
        launcher.findViewById(R.id.play_button).performClick();
        AstraApp.idle();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(find(warning.getWindow().getDecorView(), launcher.getString(R.string.sodium_warning_title)));
        // The neutral button deletes the jar and goes on to the game: the next started activity is
        // MainActivity with the account extra "Orion".
        warning.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AstraApp.idle();
        assertFalse(sodium.exists());
        Intent game = shadowOf(launcher).getNextStartedActivity();
        assertEquals("net.telvira.pojavlaunch.MainActivity", game.getComponent().getClassName());
        assertEquals("Orion", game.getStringExtra("account"));
    }

    /** A chip's shown words, in order. */
    private static String words(android.view.ViewGroup chip) {
        // Joins the texts of the visible children with single spaces; every visible child is cast
        // to TextView. Example: "2" and "Mods instalados" give " 2 Mods instalados", trimmed to "2
        // Mods instalados".
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < chip.getChildCount(); i++) {
            if (chip.getChildAt(i).getVisibility() == android.view.View.VISIBLE) words.append(' ').append(((android.widget.TextView) chip.getChildAt(i)).getText());
        }
        return words.toString().trim();
    }

    @Test
    public void theChipsFollowTheProfileAndLeadToItsScreens() throws Exception {
        AstraApp.guest("Orion");
        AstraApp.profile("vanilla", "1.20.1", null);
        File mods = new File(Tools.DIR_GAME_HOME, "custom_instances/vanilla/mods");
        mods.mkdirs();
        // Two jars in the vanilla instance's mods folder make the expected count 2.
        Files.write(new File(mods, "a.jar").toPath(), new byte[] {1});
        Files.write(new File(mods, "b.jar").toPath(), new byte[] {1});
        LauncherActivity launcher = AstraApp.launcher();
        // The status and version chips come from lastVersionId: "1.20.1" shows "Minecraft 1.20.1"
        // with the sub line "Vanilla", and a guest plays offline.
        assertEquals("Minecraft 1.20.1", text(launcher, R.id.astra_status_sub));
        assertEquals("1.20.1", text(launcher, R.id.astra_chip_version_title));
        assertEquals("Vanilla", text(launcher, R.id.astra_chip_version_sub));
        assertEquals("2 Mods instalados", words(launcher.findViewById(R.id.astra_chip_mods)));
        assertEquals("Jugando como Orion · Sin conexión", text(launcher, R.id.astra_play_as));

        AstraApp.profile("forge", "1.20.1-forge-47.4.9", null);
        // The profile changes in preferences while the launcher is running; 1500 ms of looper time
        // lets its delayed refresh pick up the forge profile, whose folder has no mods, hence 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("Minecraft 1.20.1-forge-47.4.9", text(launcher, R.id.astra_status_sub));
        assertEquals("Forge", text(launcher, R.id.astra_chip_version_sub));
        assertEquals("0 Mods instalados", words(launcher.findViewById(R.id.astra_chip_mods)));

        // Each chip or button swaps the container fragment, and tab_play brings MainMenuFragment
        // back between them.
        launcher.findViewById(R.id.astra_chip_mods).performClick();
        assertTrue(shown(launcher) instanceof AstraModsFragment);
        assertEquals("Mods", text(launcher, R.id.tab_mods));
        launcher.findViewById(R.id.tab_play).performClick();
        assertTrue(shown(launcher) instanceof MainMenuFragment);
        launcher.findViewById(R.id.astra_new_instance).performClick();
        assertTrue(shown(launcher) instanceof AstraNewInstanceFragment);
        launcher.findViewById(R.id.tab_play).performClick();
        launcher.findViewById(R.id.edit_profile_button).performClick();
        assertTrue(shown(launcher) instanceof ProfileEditorFragment);
        launcher.findViewById(R.id.tab_play).performClick();

        launcher.findViewById(R.id.open_files_button).performClick();
        // The files button starts a chooser intent rather than a specific app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void aDemoAccountCannotOpenTheFiles() throws Exception {
        AstraApp.guest(null);
        // A Microsoft-flagged account named Demo is saved and made current, on top of guest mode.
        net.telvira.pojavlaunch.value.MinecraftAccount demo = new net.telvira.pojavlaunch.value.MinecraftAccount();
        demo.username = "Demo";
        demo.isMicrosoft = true;
        demo.save();
        net.telvira.pojavlaunch.PojavProfile.setCurrentProfile(org.robolectric.RuntimeEnvironment.getApplication(), "Demo");
        AstraApp.profile("vanilla", "1.20.1", null);
        LauncherActivity launcher = AstraApp.launcher();
        launcher.findViewById(R.id.open_files_button).performClick();
        AstraApp.idle();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), launcher.getString(R.string.demo_unsupported)));
        // The files button shows the demo_unsupported message and starts no activity.
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }
}
