package net.telvira.pojavlaunch.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.kdt.mcgui.mcVersionSpinner;

import java.io.File;

import net.telvira.pojavlaunch.CustomControlsActivity;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.extra.ExtraCore;
import net.telvira.pojavlaunch.prefs.screens.LauncherPreferenceFragment;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;

/**
 * The base's own home screen, for the apps that bring none of their own (001, 006): Play, the
 * profile chooser and editor, settings, the game folder, the log, news, Discord, the controls
 * editor and the jar runner. A brand joins it through
 * sViewCreatedListener, told each time the home's view is created.
 */
public class MainMenuFragment extends Fragment {
    /** The one point where a brand's own code joins the home. */
    public static ViewCreatedListener sViewCreatedListener;

    private mcVersionSpinner mVersionSpinner;

    public MainMenuFragment() {
        super(R.layout.fragment_launcher);
    }

    public interface ViewCreatedListener {
        void onHomeViewCreated(Fragment home, View root);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mVersionSpinner = view.findViewById(R.id.mc_version_spinner);
        int[] buttons = {R.id.play_button, R.id.edit_profile_button, R.id.settings_button, R.id.open_files_button,
                R.id.share_logs_button, R.id.news_button, R.id.discord_button, R.id.custom_control_button, R.id.install_jar_button};
        for (int i = 0; i < buttons.length; i++) {
            view.findViewById(buttons[i]).setOnClickListener(new MainMenuClickListener(this, i));
        }
        mVersionSpinner.setOnLongClickListener(new MainMenuLongClickListener(this, 0));
        view.findViewById(R.id.open_files_button).setOnLongClickListener(new MainMenuLongClickListener(this, 1));
        // the home's column, inside the view that scrolls it
        if (sViewCreatedListener != null) sViewCreatedListener.onHomeViewCreated(this, ((ViewGroup) view).getChildAt(0));
    }

    @Override
    public void onResume() {
        super.onResume();
        mVersionSpinner.reloadProfiles();
    }

    /** Play: the current profile with the selected account. */
    public static void onClickCase0(MainMenuFragment fragment, View view) {
        ExtraCore.setValue("launch_game", true);
    }

    /** The profile editor, on the selected profile. */
    public static void onClickCase1(MainMenuFragment fragment, View view) {
        fragment.mVersionSpinner.openProfileEditor(fragment.requireActivity());
    }

    public static void onClickCase2(MainMenuFragment fragment, View view) {
        Tools.swapFragment(fragment.requireActivity(), LauncherPreferenceFragment.class, "SETTINGS_FRAGMENT", null);
    }

    /** The current profile's game folder; not for a demo account. */
    public static void onClickCase3(MainMenuFragment fragment, View view) {
        if (Tools.isDemoProfile(view.getContext())) {
            Tools.hasNoOnlineProfileDialog(fragment.requireActivity(), fragment.getString(R.string.demo_unsupported),
                    fragment.getString(R.string.change_account));
            return;
        }
        File gameDir = Tools.getGameDirPath(LauncherProfiles.getCurrentProfile());
        gameDir.mkdirs();
        Tools.openPath(view.getContext(), gameDir, true);
    }

    public static void onClickCase4(MainMenuFragment fragment, View view) {
        Tools.shareLog(view.getContext());
    }

    public static void onClickCase5(MainMenuFragment fragment, View view) {
        Tools.openURL(fragment.requireActivity(), fragment.getString(R.string.news_url));
    }

    public static void onClickCase6(MainMenuFragment fragment, View view) {
        Tools.openURL(fragment.requireActivity(), fragment.getString(R.string.discord_invite));
    }

    /** The controls editor, on the default layout. */
    public static void onClickCase7(MainMenuFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.requireContext(), CustomControlsActivity.class));
    }

    /** Runs a jar, such as a mod loader's installer, through the jar runner. */
    public static void onClickCase8(MainMenuFragment fragment, View view) {
        Tools.installMod(fragment.requireActivity(), false);
    }

    /** A long press on the profile chooser reads the profiles again. */
    public static boolean onLongClickCase0(MainMenuFragment fragment, View view) {
        fragment.mVersionSpinner.reloadProfiles();
        return true;
    }

    /** A long press on the files button opens the launcher's home folder. */
    public static boolean onLongClickCase1(MainMenuFragment fragment, View view) {
        Tools.openPath(view.getContext(), new File(Tools.DIR_GAME_HOME), true);
        return true;
    }
}
