package net.telvira.pojavlaunch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.function.BooleanSupplier;

import net.telvira.pojavlaunch.value.MinecraftAccount;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.services.StubRuntimes;
import stubs.services.StubServices;
import stubs.services.StubStellar;

/** Stellar's app as it starts here, with a player whose game account signed in before. */
final class StellarApp {
    private StellarApp() {
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The launcher with its home shown, the portal's manifest loaded; the account "Luz" owns the game. */
    static LauncherActivity start() throws Exception {
        // Robolectric's native graphics set up their file decoding on its first use; here, on the
        // test's thread, before the app's workers decode skins (a first use on a worker thread
        // aborts the JVM).
        File warm = new File(RuntimeEnvironment.getApplication().getCacheDir(), "warm.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(warm)) {
            android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        android.graphics.BitmapFactory.decodeFile(warm.getPath());
        StubServices.start();
        StubStellar.MANIFEST_CHANGES.entrySet().clear();
        StubStellar.published = true;
        StubStellar.down = false;
        // A claim that a failed test before this one left in this JVM
        net.telvira.pojavlaunch.stellar.StellarPackManager.end();
        StubRuntimes.install(new File(Tools.DIR_DATA, "runtimes"));
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MinecraftAccount account = new MinecraftAccount();
        account.username = "Luz";
        account.isMicrosoft = true;
        account.profileId = "5b1c2d3e-0000-4000-8000-000000000002";
        account.save();
        PojavProfile.setCurrentProfile(application, "Luz");
        return open();
    }

    /** A launcher window, once its home has the portal's manifest. */
    static LauncherActivity open() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        await(() -> text(launcher, R.id.stellar_pack_status).startsWith("Pack "));
        return launcher;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment home(LauncherActivity launcher) {
        shadowOf(Looper.getMainLooper()).idle();
        return launcher.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
    }

    static String text(LauncherActivity launcher, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) launcher.findViewById(id)).getText().toString();
    }
}
