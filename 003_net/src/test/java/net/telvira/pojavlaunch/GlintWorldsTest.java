/*
 * Robolectric tests of the PC worlds screen, run against a PC service on this machine. Preferences
 * point discovery at a loopback address and the subnet sweep at 127.0.0., then the install-jar
 * tile opens the screen. The tap helper clicks views found by their text. The first test pairs
 * with a code, gets a world, gets it again to check backups, sends it back and unpairs. The second
 * test shows the sweep finding the PC when discovery gets no answer.
 */
package net.telvira.pojavlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayDeque;
import java.util.List;

import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** PC worlds with the stand-in Glint app on a PC of this machine: found, paired, a world got and sent back, unpaired. */
@RunWith(RobolectricTestRunner.class)
public class GlintWorldsTest {
    /** The shown view with that text, or null. */
    private static TextView find(View root, String text) {
        // Searches breadth-first from root, so the match nearest the root wins; the text must be
        // equal, not just contained. Visibility is not checked.
        ArrayDeque<View> views = new ArrayDeque<>(List.of(root));
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return null;
    }

    private static void tap(LauncherActivity launcher, String text) throws Exception {
        GlintApp.await(() -> find(launcher.getWindow().getDecorView(), text) != null);
        View view = find(launcher.getWindow().getDecorView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        GlintApp.idle();
    }

    private static void toast(String text) throws Exception {
        // Unlike the setup test's helper, this one needs the latest toast to equal the text
        // exactly.
        GlintApp.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPcFoundOnThisMachineIsPairedAndWorldsGoBothWays() throws Exception {
        LauncherActivity launcher = GlintApp.start();
        // commit writes synchronously, so the addresses are already in place when the screen
        // starts looking for the PC.
        LauncherPreferences.DEFAULT_PREF.edit().putString("glintDiscoveryAddress", "127.0.0.1")
                .putString("glintSweepSubnet", "127.0.0.").commit();
        launcher.findViewById(R.id.install_jar_button).performClick();
        tap(launcher, "Find my PC");
        AlertDialog pair = GlintApp.titled("Pair with Kai's PC");
        // The pairing code goes into the first EditText found in the dialog's window.
        firstEditText(pair.getWindow().getDecorView()).setText("246810");
        pair.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("Paired with Kai's PC");
        tap(launcher, "Get");
        File world = new File(Tools.getGameDirPath(LauncherProfiles.getCurrentProfile()), "saves/Island");
        // The world counts as arrived once glint-sync.json exists in saves/Island, and level.dat
        // must be there too.
        GlintApp.await(() -> new File(world, "glint-sync.json").isFile());
        assertTrue(new File(world, "level.dat").isFile());
        // Getting it again backs up the phone copy; another world's backups whose name starts alike stay.
        toast("\"Island\" is on your phone. Press Play to open it.");
        // backups/worlds lies two levels above the world folder, next to saves.
        File backups = new File(world, "../../backups/worlds");
        backups.mkdirs();
        // Five Island-Hard backups share the Island prefix. The second Get must leave all of them
        // and add one Island backup, so six files are expected.
        for (int i = 1; i <= 5; i++) new File(backups, "Island-Hard-20240101-00000" + i + ".zip").createNewFile();
        int toasts = ShadowToast.shownToastCount();
        tap(launcher, "Get");
        // A new toast marks the second Get as finished before the backups are counted.
        GlintApp.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(6, backups.list().length);
        tap(launcher, "Send");
        // The PC has that world too: replacing its copy is asked first.
        GlintApp.titled("The PC copy changed too").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("\"Island\" is on your PC.");
        tap(launcher, "Unpair");
        GlintApp.await(() -> find(launcher.getWindow().getDecorView(), "Find my PC") != null);
    }

    @Test
    public void aPcThatDiscoveryMissesIsFoundBySweepingTheSubnet() throws Exception {
        LauncherActivity launcher = GlintApp.start();
        // Nothing answers discovery at 127.0.0.2; the sweep of 127.0.0.* reaches the PC at .1.
        LauncherPreferences.DEFAULT_PREF.edit().putString("glintDiscoveryAddress", "127.0.0.2")
                .putString("glintSweepSubnet", "127.0.0.").commit();
        launcher.findViewById(R.id.install_jar_button).performClick();
        tap(launcher, "Find my PC");
        GlintApp.titled("Pair with Kai's PC");
    }

    /**
     * Searches breadth-first for the first EditText and throws an AssertionError when the tree
     * holds none.
     */
    private static EditText firstEditText(View root) {
        ArrayDeque<View> views = new ArrayDeque<>(List.of(root));
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof EditText) return (EditText) view;
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        throw new AssertionError("no field");
    }
}
