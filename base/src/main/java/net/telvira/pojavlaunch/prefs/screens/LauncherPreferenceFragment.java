/*
 * Shows the settings tree from pref_main and sends any preference that names a fragment class to
 * that fragment through Tools.swapFragment, using the preference's key as the tag. When the screen
 * stops, LauncherPreferences reloads its static fields, so edits made here take effect in the rest
 * of the launcher.
 */
package net.telvira.pojavlaunch.prefs.screens;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;

/** The launcher's settings, over the preference keys the launcher reads. */
public class LauncherPreferenceFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.pref_main, rootKey);
    }

    /** A preference naming a fragment opens it in the launcher's container. */
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        if (preference.getFragment() == null) return super.onPreferenceTreeClick(preference);
        try {
            // The fragment name is loaded by reflection and must name a Fragment subclass,
            // otherwise asSubclass throws ClassCastException; an unknown class is rethrown as
            // IllegalStateException.
            Tools.swapFragment(requireActivity(), Class.forName(preference.getFragment()).asSubclass(Fragment.class),
                    preference.getKey(), null);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    @Override
    public void onStop() {
        // Reloading before super.onStop makes the static values current as soon as the settings
        // screen leaves view.
        LauncherPreferences.loadPreferences(requireContext());
        super.onStop();
    }
}
