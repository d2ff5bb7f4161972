/*
 * Builds the branded launcher on the base application by setting the static hooks the base reads,
 * once in onCreate. The home screen gets the AI card. Control labels go through MinecsayGui.label
 * while the mc_chinese_gui preference is on, which is its default. Each launch runs launch tuning
 * and then the GC policy. Storage switches to Minecsay's public root at app start and again on
 * each LauncherActivity, whose settings fragment gains a collector choice.
 */
package net.telvira.pojavlaunch.minecsay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;

import com.kdt.mcgui.mcVersionSpinner;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.telvira.pojavlaunch.LauncherActivity;
import net.telvira.pojavlaunch.MainActivity;
import net.telvira.pojavlaunch.PojavApplication;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.TestStorageActivity;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.customcontrols.buttons.ControlButton;
import net.telvira.pojavlaunch.fragments.MainMenuFragment;
import net.telvira.pojavlaunch.multirt.MultiRTUtils;
import net.telvira.pojavlaunch.multirt.Runtime;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.prefs.screens.LauncherPreferenceFragment;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

/**
 * Minecsay's app: the launcher base with Minecsay joined where the base lets a brand in: its
 * public game folder once the gate has moved the data there, its AI card on the home, its launch
 * tuning and collector choice (set in the launcher's settings), and its Chinese control labels.
 */
public class MinecsayApplication extends PojavApplication {
    @Override
    public void onCreate() {
        // The base setup runs first; the Minecsay hooks are set on top of it.
        super.onCreate();
        useMinecsayRoot(this);
        // The card receives a callback that reloads the version spinner's profiles, so it can
        // refresh the home's list.
        MainMenuFragment.sViewCreatedListener = (home, root) -> MinecsayAi.attach(home.requireActivity(), (LinearLayout) root,
                () -> ((mcVersionSpinner) root.findViewById(R.id.mc_version_spinner)).reloadProfiles());
        // The preference is read on every label call, so a change applies to labels made
        // afterwards; when it is off, raw labels pass through unchanged.
        ControlButton.sLabels = raw -> LauncherPreferences.DEFAULT_PREF.getBoolean("mc_chinese_gui", true) ? MinecsayGui.label(raw) : raw;
        MainActivity.sLaunchListener = new MainActivity.LaunchListener() {
            @Override
            public void onLaunchRequested(Context context, MinecraftProfile profile, File gameDir) {
                // A tuning failure is only logged, and the launch continues.
                try {
                    MinecsayData.prepareLaunch(context, profile);
                } catch (Exception e) {
                    Log.w("Minecsay", "Launch tuning skipped", e);
                }
            }

            @Override
            public void beforeLaunch(Context context, MinecraftProfile profile, File gameDir, Runtime runtime,
                                     Map<String, String> environment, List<String> jvmArgs, List<String> customJvmArgs,
                                     List<String> gameArgs) {
                // The saved mode falls back to auto when unset. The policy gets the runtime's home
                // path and both JVM argument lists.
                MinecsayGcPolicy.apply(context, runtime, MultiRTUtils.getRuntimeHome(runtime.name).getPath(),
                        LauncherPreferences.DEFAULT_PREF.getString("mc_gc_mode", "auto"), jvmArgs, customJvmArgs);
            }
        };
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only launcher activities are handled. The root is checked again here, so a
                // migration done after onCreate takes effect.
                if (!(activity instanceof LauncherActivity)) return;
                useMinecsayRoot(activity);
                ((LauncherActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                        if (f instanceof LauncherPreferenceFragment) gcSetting((LauncherPreferenceFragment) f);
                    }
                }, false);
            }

            // The remaining callbacks are required by the interface and do nothing.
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

    /** The collector the game starts on: the four modes MinecsayGcPolicy knows. */
    static void gcSetting(LauncherPreferenceFragment settings) {
        // The stored values auto, zgc, g1 and default under mc_gc_mode are what beforeLaunch
        // reads. The Chinese entries are only what is shown; unset means auto.
        ListPreference gc = new ListPreference(settings.requireContext());
        gc.setKey("mc_gc_mode");
        gc.setTitle("垃圾回收器");
        gc.setEntries(new String[] {"自动", "ZGC", "G1", "Java 默认"});
        gc.setEntryValues(new String[] {"auto", "zgc", "g1", "default"});
        gc.setDefaultValue("auto");
        // Shows the chosen entry as the preference summary.
        gc.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
        settings.getPreferenceScreen().addPreference(gc);
    }

    /** Once the gate has moved the data, the launcher's folders are under Minecsay's public root. */
    static void useMinecsayRoot(Context context) {
        // Both storage permission and the migrated flag are required, otherwise the base folders
        // stay. Preferences are loaded again after the storage constants point at the public root.
        if (!TestStorageActivity.isStorageAllowed(context)
                || !LauncherPreferences.DEFAULT_PREF.getBoolean("minecsay_public_migrated", false)) return;
        Tools.initStorageConstants(MinecsayStorage.root(context));
        LauncherPreferences.loadPreferences(context);
    }
}
