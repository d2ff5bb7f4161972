/*
 * Drives the Tools tab, the controls screen and the new-instance form, checking each action by the
 * intent, toast, fragment or saved preference it leaves behind. setUp boots the app and signs in a
 * guest, and the first two tests also register a vanilla 1.20.1 profile. tools selects the tab and
 * returns the view of the fragment then shown. The last test builds a Fabric instance from the
 * form and waits until it is the current profile with a healthy loader.
 */
package org.cyrotor.mobile;

import static org.cyrotor.mobile.AstraApp.await;
import static org.cyrotor.mobile.AstraApp.find;
import static org.cyrotor.mobile.AstraApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import net.telvira.pojavlaunch.CustomControlsActivity;
import net.telvira.pojavlaunch.LauncherActivity;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.fragments.GamepadMapperFragment;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;

import org.cyrotor.mobile.ui.AstraControlsFragment;
import org.cyrotor.mobile.ui.AstraNewInstanceFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Tools tab, the Controls screen with the bundled presets, and a new instance. */
@RunWith(RobolectricTestRunner.class)
public class AstraToolsTest {
    @Before
    public void setUp() throws Exception {
        AstraApp.start();
        AstraApp.guest("Orion");
    }

    private static View tools(LauncherActivity launcher) {
        launcher.findViewById(R.id.tab_tools).performClick();
        // Returns the view of the fragment now shown, without idling the looper after the click.
        return shown(launcher).requireView();
    }

    @Test
    public void theToolsOpenTheWikiDiscordTheGamepadMapperAndTheJarRunner() throws Exception {
        AstraApp.profile("vanilla", "1.20.1", null);
        LauncherActivity launcher = AstraApp.launcher();
        View tools = tools(launcher);
        tools.findViewById(R.id.news_button).performClick();
        // The news button opens the wiki page and the discord button opens the invite string, each
        // as the data of the next started intent.
        assertEquals("https://wiki.pelvono.dev", shadowOf(launcher).getNextStartedActivity().getDataString());
        tools.findViewById(R.id.discord_button).performClick();
        assertEquals(launcher.getString(R.string.discord_invite), shadowOf(launcher).getNextStartedActivity().getDataString());
        tools.findViewById(R.id.share_logs_button).performClick();
        // With no log file to share, the logs button only shows a toast.
        assertEquals(launcher.getString(R.string.no_log), ShadowToast.getTextOfLatestToast());
        tools.findViewById(R.id.open_files_button).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(launcher).getNextStartedActivity().getAction());
        // While a modpack install is in progress, the jar runner refuses with a tasks-ongoing
        // toast; once that progress is cleared, it asks for a file with GET_CONTENT.
        com.kdt.mcgui.ProgressLayout.setProgress("install_modpack", 10, "Aurora");
        tools.findViewById(R.id.install_jar_button).performClick();
        assertEquals(launcher.getString(R.string.tasks_ongoing), ShadowToast.getTextOfLatestToast());
        com.kdt.mcgui.ProgressLayout.clearProgress("install_modpack");
        tools.findViewById(R.id.install_jar_button).performClick();
        AstraApp.idle();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(launcher).getNextStartedActivityForResult().intent.getAction());
        // A long press on the news button opens the gamepad mapper.
        tools.findViewById(R.id.news_button).performLongClick();
        assertTrue(shown(launcher) instanceof GamepadMapperFragment);
    }

    @Test
    public void theControlsPickABundledPresetTheLookAndAnInstancesLayout() throws Exception {
        AstraApp.profile("vanilla", "1.20.1", null);
        // The bundled preset file must already be in the controls folder before the launcher is
        // built.
        assertTrue(new File(Tools.CTRLMAP_PATH, "astra_modded.json").isFile());
        LauncherActivity launcher = AstraApp.launcher();
        tools(launcher).findViewById(R.id.custom_control_button).performClick();
        assertTrue(shown(launcher) instanceof AstraControlsFragment);
        View controls = shown(launcher).requireView();
        ((View) find(controls, "Modo Modded").getParent().getParent()).performClick();
        // Tapping the Modded preset card stores its absolute path as defaultCtrl, and the global
        // layout label then names the preset.
        AstraApp.idle();
        assertEquals(new File(Tools.CTRLMAP_PATH, "astra_modded.json").getAbsolutePath(),
                LauncherPreferences.DEFAULT_PREF.getString("defaultCtrl", ""));
        assertNotNull(find(controls, "Diseño global · Modded"));

        // The size and opacity bars are found by content description and their listeners called
        // directly, as a user's drag would; preferences are then reloaded to read what was saved.
        java.util.ArrayList<View> bars = new java.util.ArrayList<>();
        controls.findViewsWithText(bars, "Tamaño", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        controls.findViewsWithText(bars, "Opacidad", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        shadowOf((SeekBar) bars.get(0)).getOnSeekBarChangeListener().onProgressChanged((SeekBar) bars.get(0), 70, true);
        shadowOf((SeekBar) bars.get(1)).getOnSeekBarChangeListener().onProgressChanged((SeekBar) bars.get(1), 50, true);
        LauncherPreferences.loadPreferences(launcher);
        // Progress 70 is expected to give a button size of 120, and progress 50 an opacity of 0.8.
        assertEquals(120f, LauncherPreferences.PREF_BUTTONSIZE, 0f);
        assertEquals(0.8f, LauncherPreferences.PREF_ASTRA_CTRL_OPACITY, 0.001f);

        ((View) find(controls, "vanilla").getParent().getParent()).performClick();
        // Tapping the vanilla instance opens a list of layouts; item 2 sets astra_compact.json as
        // its control file, both in memory and after the profiles are reloaded from disk.
        AstraApp.idle();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 2, 2);
        AstraApp.idle();
        assertEquals("astra_compact.json", LauncherProfiles.mainProfileJson.profiles.get("vanilla").controlFile);
        LauncherProfiles.load();
        assertEquals("astra_compact.json", LauncherProfiles.mainProfileJson.profiles.get("vanilla").controlFile);

        find(controls, "Abrir editor").performClick();
        // The editor button starts CustomControlsActivity.
        assertEquals(CustomControlsActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewInstanceGetsItsProfileAndItsLoader() throws Exception {
        LauncherActivity launcher = AstraApp.launcher();
        launcher.findViewById(R.id.astra_new_instance).performClick();
        assertTrue(shown(launcher) instanceof AstraNewInstanceFragment);
        View form = shown(launcher).requireView();
        // The version list loads in the background, and choosing Fabric reloads it, so the 1.20.1
        // entry is awaited again.
        await(() -> find(form, "Minecraft 1.20.1") != null);
        find(form, "Fabric").performClick();
        await(() -> find(form, "Minecraft 1.20.1") != null);
        AstraApp.field(form, "Mi instancia").setText("Aurora Dev");
        find(form, "Crear instancia").performClick();
        AstraApp.idle();
        // Creating an instance shows a toast and returns to the main menu at once; the profile and
        // its Fabric loader appear later, so both are awaited.
        assertEquals("Creando \"Aurora Dev\"…", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(launcher) instanceof net.telvira.pojavlaunch.fragments.MainMenuFragment);
        await(() -> LauncherProfiles.getCurrentProfile() != null && "Aurora Dev".equals(LauncherProfiles.getCurrentProfile().name));
        assertEquals("fabric-loader-0.16.10-1.20.1", LauncherProfiles.getCurrentProfile().lastVersionId);
        await(() -> org.cyrotor.mobile.packs.AstraLoaderRepair.isHealthy(new File(Tools.DIR_GAME_NEW), "fabric-loader-0.16.10-1.20.1"));
    }
}
