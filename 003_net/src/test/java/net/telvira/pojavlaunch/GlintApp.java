/*
 * Test helpers for a launcher started under Robolectric. start brings up the stub services and
 * runtimes, grants notification and audio permissions, saves and selects a Microsoft account named
 * "Kai", and builds the launcher. await polls a condition while draining the main looper, and
 * titled and text read the UI after draining it.
 */
package net.telvira.pojavlaunch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.util.function.BooleanSupplier;

import net.telvira.pojavlaunch.value.MinecraftAccount;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.services.StubRuntimes;
import stubs.services.StubServices;

/** Glint's app as it starts here, with a player whose game account signed in before. */
final class GlintApp {
    private GlintApp() {
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 600 tries of 50 ms, about 30 seconds; the sleep lets background threads
        // progress, and the idle runs work they posted to the main thread.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a timeout fails the test.
        assertTrue(condition.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher with Glint's home shown; the account "Kai" owns the game. */
    static LauncherActivity start() throws Exception {
        // The stub services and runtimes must be in place before the activity is built.
        StubServices.start();
        StubRuntimes.install(new File(Tools.DIR_DATA, "runtimes"));
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO);
        MinecraftAccount account = new MinecraftAccount();
        account.username = "Kai";
        account.isMicrosoft = true;
        account.profileId = "7c1c2d3e-0000-4000-8000-000000000003";
        // The account is saved before it is selected by its username.
        account.save();
        PojavProfile.setCurrentProfile(application, "Kai");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // This drains the work that setup posted, so the home screen is settled when start
        // returns.
        idle();
        return launcher;
    }

    /** The showing dialog whose title starts so, once it shows. */
    static androidx.appcompat.app.AlertDialog titled(String title) throws InterruptedException {
        // The supplier searches again on each call and matches only showing AlertDialogs whose
        // title starts with the given text.
        java.util.function.Supplier<androidx.appcompat.app.AlertDialog> find = () -> org.robolectric.shadows.ShadowDialog.getShownDialogs()
                .stream().filter(d -> d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()
                        && d.findViewById(androidx.appcompat.R.id.alertTitle) != null
                        && ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString().startsWith(title))
                .map(d -> (androidx.appcompat.app.AlertDialog) d).findFirst().orElse(null);
        await(() -> find.get() != null);
        // Searching again returns the first match once await has seen one.
        return find.get();
    }

    static String text(LauncherActivity launcher, int id) {
        // Draining first lets pending UI updates reach the view before its text is read.
        idle();
        return ((TextView) launcher.findViewById(id)).getText().toString();
    }
}
