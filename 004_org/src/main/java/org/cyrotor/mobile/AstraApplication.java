/*
 * Application class built on PojavApplication. On create it installs three control presets from
 * the app's assets into the control-map directory, then registers itself for activity lifecycle
 * callbacks. When a LauncherActivity is created and AstraLoginActivity.requireSession lets it
 * through, the class watches that activity's fragments. The first view created in the container
 * builds the AstraShell and the AstraBackground, and each container fragment that resumes is
 * passed to the shell's select.
 */
package org.cyrotor.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import net.telvira.pojavlaunch.LauncherActivity;
import net.telvira.pojavlaunch.PojavApplication;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;

import org.cyrotor.mobile.controls.AstraPresetInstaller;
import org.cyrotor.mobile.ui.AstraBackground;
import org.cyrotor.mobile.ui.AstraLoginActivity;
import org.cyrotor.mobile.ui.AstraShell;

/**
 * Astra's app: the launcher base, with Astra's start joined in: the bundled control presets, the
 * session gate before the launcher, then its tab shell and animated background.
 */
public class AstraApplication extends PojavApplication implements android.app.Application.ActivityLifecycleCallbacks {
    private static final String[] PRESETS = {"astra_classic.json", "astra_compact.json", "astra_modded.json"};

    @Override
    public void onCreate() {
        // The base setup runs first; the presets then go to Tools.CTRLMAP_PATH.
        super.onCreate();
        for (String name : PRESETS) {
            try (InputStream in = getAssets().open(name)) {
                AstraPresetInstaller.install(new File(Tools.CTRLMAP_PATH), name, AstraPresetInstaller.read(in));
            } catch (IOException e) {
                Log.w("Astra", "Control preset " + name + " not installed", e);
            }
        }
        registerActivityLifecycleCallbacks(this);
    }

    /** The launcher opens only with a session or as a guest; its shell comes with its first screen. */
    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle state) {
        // Other activities, and launchers that requireSession turns away, get no fragment
        // callbacks.
        if (!(activity instanceof LauncherActivity) || !AstraLoginActivity.requireSession(activity)) return;
        LauncherActivity launcher = (LauncherActivity) activity;
        // Passing false as the last argument watches only this manager's fragments, not their
        // child fragments.
        launcher.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            // Each launcher gets its own callback object, so each one holds its own shell.
            private AstraShell mShell;

            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager manager, @NonNull Fragment fragment, @NonNull View view, Bundle saved) {
                // Only the first container view builds the shell. Later views return early, so the
                // shell and the background are made once per launcher.
                if (mShell != null || fragment.getId() != R.id.container_fragment) return;
                mShell = new AstraShell(launcher, launcher.findViewById(R.id.account_spinner));
                new AstraBackground(launcher);
            }

            @Override
            public void onFragmentResumed(@NonNull FragmentManager manager, @NonNull Fragment fragment) {
                // A fragment's view is created before the fragment resumes, so mShell is already
                // set here for a container fragment that has a view. Fragments outside the
                // container are ignored.
                if (fragment.getId() == R.id.container_fragment) mShell.select(fragment);
            }
        }, false);
    }

    /**
     * The other lifecycle callbacks are required by the interface but are not used.
     */
    @Override public void onActivityStarted(@NonNull Activity activity) {}
    @Override public void onActivityResumed(@NonNull Activity activity) {}
    @Override public void onActivityPaused(@NonNull Activity activity) {}
    @Override public void onActivityStopped(@NonNull Activity activity) {}
    @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle state) {}
    @Override public void onActivityDestroyed(@NonNull Activity activity) {}
}
