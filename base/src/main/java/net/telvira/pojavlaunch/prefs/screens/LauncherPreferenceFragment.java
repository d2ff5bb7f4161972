package net.telvira.pojavlaunch.prefs.screens;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;

/** The launcher's settings, over the preference keys the launcher reads. */
public class LauncherPreferenceFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.pref_main, rootKey);
    }

    @Override
    public void onStop() {
        LauncherPreferences.loadPreferences(requireContext());
        super.onStop();
    }
}
