/*
 * Test helpers that bring the app up as a player would leave it. grantAll starts the stub services
 * and grants notifications, audio recording, package installs and all-files access. await polls a
 * condition while running the main looper's queued work.
 */
package net.telvira.pojavlaunch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubs.services.StubServices;

/** Minecsay's app as it starts here, its permissions given as a player gives them. */
final class MinecsayApp {
    private MinecsayApp() {
    }

    /**
     * Polls up to 600 times with 50 ms sleeps, about 30 seconds. It idles the main looper after
     * each sleep so work posted from background threads reaches the UI; the final assert fails the
     * test if the condition never held.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static void grantAll() throws Exception {
        StubServices.start();
        Application application = RuntimeEnvironment.getApplication();
        // Runtime permissions go through the shadow application, and all-files access through the
        // app-op mode for this app's uid.
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO);
        shadowOf(application.getPackageManager()).setCanRequestPackageInstalls(true);
        application.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                application.getApplicationInfo().uid, application.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }
}
