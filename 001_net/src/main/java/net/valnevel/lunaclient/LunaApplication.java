/*
 * Joins the brand to the launcher base when the app process starts, by setting static hooks that
 * the base reads later: the local-account rule, a callback run when the home menu's view is made,
 * and a listener run on each launch request. The listener runs its three preparation steps in a
 * fixed order for every launch, each with the profile's game folder. A lifecycle callback starts
 * the profile work whenever a launcher window is created.
 */
package net.valnevel.lunaclient;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.File;

import net.telvira.pojavlaunch.LauncherActivity;
import net.telvira.pojavlaunch.MainActivity;
import net.telvira.pojavlaunch.PojavApplication;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.fragments.MainMenuFragment;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;
import net.valnevel.lunaclient.ui.LunaHome;

/**
 * LunaClient's app: the launcher base, with LunaClient joined where the base lets a brand in: its
 * profile when the launcher starts, its home's look, and its mods, server and language before
 * each launch; its switch on local accounts.
 */
public class LunaApplication extends PojavApplication {
    @Override
    public void onCreate() {
        // The base's own startup runs before any of the brand's hooks are set.
        super.onCreate();
        // Each assignment below replaces the whole static value, so only one home callback and one
        // launch listener are in effect at a time.
        Tools.OFFLINE_REQUIRES_PREMIUM = LunaBrand.OFFLINE_REQUIRES_PREMIUM;
        MainMenuFragment.sViewCreatedListener = LunaHome::bind;
        // Runs on every launch request, before the game starts; servers are synced after the
        // mobile preparation and option defaults are written last.
        MainActivity.sLaunchListener = new MainActivity.LaunchListener() {
            @Override
            public void onLaunchRequested(Context context, MinecraftProfile profile, File gameDir) {
                LunaMobile.prepareLaunch(profile, gameDir);
                LunaServers.sync(gameDir);
                LunaOptions.applyDefaults(gameDir);
            }
        };
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only launcher windows trigger the profile work; any other activity passes
                // through. The check runs on each creation, so a re-created launcher window starts
                // it again.
                if (activity instanceof LauncherActivity) LunaMobile.ensureProfileAsync(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
