/*
 * Robolectric tests that drive the launcher from its home screen, and their checks fall on files
 * on disk and on LauncherProfiles. A new LauncherActivity is started before each test, and the
 * test moves between the fragments in container_fragment by clicking views and then idling the
 * main looper so posted work and fragment transactions run. Results are checked in
 * launcher_profiles.json, instance and version directories, control layout files and shared
 * preferences, as well as in LauncherProfiles. Background work is waited on with
 * LunaClientApp.await, or in the import tests with a sleep-and-idle loop.
 */
package net.telvira.pojavlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import com.kdt.mcgui.mcVersionSpinner;

import net.telvira.pojavlaunch.customcontrols.buttons.ControlButton;
import net.telvira.pojavlaunch.fragments.ProfileEditorFragment;
import net.telvira.pojavlaunch.imgcropper.CropperView;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The profile editor and the controls editor, as LunaClient's home opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileAndControlsTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets its own freshly started
     * launcher.
     */
    private LauncherActivity launcher;

    @Before
    public void start() throws Exception {
        launcher = LunaClientApp.start();
    }

    private Fragment shown() {
        // Idling first lets any committed fragment transaction run; without it the lookup could
        // still return the fragment that was shown before.
        shadowOf(Looper.getMainLooper()).idle();
        return launcher.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
    }

    private void click(int id) {
        // The id is looked up only in the current fragment's view, and the looper is idled
        // afterwards so work posted by the click, such as a fragment change or dialog, takes
        // effect before the next step.
        shown().requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares each adapter item's toString and clicks every match, passing the position as the
     * id; when nothing matches it clicks nothing and does not fail.
     */
    private static void chooseInDialog(String item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(item)) list.performItemClick(null, i, i);
        }
    }

    @Test
    public void aProfileIsEditedAndSaved() throws Exception {
        // The test relies on this version directory existing so that the version dialog offers
        // "1.20.1".
        new File(Tools.DIR_HOME_VERSION, "1.20.1").mkdirs();
        click(R.id.edit_profile_button);
        assertTrue(shown() instanceof ProfileEditorFragment);
        ((EditText) shown().requireView().findViewById(R.id.vprof_editor_profile_name)).setText("Survival");
        ((EditText) shown().requireView().findViewById(R.id.vprof_editor_path)).setText("./custom_instances/survival");
        click(R.id.vprof_editor_version);
        chooseInDialog("1.20.1");
        click(R.id.vprof_editor_renderer);
        chooseInDialog("opengles_mobileglues");
        click(R.id.vprof_editor_save_button);
        // Saving leaves the editor, and the profile file is then read back as raw text.
        assertFalse(shown() instanceof ProfileEditorFragment);
        String saved = Files.readString(new File(Tools.DIR_GAME_NEW, "launcher_profiles.json").toPath());
        // These contains checks expect a space after each colon, so they depend on the saved JSON
        // keeping that formatting.
        assertTrue(saved, saved.contains("\"name\": \"Survival\""));
        assertTrue(saved, saved.contains("\"lastVersionId\": \"1.20.1\""));
        assertTrue(saved, saved.contains("\"pojavRendererName\": \"opengles_mobileglues\""));
        // File.equals compares path strings, so the "./" in the entered path must be dropped when
        // it is resolved against DIR_GAME_HOME for this to pass.
        assertEquals(new File(Tools.DIR_GAME_HOME, "custom_instances/survival"), Tools.getGameDirPath(LauncherProfiles.getCurrentProfile()));

        mcVersionSpinner profiles = shown().requireView().findViewById(R.id.mc_version_spinner);
        profiles.performClick();
        ListView list = (ListView) profiles.popupWindow.getContentView();
        // The profile spinner's current selection must be the profile just saved, and choosing an
        // item must close its popup.
        assertEquals("Survival", list.getAdapter().getItem(profiles.getSelectedItemPosition()));
        list.performItemClick(null, 0, 0);
        assertFalse(profiles.popupWindow.isShowing());
    }

    /** A finger's tap on the view where the window shows it, after dragging its form until it is on screen. */
    private static void tap(View view) {
        // Makes up to 10 attempts: each measures the view and stops once its bottom edge fits in
        // the window. Otherwise it swipes up at mid-width from 70% to 30% of the height; for a 700
        // px window that is y 490 to 210.
        View window = view.getRootView();
        int[] at = new int[2];
        for (int i = 0; i < 10; i++) {
            view.getLocationInWindow(at);
            if (at[1] + view.getHeight() <= window.getHeight()) break;
            drag(window, window.getWidth() / 2f, window.getHeight() * 0.7f, window.getHeight() * 0.3f);
        }
        // The tap is a drag whose start and end are the same point, the view's centre, so it sends
        // a down, five moves in place and an up.
        drag(window, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, at[1] + view.getHeight() / 2f);
    }

    private static void drag(View window, float x, float fromY, float toY) {
        // All events share one down time; the five moves come 10 ms apart with y stepped linearly.
        // From 490 to 210, step 1 is 490 − 280/5 = 434 and step 5 is 210, and the up follows at 60
        // ms.
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int step = 1; step <= 5; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * step / 5, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, toY, 0));
        // Idling lets scrolling or clicks that the touch posted run before the caller measures
        // again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w700dp-h350dp-land")
    public void inAPhoneHeldSidewaysTheEditorsButtonsTheCroppersLocksAndTheHomesLastRowAreReached() throws Exception {
        tap(shown().requireView().findViewById(R.id.edit_profile_button));
        assertTrue(shown() instanceof ProfileEditorFragment);
        ((EditText) shown().requireView().findViewById(R.id.vprof_editor_profile_name)).setText("Sideways");
        // A 60×60 square is written to the cache and delivered as the picker's result, as if the
        // user had chosen it.
        Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        File file = new File(Tools.DIR_CACHE, "square.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(shown().requireView().findViewById(R.id.vprof_editor_profile_icon));
        // The icon view starts an activity for result; receiveResult hands the file Uri back to
        // the launcher as that activity's answer.
        Intent picker = shadowOf(launcher).getNextStartedActivityForResult().intent;
        shadowOf(launcher).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        // The cropper is taken to be the latest dialog, since the picked picture opens it.
        AlertDialog cropper = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.ToggleButton lock = cropper.findViewById(R.id.crop_dialog_lock_vertical);
        tap(lock);
        assertTrue(lock.isChecked());
        // The cropper is dismissed without cropping, and the profile must still save under the new
        // name.
        cropper.dismiss();
        tap(shown().requireView().findViewById(R.id.vprof_editor_save_button));
        assertFalse(shown() instanceof ProfileEditorFragment);
        assertEquals("Sideways", LauncherProfiles.getCurrentProfile().name);
        tap(shown().requireView().findViewById(R.id.custom_control_button));
        // The controls button is checked only by the class name of the activity it starts.
        assertEquals(CustomControlsActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFabricProfileIsMadeFromTheVersionsTheMetaServiceLists() throws Exception {
        openTypeChooser();
        assertTrue(shown() instanceof net.telvira.pojavlaunch.fragments.ProfileTypeSelectFragment);
        click(R.id.modded_profile_fabric);
        android.widget.Spinner loaders = shown().requireView().findViewById(R.id.fabric_installer_loader_ver_spinner);
        // The loader spinner has no adapter until the version lists arrive, so the test waits for
        // one before reading the selections.
        LunaClientApp.await(() -> loaders.getAdapter() != null);
        assertEquals("1.21.4", ((android.widget.Spinner) shown().requireView().findViewById(R.id.fabric_installer_game_version_spinner)).getSelectedItem());
        assertEquals("0.16.10", loaders.getSelectedItem());
        click(R.id.fabric_installer_start_button);
        LunaClientApp.await(() -> !(shown() instanceof net.telvira.pojavlaunch.fragments.FabriclikeInstallFragment));
        // Name and version id both follow "fabric-loader-<loader>-<game>": 0.16.10 and 1.21.4 give
        // "fabric-loader-0.16.10-1.21.4", whose JSON sits in a directory of the same name.
        assertEquals("fabric-loader-0.16.10-1.21.4", LauncherProfiles.getCurrentProfile().name);
        assertEquals("fabric-loader-0.16.10-1.21.4", LauncherProfiles.getCurrentProfile().lastVersionId);
        assertTrue(new File(Tools.DIR_HOME_VERSION, "fabric-loader-0.16.10-1.21.4/fabric-loader-0.16.10-1.21.4.json").isFile());
    }

    @Test
    public void aFailedLoaderInstallAfterLeavingTheScreenIsIgnored() throws Exception {
        openTypeChooser();
        click(R.id.modded_profile_fabric);
        net.telvira.pojavlaunch.fragments.FabriclikeInstallFragment installer = (net.telvira.pojavlaunch.fragments.FabriclikeInstallFragment) shown();
        click(R.id.fabric_installer_cancel_button);
        installer.onDownloadError(new java.io.IOException("offline"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(installer.isAdded());
    }

    private void openTypeChooser() {
        // The last entry of the profile popup opens the profile type chooser, as the fabric test
        // asserts.
        mcVersionSpinner profiles = shown().requireView().findViewById(R.id.mc_version_spinner);
        profiles.performClick();
        ListView list = (ListView) profiles.popupWindow.getContentView();
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
    }

    /**
     * Unlike chooseInDialog, this uses equals, stops at the first match and throws when the item
     * is missing, so a missing file fails the test at once.
     */
    private static void clickItem(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals(item)) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError(item + " not listed");
    }

    private static int count(ListView list) {
        // Returns -1 while no adapter is set, so a wait for 0 hits only passes after a search has
        // really produced an empty list.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private void assertPocketPackInstalled() {
        // The profile name "Pocket Pack" becomes the instance directory
        // "custom_instances/Pocket_Pack", with the space turned into an underscore. Both mods from
        // the index must be there, along with options.txt from the overrides and the loader's
        // version JSON.
        assertEquals("Pocket Pack", LauncherProfiles.getCurrentProfile().name);
        assertEquals("fabric-loader-0.16.10-1.20.1", LauncherProfiles.getCurrentProfile().lastVersionId);
        File instance = Tools.getGameDirPath(LauncherProfiles.getCurrentProfile());
        assertEquals(new File(Tools.DIR_GAME_HOME, "custom_instances/Pocket_Pack"), instance);
        assertTrue(new File(instance, "mods/mn1map01-MapV1201.jar").isFile());
        assertTrue(new File(instance, "mods/mn1lib01-LibV1201.jar").isFile());
        assertTrue(new File(instance, "options.txt").isFile());
        assertTrue(new File(Tools.DIR_HOME_VERSION, "fabric-loader-0.16.10-1.20.1/fabric-loader-0.16.10-1.20.1.json").isFile());
    }

    @Test
    public void aModrinthModpackFoundForItsGameVersionBecomesAProfile() throws Exception {
        openTypeChooser();
        click(R.id.modded_profile_modpack);
        ListView hits = shown().requireView().findViewById(R.id.search_mod_list);
        // The unfiltered search gives one hit. The version filter is then set to 1.21.4, which
        // must give 0 hits, and to 1.20.1, which must give 1 again, so the hit clicked next comes
        // from the 1.20.1 search.
        LunaClientApp.await(() -> count(hits) == 1);
        for (String version : new String[] {"1.21.4", "1.20.1"}) {
            click(R.id.search_mod_filter);
            AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) filter.findViewById(R.id.search_filter_version)).setText(version);
            filter.findViewById(R.id.search_filter_apply).performClick();
            LunaClientApp.await(() -> count(hits) == (version.equals("1.20.1") ? 1 : 0));
        }
        hits.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ListView versions = shown().requireView().findViewById(R.id.mod_version_list);
        LunaClientApp.await(() -> count(versions) == 1);
        // Only one version of the pack is listed, labelled with its version name and game version.
        assertEquals("PackV1201 (1.20.1)", versions.getAdapter().getItem(0));
        versions.performItemClick(null, 0, 0);
        LunaClientApp.await(() -> !(shown() instanceof net.telvira.pojavlaunch.fragments.ModVersionListFragment));
        assertPocketPackInstalled();
    }

    @Test
    public void aGameVersionFilterWithAQuoteIsSearchedFor() throws Exception {
        openTypeChooser();
        click(R.id.modded_profile_modpack);
        ListView hits = shown().requireView().findViewById(R.id.search_mod_list);
        LunaClientApp.await(() -> count(hits) == 1);
        click(R.id.search_mod_filter);
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.search_filter_version)).setText("1.20\"");
        filter.findViewById(R.id.search_filter_apply).performClick();
        LunaClientApp.await(() -> count(hits) == 0);
    }

    @Test
    public void aModpackFilePickedInTheFileSelectorBecomesAProfile() throws Exception {
        File downloads = new File(android.os.Environment.getExternalStorageDirectory(), "Download");
        File notModpack = new File(downloads, "notes.zip");
        // Creates the Download directory that the file selector later opens.
        net.telvira.pojavlaunch.utils.FileUtils.ensureParentDirectory(notModpack);
        // The zip holds only notes.txt, with no modrinth.index.json, so installing it must fail.
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new FileOutputStream(notModpack))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("notes.txt"));
        }
        net.telvira.pojavlaunch.utils.DownloadUtils.downloadFile(
                "https://cdn.modrinth.com/data/Mp1pack01/versions/PackV1201/mp1pack01-PackV1201.mrpack", new File(downloads, "pocket.mrpack"));
        openTypeChooser();
        click(R.id.modded_profile_modpack_file);
        // Both files are picked in the same fragment in turn. The failed install must leave the
        // screen in place with the status message, and the second pick must then install.
        for (String name : new String[] {"notes.zip", "pocket.mrpack"}) {
            click(R.id.modpack_create_pick);
            ListView files = shown().requireView().findViewById(R.id.file_selector_list);
            clickItem(files, "Download/");
            clickItem(files, name);
            shadowOf(Looper.getMainLooper()).idle();
            // The fragment shows the chosen file's name before installing.
            assertEquals(name, ((android.widget.TextView) shown().requireView().findViewById(R.id.modpack_create_file)).getText().toString());
            click(R.id.modpack_create_install);
            if (name.equals("notes.zip")) {
                android.widget.TextView status = shown().requireView().findViewById(R.id.modpack_create_status);
                LunaClientApp.await(() -> status.getText().toString().contains("no modrinth.index.json"));
            }
        }
        // Only the mrpack install leaves the fragment, so the wait ends after the second file.
        LunaClientApp.await(() -> !(shown() instanceof net.telvira.pojavlaunch.fragments.ModpackCreateFragment));
        assertPocketPackInstalled();
    }

    @Test
    public void aModpackFileWritesNothingOutsideItsInstance() throws Exception {
        File downloads = new File(android.os.Environment.getExternalStorageDirectory(), "Download");
        String mod = "https://cdn.modrinth.com/data/Mn1map01/versions/MapV1201/mn1map01-MapV1201.jar";
        // One pack's index names a file above the instance, the other's overrides hold one.
        String[][] packs = {{"index.mrpack", "../../escaped.jar", "overrides/options.txt"},
                {"overrides.mrpack", "mods/map.jar", "overrides/../../escaped.txt"}};
        openTypeChooser();
        click(R.id.modded_profile_modpack_file);
        for (String[] pack : packs) {
            File file = new File(downloads, pack[0]);
            net.telvira.pojavlaunch.utils.FileUtils.ensureParentDirectory(file);
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new FileOutputStream(file))) {
                zip.putNextEntry(new java.util.zip.ZipEntry("modrinth.index.json"));
                // The index JSON is built by string concatenation, with the file path from pack[1]
                // and a single download for it.
                zip.write(("{\"name\":\"Escape\",\"dependencies\":{\"minecraft\":\"1.20.1\"},\"files\":[{\"path\":\""
                        + pack[1] + "\",\"downloads\":[\"" + mod + "\"]}]}").getBytes());
                zip.putNextEntry(new java.util.zip.ZipEntry(pack[2]));
                zip.write("renderDistance:8\n".getBytes());
            }
            click(R.id.modpack_create_pick);
            ListView files = shown().requireView().findViewById(R.id.file_selector_list);
            clickItem(files, "Download/");
            clickItem(files, pack[0]);
            shadowOf(Looper.getMainLooper()).idle();
            click(R.id.modpack_create_install);
            android.widget.TextView status = shown().requireView().findViewById(R.id.modpack_create_status);
            // Each pack must be refused with a status mentioning "outside" rather than being
            // installed.
            LunaClientApp.await(() -> status.getText().toString().contains("outside"));
        }
        // By the Pocket Pack pattern the instance is DIR_GAME_HOME/custom_instances/Escape, so
        // "../../" from it lands in DIR_GAME_HOME, which is exactly where these files must not
        // appear.
        assertFalse(new File(Tools.DIR_GAME_HOME, "escaped.jar").exists());
        assertFalse(new File(Tools.DIR_GAME_HOME, "escaped.txt").exists());
        // Profiles are reloaded from disk so the check covers what was saved: a refused pack
        // leaves no "Escape" profile.
        LauncherProfiles.load();
        assertFalse(LauncherProfiles.mainProfileJson.profiles.values().stream().anyMatch(profile -> "Escape".equals(profile.name)));
    }

    @Test
    public void anIconIsCutWhereTheFrameIsMoved() throws Exception {
        Bitmap wide = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        wide.eraseColor(0xFF3DDC84);
        new android.graphics.Canvas(wide).clipRect(0, 0, 30, 60);
        // Paints columns 0 to 29 red, 30 × 60 = 1,800 pixels, over a green background, so the
        // picture's left quarter is red.
        for (int x = 0; x < 30; x++) for (int y = 0; y < 60; y++) wide.setPixel(x, y, 0xFFFF0000);
        File picture = new File(Tools.DIR_CACHE, "wide.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(R.id.edit_profile_button);
        click(R.id.vprof_editor_profile_icon);
        Intent picker = shadowOf(launcher).getNextStartedActivityForResult().intent;
        shadowOf(launcher).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog cropper = (AlertDialog) ShadowDialog.getLatestDialog();
        CropperView view = cropper.findViewById(R.id.crop_dialog_view);
        // The vertical lock is switched on before the drag.
        cropper.findViewById(R.id.crop_dialog_lock_vertical).performClick();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The move is as large as the view itself, from (10,10) by its width and height.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10 + view.getWidth(), 10 + view.getHeight(), 0));
        cropper.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The crop finishes after the positive button, so the test waits for the dialog to close.
        LunaClientApp.await(() -> !cropper.isShowing());
        click(R.id.vprof_editor_save_button);
        String icon = LauncherProfiles.getCurrentProfile().icon;
        assertTrue(icon, icon.startsWith("data:image/png;base64,"));
        // The icon is stored as a data URI, so its 22-character prefix is cut off before Base64
        // decoding the PNG.
        byte[] png = Base64.decode(icon.substring("data:image/png;base64,".length()), Base64.DEFAULT);
        Bitmap decoded = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The 120×60 source comes out as a 64×64 icon.
        assertEquals(64, decoded.getWidth());
        assertEquals(64, decoded.getHeight());
        // Moved right as far as it goes, the frame holds the picture's red left end, all of it.
        assertEquals(0xFFFF0000, decoded.getPixel(2, 2));
    }

    @Test
    public void aControlLayoutIsOpenedMovedAndSaved() throws Exception {
        click(R.id.custom_control_button);
        Intent editor = shadowOf(launcher).getNextStartedActivity();
        // The editor is built from the exact intent the launcher started, and setup runs it to
        // resumed.
        CustomControlsActivity controls = Robolectric.buildActivity(CustomControlsActivity.class, editor).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first control in the default layout must be "Jump", already placed away from the
        // left edge.
        ControlButton jump = (ControlButton) controls.getControls().getChildAt(0);
        assertEquals("Jump", jump.getProperties().name);
        assertTrue(jump.getX() > 0);
        long now = SystemClock.uptimeMillis();
        jump.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, jump.getX() + 5, jump.getY() + 5, 0));
        jump.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 105, 65, 0));
        controls.findViewById(R.id.custom_controls_save).performClick();
        String saved = Files.readString(new File(LauncherPreferences.PREF_DEFAULTCTRL_PATH).toPath());
        // The saved x is checked as the JSON string "100.0", so both the value and its string form
        // matter.
        assertTrue(saved, saved.contains("\"dynamicX\": \"100.0\""));
        assertTrue(saved, saved.contains("\"mControlDataList\""));
    }

    @Test
    public void aLayoutFileIsImportedOnlyWhenItIsALayout() throws Exception {
        // The first file has scaledAt and mControlDataList; the second has neither.
        File layout = new File(Tools.DIR_CACHE, "friend.json");
        Files.writeString(layout.toPath(), "{\"scaledAt\":100,\"mControlDataList\":[{\"name\":\"Jump\",\"keycodes\":[32,0,0,0]}]}");
        File notLayout = new File(Tools.DIR_CACHE, "notes.json");
        Files.writeString(notLayout.toPath(), "{\"notes\":true}");
        for (File file : new File[] {layout, notLayout}) {
            ImportControlActivity importer = Robolectric.buildActivity(ImportControlActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
            // Polls up to 100 times with a 20 ms sleep and a looper idle, about 2 seconds, for the
            // importer to finish. It must finish for both files.
            for (int i = 0; i < 100 && !importer.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(importer.isFinishing());
        }
        // Only the real layout is copied into CTRLMAP_PATH, under its own file name.
        assertTrue(new File(Tools.CTRLMAP_PATH, "friend.json").isFile());
        assertFalse(new File(Tools.CTRLMAP_PATH, "notes.json").exists());
    }

    @Test
    public void aFileThatIsNoLayoutLeavesTheSavedLayoutOfItsName() throws Exception {
        String saved = "{\"scaledAt\":100,\"mControlDataList\":[]}";
        // A layout already saved under the same name as the file being imported.
        Tools.write(Tools.CTRLMAP_PATH + "/notes.json", saved);
        File notLayout = new File(Tools.DIR_CACHE, "notes.json");
        Files.writeString(notLayout.toPath(), "{\"notes\":true}");
        ImportControlActivity importer = Robolectric.buildActivity(ImportControlActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(notLayout))).setup().get();
        for (int i = 0; i < 100 && !importer.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(importer.isFinishing());
        // Importing a file that is no layout must leave the saved layout's text unchanged.
        assertEquals(saved, Files.readString(new File(Tools.CTRLMAP_PATH, "notes.json").toPath()));
    }

    @Test
    public void aGamepadIsMappedButtonByButton() throws Exception {
        click(R.id.settings_button);
        ((androidx.preference.PreferenceFragmentCompat) shown()).onPreferenceTreeClick(
                ((androidx.preference.PreferenceFragmentCompat) shown()).findPreference("gamepad"));
        assertTrue(shown() instanceof net.telvira.pojavlaunch.fragments.GamepadMapperFragment);
        android.view.View mapper = shown().requireView();
        assertEquals("Press the button for A", ((android.widget.TextView) mapper.findViewById(R.id.remapper_prompt)).getText().toString());
        // KEYCODE_BUTTON_B is 97 and KEYCODE_BUTTON_A is 96. Pressing B at the prompt for A must
        // save "97":96, and the event's source must be a gamepad.
        android.view.KeyEvent pressed = new android.view.KeyEvent(0, 0, android.view.KeyEvent.ACTION_DOWN,
                android.view.KeyEvent.KEYCODE_BUTTON_B, 0, 0, 0, 0, 0, android.view.InputDevice.SOURCE_GAMEPAD);
        mapper.dispatchKeyEvent(pressed);
        // Eleven skips after the one press make twelve prompts in all, after which the mapper
        // saves under "default" in remapper_preference and closes.
        for (int i = 1; i < 12; i++) {
            mapper.findViewById(R.id.skip_button).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        String saved = launcher.getSharedPreferences("remapper_preference", 0).getString("default", "");
        assertTrue(saved, saved.contains("\"keyMap\":{\"97\":96}"));
        assertFalse(shown() instanceof net.telvira.pojavlaunch.fragments.GamepadMapperFragment);
    }
}
