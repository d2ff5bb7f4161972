/*
 * Robolectric test of the setup tile and the shaders sheet. Setup is confirmed, and a toast
 * beginning "Ready" marks the new profile as done. The test then checks the profile's fields, its
 * control file, a mod whose name begins with each listed slug, and options.txt. Full shaders at
 * the third quality row are applied through the shaders helper, and then shaders are turned off.
 * Each time, the shaderpack, its settings file and iris.properties are checked.
 */
package net.telvira.pojavlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;

import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Glint setup from the Fabric meta and Modrinth stand-ins, then the shaders on its profile. */
@RunWith(RobolectricTestRunner.class)
public class GlintSetupTest {
    private static void toast(String start) throws Exception {
        // The match is by prefix, so a toast with more words after start still counts.
        GlintApp.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(start));
    }

    private static String read(File file) throws Exception {
        return Files.readString(file.toPath());
    }

    /** Picks a row of the shaders sheet (0 off, 1 Lite, 2 Full) and applies it. */
    private static void shaders(LauncherActivity launcher, int row) throws Exception {
        launcher.findViewById(R.id.glint_shaders_button).performClick();
        AlertDialog sheet = GlintApp.titled("Shaders");
        // Row indices follow the sheet's order. The item click selects a row, and the positive
        // button applies it.
        sheet.getListView().performItemClick(null, row, row);
        sheet.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GlintApp.idle();
    }

    @Test
    public void setupMakesATunedFabricProfileAndFullShadersComeAndGo() throws Exception {
        LauncherActivity launcher = GlintApp.start();
        launcher.findViewById(R.id.news_button).performClick();
        GlintApp.titled("Glint setup").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("Ready: Glint 1.21.4");
        MinecraftProfile profile = LauncherProfiles.getCurrentProfile();
        assertEquals("Glint 1.21.4", profile.name);
        assertEquals("amethyst://custom_instances/glint-1-21-4", profile.gameDir);
        assertEquals("glint-touch.json", profile.controlFile);
        assertTrue(new File(Tools.CTRLMAP_PATH, "glint-touch.json").isFile());
        File game = Tools.getGameDirPath(profile);
        String[] mods = new File(game, "mods").list();
        // Each slug only has to begin some file name, so jar names that carry versions still
        // match.
        for (String slug : new String[] {"gl1fapi", "gl1touch", "gl1lith", "gl1ferr", "gl1mfix", "gl1cull", "gl1dfps"}) {
            assertTrue(slug, java.util.Arrays.stream(mods).anyMatch(name -> name.startsWith(slug)));
        }
        assertTrue(new File(game, "options.txt").isFile());

        shaders(launcher, 2);
        AlertDialog quality = GlintApp.titled("SelneFen Full");
        // Row 2 of the quality list is picked, and with it the pack's settings file holds
        // SHADOWS=true.
        quality.getListView().performItemClick(null, 2, 2);
        quality.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("SelneFen Full on");
        assertTrue(new File(game, "shaderpacks/SelneFen.zip").isFile());
        assertTrue(read(new File(game, "shaderpacks/SelneFen.zip.txt")).contains("SHADOWS=true"));
        assertTrue(read(new File(game, "config/iris.properties")).contains("enableShaders=true"));

        shaders(launcher, 0);
        toast("Shaders off");
        assertTrue(read(new File(game, "config/iris.properties")).contains("enableShaders=false"));
        // Turning shaders off also leaves a sodium jar renamed to end in .jar.disabled.
        assertTrue(java.util.Arrays.stream(new File(game, "mods").list()).anyMatch(name -> name.startsWith("sodium") && name.endsWith(".jar.disabled")));
    }
}
