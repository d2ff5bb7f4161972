package net.telvira.pojavlaunch.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.telvira.pojavlaunch.JavaGUILauncherActivity;
import net.telvira.pojavlaunch.PojavApplication;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.modloaders.FabricVersion;
import net.telvira.pojavlaunch.modloaders.FabriclikeUtils;
import net.telvira.pojavlaunch.modloaders.ForgeUtils;
import net.telvira.pojavlaunch.modloaders.modpacks.api.ModLoader;
import net.telvira.pojavlaunch.modloaders.modpacks.api.ModloaderDownloadListener;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

/**
 * A profile with a mod loader (argument "loader", a ModLoader type): the game and loader versions
 * its services list, then the install, and the new profile selected. Fabric and Quilt install
 * their version JSON; Forge and NeoForge run their installer through the jar runner.
 */
public class FabriclikeInstallFragment extends Fragment implements ModloaderDownloadListener {
    public static final String TAG = "MODLOADER_INSTALL";

    private int mLoader;
    private Spinner mGameVersions;
    private Spinner mLoaderVersions;
    private TextView mStatus;
    private ModLoader mInstalling;

    public FabriclikeInstallFragment() {
        super(R.layout.fragment_fabric_install);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mLoader = requireArguments().getInt("loader");
        mGameVersions = view.findViewById(R.id.fabric_installer_game_version_spinner);
        mLoaderVersions = view.findViewById(R.id.fabric_installer_loader_ver_spinner);
        mStatus = view.findViewById(R.id.fabric_installer_status);
        view.findViewById(R.id.fabric_installer_start_button).setOnClickListener(v -> install());
        PojavApplication.sExecutorService.execute(this::loadVersions);
    }

    private FabriclikeUtils fabriclike() {
        return mLoader == ModLoader.MOD_LOADER_QUILT ? FabriclikeUtils.QUILT_UTILS : FabriclikeUtils.FABRIC_UTILS;
    }

    /** The pairs to offer: the service's stable game versions with their newest loader versions. */
    private void loadVersions() {
        List<String> games = new ArrayList<>();
        List<String> loaders = new ArrayList<>();
        try {
            if (mLoader == ModLoader.MOD_LOADER_FABRIC || mLoader == ModLoader.MOD_LOADER_QUILT) {
                for (FabricVersion game : fabriclike().downloadGameVersions()) {
                    if (game.stable) games.add(game.version);
                }
                for (FabricVersion loader : fabriclike().downloadLoaderVersions(games.get(0))) {
                    loaders.add(loader.version);
                }
            } else {
                List<String> versions = mLoader == ModLoader.MOD_LOADER_FORGE
                        ? ForgeUtils.downloadForgeVersions() : NeoForgeInstallFragment.downloadNeoForgeVersions();
                for (String version : versions) {
                    games.add(mLoader == ModLoader.MOD_LOADER_FORGE ? version.substring(0, version.indexOf('-')) : "");
                    loaders.add(mLoader == ModLoader.MOD_LOADER_FORGE ? version.substring(version.indexOf('-') + 1) : version);
                }
            }
        } catch (Exception e) {
            Tools.runOnUiThread(() -> mStatus.setText(getString(R.string.modloader_versions_failed, e.getMessage())));
            return;
        }
        Tools.runOnUiThread(() -> {
            if (!isAdded()) return;
            mGameVersions.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, games));
            mLoaderVersions.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, loaders));
        });
    }

    private void install() {
        if (mGameVersions.getSelectedItem() == null || mLoaderVersions.getSelectedItem() == null) return;
        mInstalling = new ModLoader(mLoader, mLoaderVersions.getSelectedItem().toString(), mGameVersions.getSelectedItem().toString());
        mStatus.setText(R.string.global_waiting);
        PojavApplication.sExecutorService.execute(mInstalling.getDownloadTask(this));
    }

    /** The installed version becomes a new profile, the current one; an installer runs first. */
    @Override
    public void onDownloadFinished(File installer) {
        ModLoader loader = mInstalling;
        Tools.runOnUiThread(() -> {
            if (!isAdded()) return;
            if (installer != null) startActivity(new Intent(requireContext(), JavaGUILauncherActivity.class).putExtra("modFile", installer));
            MinecraftProfile profile = MinecraftProfile.createTemplate();
            profile.name = loader.getVersionId();
            profile.lastVersionId = loader.getVersionId();
            profile.icon = loader.modLoaderType == ModLoader.MOD_LOADER_QUILT ? "quilt" : "fabric";
            LauncherProfiles.load();
            String key = LauncherProfiles.getFreeProfileKey();
            LauncherProfiles.mainProfileJson.profiles.put(key, profile);
            LauncherProfiles.write();
            LauncherPreferences.DEFAULT_PREF.edit().putString(LauncherPreferences.PREF_KEY_CURRENT_PROFILE, key).commit();
            Tools.backToMainMenu(requireActivity());
        });
    }

    @Override
    public void onDataNotAvailable() {
        Tools.runOnUiThread(() -> mStatus.setText(R.string.modpack_install_download_failed));
    }

    @Override
    public void onDownloadError(Exception e) {
        Tools.runOnUiThread(() -> mStatus.setText(getString(R.string.modloader_versions_failed, e.getMessage())));
    }
}
