/*
 * Drives the Mods tab of one Quilt instance on 1.20.1 through its views, then checks the results
 * on disk and in the saved profiles. setUp boots the app, signs in a guest and registers the
 * profile whose game folder mInstance points at. Tests put files into that folder before the
 * launcher activity is built, so the tab lists them when it first loads. The helpers open the tab,
 * find a file's card by walking up from its label, and press the positive button of the newest
 * dialog. Steps that start background work are followed by await, which polls until the expected
 * view or file appears.
 */
package org.cyrotor.mobile;

import static org.cyrotor.mobile.AstraApp.await;
import static org.cyrotor.mobile.AstraApp.find;
import static org.cyrotor.mobile.AstraApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import net.telvira.pojavlaunch.LauncherActivity;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The Mods tab on a Quilt 1.20.1 instance: its files, Modrinth's catalogue, updates and shaders. */
@RunWith(RobolectricTestRunner.class)
public class AstraModsTest {
    /**
     * Game folder of the "aurora" profile, custom_instances/aurora under the game home; the
     * instance files the tests seed and check live below it.
     */
    private File mInstance;

    @Before
    public void setUp() throws Exception {
        AstraApp.start();
        AstraApp.guest("Orion");
        // Registers the profile before any launcher is built, so the Mods tab opens on this
        // instance; the shaders test later expects the renderer given here to be replaced.
        AstraApp.profile("aurora", "quilt-loader-0.27.1-1.20.1", "opengles2");
        mInstance = new File(Tools.DIR_GAME_HOME, "custom_instances/aurora");
    }

    /** Modrinth's file of that version, put in the folder as a player would have it. */
    private void modrinthFile(String project, String version, String folder) throws Exception {
        // The name is the lower-cased project, a dash and the version, with .jar for the mods
        // folder and .zip for any other; for example ("As1glow", "GlowV1", "mods") gives
        // as1glow-GlowV1.jar, the name the update test later expects to be replaced.
        String name = project.toLowerCase() + "-" + version + (folder.equals("mods") ? ".jar" : ".zip");
        // The folder is created first, because Files.copy fails when the target's parent directory
        // does not exist.
        new File(mInstance, folder).mkdirs();
        // Project, version and file name form the path on the catalogue's content host; the copy
        // overwrites a file of the same name, and try-with-resources closes the stream.
        try (InputStream in = new URL("https://cdn.modrinth.com/data/" + project + "/versions/" + version + "/" + name).openStream()) {
            Files.copy(in, new File(mInstance, folder + "/" + name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Selects the tab and lets queued main-thread work run, then returns the view of the fragment
     * now filling the container; requireView throws if that fragment has no view yet.
     */
    private static View mods(LauncherActivity launcher) {
        launcher.findViewById(R.id.tab_mods).performClick();
        AstraApp.idle();
        return launcher.getSupportFragmentManager().findFragmentById(R.id.container_fragment).requireView();
    }

    /** The card of a listed file, found by its file name. */
    private static ViewGroup card(View tab, String file) {
        // Goes two parents up from the view showing the file name, so it depends on the label
        // sitting two levels inside its card.
        return (ViewGroup) find(tab, file).getParent().getParent();
    }

    /**
     * Presses the positive button of the latest dialog and lets the work it starts settle; the
     * cast fails if that dialog is not an AppCompat AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AstraApp.idle();
    }

    @Test
    public void installedModsAreNamedByModrinthSwitchedRemovedAndUpdated() throws Exception {
        modrinthFile("As1glow", "GlowV1", "mods");
        // Next to the catalogue file, a two-byte hand-made jar is written before the launcher
        // reads the folder.
        Files.write(new File(mInstance, "mods/handmade.jar").toPath(), new byte[] {1, 2});
        LauncherActivity launcher = AstraApp.launcher();
        View tab = mods(launcher);
        // The catalogue name appearing shows the downloaded jar was recognised; turning off the
        // third child of the hand-made jar's card renames the file with a .disabled suffix.
        await(() -> find(tab, "Star Glow") != null);
        ((Switch) card(tab, "handmade.jar").getChildAt(2)).setChecked(false);
        AstraApp.idle();
        assertTrue(new File(mInstance, "mods/handmade.jar.disabled").isFile());
        // After the rename the card is found by its new name; Quitar deletes the file only once
        // the dialog is confirmed.
        tap(card(tab, "handmade.jar.disabled"), "Quitar");
        confirm();
        assertFalse(new File(mInstance, "mods/handmade.jar.disabled").exists());

        // The update check lists each outdated file as old name, arrow, new name; here GlowV1 is
        // offered GlowV2.
        tap(tab, "↻  Buscar actualizaciones");
        await(() -> find(tab, "as1glow-GlowV1.jar  →  as1glow-GlowV2.jar") != null);
        // The update button is looked up in the row holding the arrow text, one parent up from
        // that label.
        tap((View) find(tab, "as1glow-GlowV1.jar  →").getParent(), "Actualizar");
        confirm();
        // The update must both write the new jar and remove the old one, so the wait covers both
        // conditions.
        await(() -> new File(mInstance, "mods/as1glow-GlowV2.jar").isFile() && !new File(mInstance, "mods/as1glow-GlowV1.jar").exists());
    }

    @Test
    public void discoverInstallsTheNewestFittingModWithItsDependency() throws Exception {
        LauncherActivity launcher = AstraApp.launcher();
        View tab = mods(launcher);
        tap(tab, "Descubrir");
        await(() -> find(tab, "Star Glow") != null);
        // Lithium must be absent from this instance's discover list while Star Glow is shown.
        assertEquals(null, find(tab, "Lithium"));
        // Installing Star Glow also fetches its dependency; the dependency jar is awaited first,
        // then the newest fitting version, GlowV2, is checked.
        tap((View) find(tab, "Star Glow").getParent().getParent(), "Instalar");
        await(() -> new File(mInstance, "mods/mn1lib01-LibV1201.jar").isFile());
        assertTrue(new File(mInstance, "mods/as1glow-GlowV2.jar").isFile());
    }

    @Test
    public void discoverLoadsMorePageByPageAndLightPacksHaveAnyLowResolution() throws Exception {
        LauncherActivity launcher = AstraApp.launcher();
        View tab = mods(launcher);
        // Texturas switches the tab to resource packs before discover is opened.
        tap(tab, "Texturas");
        tap(tab, "Descubrir");
        // The first page ends at Pixel Pack 19 and offers Cargar más; Pixel Pack 20 arrives only
        // after pressing it, and the button is gone afterwards.
        await(() -> find(tab, "Cargar más") != null);
        assertNotNull(find(tab, "Pixel Pack 19"));
        assertEquals(null, find(tab, "Pixel Pack 20"));
        tap(tab, "Cargar más");
        await(() -> find(tab, "Pixel Pack 20") != null);
        assertEquals(null, find(tab, "Cargar más"));

        // The Ligeros filter keeps Soft Skies and Pixel Pack 19 but drops Pixel Pack 18, and the
        // header line ends with a count of 11 results.
        tap(tab, "Ligeros");
        await(() -> find(tab, "Soft Skies") != null && find(tab, "Pixel Pack 19") != null);
        assertEquals(null, find(tab, "Pixel Pack 18"));
        assertTrue(((android.widget.TextView) find(tab, "Compatible con")).getText().toString().endsWith(" 11 resultados"));
    }

    @Test
    public void aReturnToTheScreenShowsTheFirstPageAgain() throws Exception {
        // The activity is built through a controller, not AstraApp.launcher, so the test can pause
        // and resume this same instance.
        ActivityController<LauncherActivity> app = Robolectric.buildActivity(LauncherActivity.class).setup();
        AstraApp.idle();
        View tab = mods(app.get());
        tap(tab, "Texturas");
        tap(tab, "Descubrir");
        await(() -> find(tab, "Cargar más") != null);
        tap(tab, "Cargar más");
        await(() -> find(tab, "Pixel Pack 20") != null);
        // After a pause and resume, discover is back on its first page: Pixel Pack 19 and the
        // Cargar más button show again.
        app.pause().resume();
        await(() -> find(tab, "Pixel Pack 19") != null && find(tab, "Cargar más") != null);
    }

    @Test
    public void packsAreUsedThroughTheGamesOptionsAndShadersNeedTheirSupport() throws Exception {
        modrinthFile("As1sky", "SkyV1", "resourcepacks");
        new File(mInstance, "shaderpacks").mkdirs();
        // A one-byte local shader pack sits beside the catalogue resource pack.
        Files.write(new File(mInstance, "shaderpacks/Lumen.zip").toPath(), new byte[] {1});
        // A device with OpenGL ES 3.2, which MobileGlues needs
        android.content.pm.ConfigurationInfo gles = new android.content.pm.ConfigurationInfo();
        gles.reqGlEsVersion = 0x30002;
        // The device configuration is set on the activity manager's shadow before the launcher is
        // built.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.ActivityManager.class)).setDeviceConfigurationInfo(gles);
        LauncherActivity launcher = AstraApp.launcher();
        View tab = mods(launcher);
        tap(tab, "Texturas");
        await(() -> find(tab, "Soft Skies") != null);
        // Using a resource pack writes it into the instance's options.txt as a quoted file/ entry
        // and marks its card as in use.
        tap(card(tab, "as1sky-SkyV1.zip"), "Usar");
        String options = new String(Files.readAllBytes(new File(mInstance, "options.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(options, options.contains("\"file/as1sky-SkyV1.zip\""));
        assertNotNull(find(card(tab, "as1sky-SkyV1.zip"), "✓ En uso"));

        tap(tab, "Shaders");
        // Without support installed, the shader pack's card reports it missing; the profile is
        // reloaded from disk after the renderer change to prove the change was saved.
        assertNotNull(find(card(tab, "Lumen.zip"), "Falta soporte"));
        tap(tab, "Usar MobileGlues");
        LauncherProfiles.load();
        assertEquals("opengles_mobileglues", LauncherProfiles.mainProfileJson.profiles.get("aurora").pojavRendererName);
        // Installing support puts the shader mod's jar into mods and shows a tick label; after
        // that, using Lumen.zip writes shaderPack into the config properties file.
        tap(tab, "Instalar soporte");
        await(() -> new File(mInstance, "mods/irisgl01-IrisV1201.jar").isFile() && find(tab, "✓ Iris") != null);
        tap(card(tab, "Lumen.zip"), "Usar");
        String iris = new String(Files.readAllBytes(new File(mInstance, "config/iris.properties").toPath()), StandardCharsets.UTF_8);
        assertTrue(iris, iris.contains("shaderPack=Lumen.zip"));

        // The overflow menu is driven by item id: item 1 starts a chooser, and item 2 shows a
        // confirmation and then a document picker, which the test answers with a file from the
        // cache folder.
        tap(tab, "Más opciones");
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(1, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(launcher).getNextStartedActivity().getAction());
        tap(tab, "Más opciones");
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(2, 0);
        AstraApp.idle();
        confirm();
        Intent picker = shadowOf(launcher).getNextStartedActivityForResult().intent;
        File picked = new File(launcher.getCacheDir(), "Nubes (1).zip");
        Files.write(picked.toPath(), new byte[] {1});
        shadowOf(launcher).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        AstraApp.idle();
        // The imported copy keeps its name with the brackets turned into underscores: Nubes
        // (1).zip becomes Nubes _1_.zip in shaderpacks.
        assertTrue(new File(mInstance, "shaderpacks/Nubes _1_.zip").isFile());
    }
}
