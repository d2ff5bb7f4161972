package net.telvira.pojavlaunch.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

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
        view.findViewById(R.id.fabric_installer_start_button).setOnClickListener(new FabriclikeInstallClickListener(this, 0));
        view.findViewById(R.id.fabric_installer_cancel_button).setOnClickListener(new FabriclikeInstallClickListener(this, 1));
        mGameVersions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                PojavApplication.sExecutorService.execute(new FabriclikeInstallRunnable(FabriclikeInstallFragment.this, 1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        PojavApplication.sExecutorService.execute(new FabriclikeInstallRunnable(this, 0));
    }

    private FabriclikeUtils fabriclike() {
        return mLoader == ModLoader.MOD_LOADER_QUILT ? FabriclikeUtils.QUILT_UTILS : FabriclikeUtils.FABRIC_UTILS;
    }

    private List<String> forgelikeVersions() throws Exception {
        return mLoader == ModLoader.MOD_LOADER_FORGE ? ForgeUtils.downloadForgeVersions() : NeoForgeInstallFragment.downloadNeoForgeVersions();
    }

    /** A list got on a worker thread, as a finished future: its value or what failed. */
    private static CompletableFuture<List<String>> load(Callable<List<String>> loader) {
        try {
            return CompletableFuture.completedFuture(loader.call());
        } catch (Exception e) {
            return CompletableFuture.failedFuture(e);
        }
    }

    /** The game versions: the service's stable ones for Fabric and Quilt, those with a Forge build, one for NeoForge. */
    public static void runCase0(FabriclikeInstallFragment fragment) {
        Future<List<String>> games = load(() -> {
            List<String> versions = new ArrayList<>();
            if (fragment.mLoader == ModLoader.MOD_LOADER_FABRIC || fragment.mLoader == ModLoader.MOD_LOADER_QUILT) {
                for (FabricVersion game : fragment.fabriclike().downloadGameVersions()) {
                    if (game.stable) versions.add(game.version);
                }
            } else if (fragment.mLoader == ModLoader.MOD_LOADER_NEOFORGE) {
                versions.add("");
            } else {
                for (String version : fragment.forgelikeVersions()) {
                    String game = version.substring(0, version.indexOf('-'));
                    if (!versions.contains(game)) versions.add(game);
                }
            }
            return versions;
        });
        Tools.runOnUiThread(new FragmentCallbackRunnable(0, new LoadGameVersionsTask(fragment), games));
    }

    /** The loader versions for the game version chosen. */
    public static void runCase1(FabriclikeInstallFragment fragment) {
        Object selected = fragment.mGameVersions.getSelectedItem();
        if (selected == null) return;
        String game = selected.toString();
        Future<List<String>> loaders = load(() -> {
            List<String> versions = new ArrayList<>();
            if (fragment.mLoader == ModLoader.MOD_LOADER_FABRIC || fragment.mLoader == ModLoader.MOD_LOADER_QUILT) {
                for (FabricVersion loader : fragment.fabriclike().downloadLoaderVersions(game)) versions.add(loader.version);
            } else {
                for (String version : fragment.forgelikeVersions()) {
                    if (game.isEmpty()) versions.add(version);
                    else if (version.startsWith(game + "-")) versions.add(version.substring(game.length() + 1));
                }
            }
            return versions;
        });
        Tools.runOnUiThread(new FragmentCallbackRunnable(1, new LoadLoaderVersionsTask(fragment), loaders));
    }

    /** Fills a spinner with a loaded list, or shows why it could not be loaded. */
    private static boolean fill(FabriclikeInstallFragment fragment, Spinner spinner, Future<?> versions) {
        if (!fragment.isAdded()) return false;
        try {
            spinner.setAdapter(new ArrayAdapter<>(fragment.requireContext(), android.R.layout.simple_spinner_dropdown_item,
                    (List<?>) versions.get()));
            return true;
        } catch (ExecutionException e) {
            onException(fragment, (Exception) e.getCause());
        } catch (InterruptedException e) {
            onException(fragment, e);
        }
        return false;
    }

    public static final class LoadGameVersionsTask {
        final FabriclikeInstallFragment fragment;

        LoadGameVersionsTask(FabriclikeInstallFragment fragment) {
            this.fragment = fragment;
        }

        public static void onLoaded(LoadGameVersionsTask task, Future<?> versions) {
            fill(task.fragment, task.fragment.mGameVersions, versions);
        }
    }

    public static final class LoadLoaderVersionsTask {
        final FabriclikeInstallFragment fragment;

        LoadLoaderVersionsTask(FabriclikeInstallFragment fragment) {
            this.fragment = fragment;
        }

        public static void onLoaded(LoadLoaderVersionsTask task, Future<?> versions) {
            fill(task.fragment, task.fragment.mLoaderVersions, versions);
        }
    }

    public static void onException(FabriclikeInstallFragment fragment, Exception e) {
        if (fragment.isAdded()) fragment.mStatus.setText(fragment.getString(R.string.modloader_versions_failed, e.getMessage()));
    }

    /** Install: the loader version for the game version chosen. */
    public static void onClickCase0(FabriclikeInstallFragment fragment, View view) {
        if (fragment.mGameVersions.getSelectedItem() == null || fragment.mLoaderVersions.getSelectedItem() == null) return;
        fragment.mInstalling = new ModLoader(fragment.mLoader, fragment.mLoaderVersions.getSelectedItem().toString(),
                fragment.mGameVersions.getSelectedItem().toString());
        fragment.mStatus.setText(R.string.global_waiting);
        PojavApplication.sExecutorService.execute(fragment.mInstalling.getDownloadTask(fragment));
    }

    public static void onClickCase1(FabriclikeInstallFragment fragment, View view) {
        Tools.backToMainMenu(fragment.requireActivity());
    }

    /** The installed version becomes a new profile, the current one; an installer runs first. */
    @Override
    public void onDownloadFinished(File installer) {
        ModLoader loader = mInstalling;
        Tools.runOnUiThread(() -> {
            if (!isAdded()) return;
            if (installer != null) startActivity(new Intent(requireContext(), JavaGUILauncherActivity.class).putExtra("modFile", installer));
            addProfile(loader.getVersionId(), loader.getVersionId(), null, new String[] {"forge", "fabric", "quilt", "neoforge"}[loader.modLoaderType]);
            Tools.backToMainMenu(requireActivity());
        });
    }

    /** A new profile, made the current one. */
    static void addProfile(String name, String versionId, String gameDir, String icon) {
        MinecraftProfile profile = MinecraftProfile.createTemplate();
        profile.name = name;
        profile.lastVersionId = versionId;
        profile.gameDir = gameDir;
        profile.icon = icon;
        LauncherProfiles.load();
        String key = LauncherProfiles.getFreeProfileKey();
        LauncherProfiles.mainProfileJson.profiles.put(key, profile);
        LauncherProfiles.write();
        LauncherPreferences.DEFAULT_PREF.edit().putString(LauncherPreferences.PREF_KEY_CURRENT_PROFILE, key).commit();
    }

    @Override
    public void onDataNotAvailable() {
        Tools.runOnUiThread(() -> mStatus.setText(R.string.modpack_install_download_failed));
    }

    @Override
    public void onDownloadError(Exception e) {
        Tools.runOnUiThread(() -> { if (isAdded()) mStatus.setText(getString(R.string.modloader_versions_failed, e.getMessage())); });
    }
}
