/*
 * Three Robolectric tests drive the storage gate to its outcomes, each granting every permission
 * through MinecsayApp first. With everything granted, the gate must start the launcher, set the
 * "minecsay_public_migrated" preference and leave the public root as a directory. With old files
 * in the app's external folder and a file already under the public area, the old tree must land in
 * a new sibling folder, with launcher_profiles.json's gameDir rewritten and the existing file
 * untouched. With the microphone denied, entry stays disabled; the microphone button asks once,
 * then opens app settings.
 */
package net.telvira.pojavlaunch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.telvira.pojavlaunch.minecsay.MinecsayStorage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Minecsay's gate: the four permissions, then the old data moved to its public folder, then the launcher. */
@RunWith(RobolectricTestRunner.class)
public class TestStorageActivityTest {
    @Test
    public void allGrantedMovesToPublicFolderAndOpensLauncher() throws Exception {
        MinecsayApp.grantAll();
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivity gate = shadowOf(Robolectric.buildActivity(TestStorageActivity.class).setup().get());
        // The launcher may start some time after setup returns, so the test polls for a started
        // activity instead of checking at once.
        MinecsayApp.await(() -> gate.peekNextStartedActivity() != null);
        assertEquals(LauncherActivity.class.getName(), gate.getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("minecsay_public_migrated", false));
        assertTrue(MinecsayStorage.root(app).isDirectory());
    }

    @Test
    public void oldDataMovesBesideWhatThePublicFolderHoldsWithProfilesPointedThere() throws Exception {
        MinecsayApp.grantAll();
        Application app = RuntimeEnvironment.getApplication();
        // The app-specific external folder is seeded with a world file and a profiles file whose
        // gameDir points inside that same folder.
        File old = app.getExternalFilesDir(null);
        File world = new File(old, ".minecraft/saves/World/level.dat");
        world.getParentFile().mkdirs();
        Files.write(world.toPath(), new byte[] {1, 2, 3});
        Files.write(new File(old, ".minecraft/launcher_profiles.json").toPath(), ("{\"profiles\": {\"a\": {\"name\": \"Old\", \"gameDir\": \""
                + old.getPath() + "/.minecraft/instances/a\"}}}").getBytes(StandardCharsets.UTF_8));
        // A file already under the public root before the gate runs means the move must not merge
        // into it.
        File kept = new File(MinecsayStorage.root(app), "notes.txt");
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), new byte[] {9});

        ShadowActivity gate = shadowOf(Robolectric.buildActivity(TestStorageActivity.class).setup().get());
        MinecsayApp.await(() -> gate.peekNextStartedActivity() != null);
        File moved = MinecsayStorage.root(app);
        // Equal parents show the moved data sits next to the folder holding notes.txt, under a new
        // name with the prefix checked below.
        assertEquals(kept.getParentFile(), moved.getParentFile());
        assertTrue(moved.getName().startsWith("迁入-"));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(moved, ".minecraft/saves/World/level.dat").toPath()));
        String profiles = new String(Files.readAllBytes(new File(moved, ".minecraft/launcher_profiles.json").toPath()), StandardCharsets.UTF_8);
        // The gameDir must follow the data: the old external path is replaced by the moved root,
        // with the "/.minecraft/instances/a" tail kept.
        assertEquals(moved.getPath() + "/.minecraft/instances/a",
                new JSONObject(profiles).getJSONObject("profiles").getJSONObject("a").getString("gameDir"));
        assertTrue(kept.isFile());
    }

    @Test
    public void missingPermissionKeepsGateShutAndAsksOnceThenOpensSettings() throws Exception {
        MinecsayApp.grantAll();
        Application app = RuntimeEnvironment.getApplication();
        // After grantAll, only RECORD_AUDIO is denied, so the microphone is the single missing
        // permission.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        TestStorageActivity activity = Robolectric.buildActivity(TestStorageActivity.class).setup().get();
        // The indexes follow the gate's layout: inside content's first child is a group whose
        // child 5 is the microphone button, child 6 the enter button, and child 2 another view
        // expected to be disabled.
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        rows = (ViewGroup) rows.getChildAt(0);
        Button microphone = (Button) rows.getChildAt(5);
        Button enter = (Button) rows.getChildAt(6);
        assertFalse(enter.isEnabled());
        assertFalse(rows.getChildAt(2).isEnabled());
        // A click on the disabled enter button must start nothing, which a null next-started
        // activity confirms.
        enter.performClick();
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());

        // The first click requests the permission; the second, with it still denied, opens this
        // package's details page in system settings.
        microphone.performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        microphone.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
