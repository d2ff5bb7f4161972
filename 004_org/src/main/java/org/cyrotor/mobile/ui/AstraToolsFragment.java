/*
 * Fragment that inflates fragment_astra_tools and wires its buttons in onViewCreated to launcher
 * actions: opening the wiki and the Discord invite, switching to the controls editor or the
 * gamepad mapper, installing a jar, sharing logs and opening a game folder. The jar button passes
 * whether it was long-pressed to Tools.installMod, and does so only when ProgressKeeper reports no
 * running tasks. The static currentProfileDir resolves the folder from the stored currentProfile
 * preference and the launcher profiles.
 */
package org.cyrotor.mobile.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.fragments.GamepadMapperFragment;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.progresskeeper.ProgressKeeper;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

/**
 * Panel de herramientas: wiki, Discord, editor de controles, instalar un jar,
 * compartir logs y abrir la carpeta del perfil seleccionado.
 */
public class AstraToolsFragment extends Fragment {
    /**
     * Public tag for identifying this fragment.
     */
    public static final String TAG = "ASTRA_TOOLS";

    public AstraToolsFragment() {
        // Passing the layout to the Fragment constructor lets Fragment inflate it, so
        // onViewCreated only attaches listeners.
        super(R.layout.fragment_astra_tools);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.news_button).setOnClickListener(v ->
                Tools.openURL(requireActivity(), "https://wiki.pelvono.dev"));
        // Pulsacion larga: abre el mapeador de mando.
        view.findViewById(R.id.news_button).setOnLongClickListener(v -> {
            // Returning true consumes the long press, so the plain click that opens the wiki is
            // not also fired.
            Tools.swapFragment(requireActivity(), GamepadMapperFragment.class,
                    "GamepadMapperFragment", null);
            return true;
        });
        view.findViewById(R.id.discord_button).setOnClickListener(v ->
                Tools.openURL(requireActivity(), getString(R.string.discord_invite)));
        view.findViewById(R.id.custom_control_button).setOnClickListener(v ->
                Tools.swapFragment(requireActivity(), AstraControlsFragment.class,
                        "ASTRA_CONTROLS", null));
        view.findViewById(R.id.install_jar_button).setOnClickListener(v ->
                runInstallerWithConfirmation(false));
        // Same installer as a plain click, but with true passed through to Tools.installMod.
        view.findViewById(R.id.install_jar_button).setOnLongClickListener(v -> {
            runInstallerWithConfirmation(true);
            return true;
        });
        view.findViewById(R.id.share_logs_button).setOnClickListener(v ->
                Tools.shareLog(requireContext()));
        view.findViewById(R.id.open_files_button).setOnClickListener(v -> {
            // For a demo profile a dialog is shown instead of opening any folder.
            if (Tools.isDemoProfile(v.getContext())) {
                Tools.hasNoOnlineProfileDialog(getActivity(), getString(R.string.demo_unsupported),
                        getString(R.string.change_account));
                return;
            }
            Tools.openPath(v.getContext(), currentProfileDir(), false);
        });
    }

    /** Carpeta de juego del perfil seleccionado, o la carpeta por defecto si
     * no hay un perfil valido. */
    public static File currentProfileDir() {
        // Falls back to DIR_GAME_NEW when the preference is missing or not a valid string, or when
        // no profile has that name.
        String name = LauncherPreferences.DEFAULT_PREF.getString("currentProfile", null);
        if (!Tools.isValidString(name)) return new File(Tools.DIR_GAME_NEW);
        // Profiles are loaded before mainProfileJson is read, so the lookup uses the current
        // profile file.
        LauncherProfiles.load();
        MinecraftProfile profile = LauncherProfiles.mainProfileJson.profiles.get(name);
        if (profile == null) return new File(Tools.DIR_GAME_NEW);
        return Tools.getGameDirPath(profile);
    }

    private void runInstallerWithConfirmation(boolean longClick){
        // The installer starts only with zero running tasks; otherwise a toast explains that tasks
        // are ongoing and nothing is launched.
        if(ProgressKeeper.getTaskCount() == 0){
            Tools.installMod(requireActivity(), longClick);
        }else{
            Toast.makeText(requireContext(), R.string.tasks_ongoing, Toast.LENGTH_LONG).show();
        }
    }
}
