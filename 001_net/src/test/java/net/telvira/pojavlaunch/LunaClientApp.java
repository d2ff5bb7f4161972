/*
 * Brings the app up in tests the way a user first sees it. StubServices is started and
 * StubRuntimes is installed, the notification permission is granted, and a LauncherActivity is
 * built. start then waits until a profile whose game folder is lunaclient exists and is stored as
 * current. The launcher window is made anew after that, so a lifecycle callback keeps the last
 * resumed LauncherActivity, and start returns that window, not the first one built.
 */
package net.telvira.pojavlaunch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.services.StubRuntimes;
import stubs.services.StubServices;

/** LunaClient's app as it starts here: its launcher, once LunaClient's profile is made and shown. */
final class LunaClientApp {
    private LunaClientApp() {
    }

    /**
     * The same polling as the game test's await, about 30 s in 50 ms steps, but it fails without a
     * message.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Reloads the profiles from disk on each call. Returns the key of the first profile whose
     * gameDir is exactly lunaclient, or null while none exists.
     */
    static String lunaProfileKey() {
        LauncherProfiles.load();
        for (var entry : LauncherProfiles.mainProfileJson.profiles.entrySet()) {
            if ("lunaclient".equals(entry.getValue().gameDir)) return entry.getKey();
        }
        return null;
    }

    /** The launcher window, as LunaClient shows it once its profile is made (the window is made anew then). */
    static LauncherActivity start() throws Exception {
        StubServices.start();
        StubRuntimes.install(new File(Tools.DIR_DATA, "runtimes"));
        Application application = RuntimeEnvironment.getApplication();
        // The permission is granted before any window is built.
        shadowOf(application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // Holds the most recently resumed launcher; each later resume overwrites it.
        LauncherActivity[] resumed = new LauncherActivity[1];
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) { }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) {
                if (activity instanceof LauncherActivity) resumed[0] = (LauncherActivity) activity;
            }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });
        LauncherActivity first = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Each poll reloads both the profiles and the stored key; the wait ends only when
        // LunaClient's profile exists and is the current one.
        await(() -> lunaProfileKey() != null && lunaProfileKey().equals(
                LauncherPreferences.DEFAULT_PREF.getString("currentProfile", "")));
        // One more idle lets the re-made window finish resuming before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return resumed[0];
    }

    /** Makes the first profile, not LunaClient's, the one Play starts. */
    static MinecraftProfile selectPlainProfile() {
        LauncherProfiles.load();
        // Takes the first key the loaded profiles map yields. commit() stores it synchronously, so
        // a launch read right after sees it. The returned profile is the loaded object itself, so
        // edits to it last only until the next load unless LauncherProfiles.write is called.
        String key = LauncherProfiles.mainProfileJson.profiles.keySet().iterator().next();
        LauncherPreferences.DEFAULT_PREF.edit().putString("currentProfile", key).commit();
        return LauncherProfiles.mainProfileJson.profiles.get(key);
    }
}
