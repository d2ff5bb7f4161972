/*
 * Robolectric tests that drive the hub activity by finding buttons by their visible text, clicking
 * them, and waiting on toasts, hint text, dialogs or files. Every test first calls
 * MinecsayApp.grantAll. The three mod tests share fabricInstance, which sets the current profile
 * to 1.20.1, installs Fabric through the loader choice, and returns once the search button exists.
 * Mod files are checked in the current profile's game folder under "mods".
 */
package net.telvira.pojavlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.telvira.pojavlaunch.minecsay.MinecsayHubActivity;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Minecsay's hub: the instance library; mods section: a loader for an instance that has none; mods found and installed; mods turned off. */
@RunWith(RobolectricTestRunner.class)
public class MinecsayHubTest {
    private static ActivityController<MinecsayHubActivity> open(String section) {
        // The "section" extra chooses which part of the hub opens; setup() takes the activity
        // through create, start and resume so its views exist.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MinecsayHubActivity.class).putExtra("section", section);
        return Robolectric.buildActivity(MinecsayHubActivity.class, open).setup();
    }

    private static File modsFolder() {
        File mods = new File(Tools.getGameDirPath(LauncherProfiles.getCurrentProfile()), "mods");
        // mkdirs lets a test write or check files before the hub has made the folder.
        mods.mkdirs();
        return mods;
    }

    private static Button button(MinecsayHubActivity hub, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches on a case-insensitive substring, so several views can
        // match; non-buttons are dropped and the first button wins. Returning null rather than
        // throwing lets await poll for a button that is not there yet.
        hub.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !(view instanceof Button));
        return found.isEmpty() ? null : (Button) found.get(0);
    }

    /** The current instance on 1.20.1, given Fabric through the hub's loader choice; the open mods section, which then offers its mods. */
    private static MinecsayHubActivity fabricInstance() throws Exception {
        MinecsayApp.grantAll();
        LauncherProfiles.getCurrentProfile().lastVersionId = "1.20.1";
        LauncherProfiles.write();
        ActivityController<MinecsayHubActivity> hub = open("mods");
        button(hub.get(), "选择加载器").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // String.valueOf turns a missing toast's null into "null", so polling before any toast
        // appears does not throw.
        MinecsayApp.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已安装 fabric-loader-"));
        MinecsayApp.await(() -> button(hub.get(), "搜索") != null);
        return hub.get();
    }

    @Test
    public void instanceLibraryListsTheInstancesPicksOneAndOpensTheCatalog() throws Exception {
        MinecsayApp.grantAll();
        // Profiles are reloaded before "survival" is added, and written afterwards, so the hub
        // reads both the default and the new instance from disk.
        LauncherProfiles.load();
        MinecraftProfile survival = MinecraftProfile.createTemplate();
        survival.name = "生存";
        survival.lastVersionId = "1.20.1";
        LauncherProfiles.mainProfileJson.profiles.put("survival", survival);
        LauncherProfiles.write();
        MinecsayHubActivity hub = open("instances").get();
        // Matching is by substring, so the equality check confirms the first matching button is
        // exactly the default instance's.
        assertEquals("Minecraft", button(hub, "Minecraft").getText().toString());
        // The label is the name, a middle dot, then the version; choosing it stores the key
        // "survival", not the name, as currentProfile, and closes the hub.
        button(hub, "生存 · 1.20.1").performClick();
        assertEquals("survival", LauncherPreferences.DEFAULT_PREF.getString("currentProfile", ""));
        assertTrue(hub.isFinishing());

        // A fresh hub is needed because the first one finished on the selection.
        MinecsayHubActivity library = open("instances").get();
        button(library, "下载游戏").performClick();
        MinecsayApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchFindsTheModAndInstallsItWithItsRequiredLibrary() throws Exception {
        MinecsayHubActivity hub = fabricInstance();
        File mods = modsFolder();
        // The search button's grandparent is the section's column: its child 0 is the hint text,
        // and its EditText children are the query field.
        LinearLayout root = (LinearLayout) button(hub, "搜索").getParent().getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof EditText) ((EditText) root.getChildAt(i)).setText("map");
        }
        button(hub, "搜索").performClick();
        MinecsayApp.await(() -> button(hub, "Tiny Minimap") != null);
        button(hub, "Tiny Minimap").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView hint = (TextView) root.getChildAt(0);
        // Two mods: the chosen one plus the library it requires; both jars are checked next.
        MinecsayApp.await(() -> hint.getText().toString().equals("已安装 2 个模组"));
        assertTrue(new File(mods, "mn1map01-MapV1201.jar").isFile() && new File(mods, "mn1lib01-LibV1201.jar").isFile());
    }

    @Test
    public void aiRecommendsOnlyModsThatFitTheInstance() throws Exception {
        MinecsayHubActivity hub = fabricInstance();
        button(hub, "AI 推荐").performClick();
        TextView hint = (TextView) ((LinearLayout) button(hub, "AI 推荐").getParent().getParent()).getChildAt(0);
        // The hint counts only mods for the instance's version, here two for 1.20.1.
        MinecsayApp.await(() -> hint.getText().toString().equals("适合 1.20.1 的 2 个模组"));
        assertTrue(button(hub, "Tiny Minimap") != null && button(hub, "Pocket Lib") != null);
    }

    @Test
    public void installedModsTurnOffAndShowSo() throws Exception {
        MinecsayHubActivity hub = fabricInstance();
        File mods = modsFolder();
        // The jar carries fabric.mod.json with name "Sodium", so the entry label comes from that
        // metadata rather than from the file name.
        try (ZipOutputStream jar = new ZipOutputStream(new FileOutputStream(new File(mods, "sodium.jar")))) {
            jar.putNextEntry(new ZipEntry("fabric.mod.json"));
            jar.write("{\"name\": \"Sodium\"}".getBytes(StandardCharsets.UTF_8));
        }
        button(hub, "已安装").performClick();
        MinecsayApp.await(() -> button(hub, "已启用 · Sodium") != null);
        button(hub, "已启用 · Sodium").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirmation posted before the file is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Turning a mod off renames its jar with a ".disabled" suffix in place.
        assertTrue(new File(mods, "sodium.jar.disabled").isFile());
        MinecsayApp.await(() -> button(hub, "已停用 · Sodium") != null);
    }
}
