/*
 * Shows the launch profiles from LauncherProfiles and keeps the selected profile's key in the
 * shared preferences under PREF_KEY_CURRENT_PROFILE. reloadProfiles rebuilds the adapter and
 * restores the stored selection. A tap opens a popup list of the names plus a last "new profile"
 * item, which leads to the profile type chooser. ProfileAdapter keeps a key list parallel to the
 * shown names, so a position always maps back to a profile key.
 */
package com.kdt.mcgui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.telvira.pojavlaunch.JavaGUITouchListener;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.fragments.ProfileEditorFragment;
import net.telvira.pojavlaunch.fragments.ProfileTypeSelectFragment;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

/**
 * The launch profiles; picking one makes it the current profile. A tap opens the list in a popup,
 * which a touch outside it closes.
 */
public class mcVersionSpinner extends AppCompatSpinner implements AdapterView.OnItemSelectedListener {
    private ProfileAdapter mProfileAdapter;
    /**
     * Public, and replaced on each tap; the touch interceptor is handed this spinner to act on it.
     */
    public PopupWindow popupWindow;

    public mcVersionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        reloadProfiles();
        setOnItemSelectedListener(this);
    }

    public void reloadProfiles() {
        LauncherProfiles.load();
        // LauncherProfiles is reloaded first, so the adapter reflects the file as it is now.
        mProfileAdapter = new ProfileAdapter(getContext(), LauncherProfiles.mainProfileJson.profiles);
        setAdapter(mProfileAdapter);
        String current = LauncherPreferences.DEFAULT_PREF.getString(LauncherPreferences.PREF_KEY_CURRENT_PROFILE, "");
        // A stored key that is no longer present resolves to -1, which Math.max turns into the
        // first profile; false sets the selection without animating it.
        setSelection(Math.max(0, mProfileAdapter.resolveProfileIndex(current)), false);
    }

    @Override
    public boolean performClick() {
        ListView list = new ListView(getContext());
        // names() builds a new list, so adding the extra item leaves the adapter itself untouched.
        List<String> items = mProfileAdapter.names();
        items.add(getContext().getString(R.string.profile_new));
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        // Focusable, so the popup takes touches until it is dismissed.
        popupWindow = new PopupWindow(list, getWidth(), LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new JavaGUITouchListener(this, 1));
        list.setOnItemClickListener((parent, view, position, id) -> {
            popupWindow.dismiss();
            // Positions past the last profile can only be the added "new profile" item.
            if (position < mProfileAdapter.getCount()) {
                setProfileSelection(position);
            } else if (getContext() instanceof FragmentActivity) {
                Tools.swapFragment((FragmentActivity) getContext(), ProfileTypeSelectFragment.class, ProfileTypeSelectFragment.TAG, null);
            }
        });
        popupWindow.showAsDropDown(this);
        return true;
    }

    /** Opens the profile editor on the selected profile. */
    public void openProfileEditor(FragmentActivity activity) {
        Bundle args = new Bundle();
        // getSelectedItemPosition is -1 when nothing is selected; that case opens the editor on
        // the first profile's key.
        args.putString("profile", mProfileAdapter.getKey(Math.max(0, getSelectedItemPosition())));
        Tools.swapFragment(activity, ProfileEditorFragment.class, ProfileEditorFragment.TAG, args);
    }

    public ProfileAdapter getProfileAdapter() {
        return mProfileAdapter;
    }

    public void setProfileSelection(int position) {
        // The key is written here at once as well as in onItemSelected, so the preference holds it
        // even before the selection callback runs.
        setSelection(position);
        LauncherPreferences.DEFAULT_PREF.edit()
                .putString(LauncherPreferences.PREF_KEY_CURRENT_PROFILE, mProfileAdapter.getKey(position)).apply();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LauncherPreferences.DEFAULT_PREF.edit()
                .putString(LauncherPreferences.PREF_KEY_CURRENT_PROFILE, mProfileAdapter.getKey(position)).apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /** The profiles by name, in the order of launcher_profiles.json. */
    public static class ProfileAdapter extends ArrayAdapter<String> {
        /**
         * Parallel to the adapter's items: index i holds the key of the name shown at position i.
         */
        private final List<String> mKeys = new ArrayList<>();

        ProfileAdapter(Context context, Map<String, MinecraftProfile> profiles) {
            super(context, android.R.layout.simple_spinner_item);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            for (Map.Entry<String, MinecraftProfile> profile : profiles.entrySet()) {
                mKeys.add(profile.getKey());
                // A profile without a name is shown by its lastVersionId.
                add(profile.getValue().name != null ? profile.getValue().name : profile.getValue().lastVersionId);
            }
        }

        /** The position of the profile with that key, or -1. */
        public int resolveProfileIndex(String profileKey) {
            return mKeys.indexOf(profileKey);
        }

        String getKey(int position) {
            return mKeys.get(position);
        }

        List<String> names() {
            List<String> names = new ArrayList<>();
            for (int i = 0; i < getCount(); i++) {
                names.add(getItem(i));
            }
            return names;
        }
    }
}
