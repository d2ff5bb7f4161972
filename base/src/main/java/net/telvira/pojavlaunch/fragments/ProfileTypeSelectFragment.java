/*
 * The starting screen for a new profile. Each of the nine buttons passes its index to a
 * ProfileTypeSelectClickListener. The onClickCase methods below, numbered in the same order,
 * either swap in the screen for that kind of profile or start an installer through
 * Tools.installMod.
 */
package net.telvira.pojavlaunch.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.modloaders.modpacks.api.ModLoader;

/**
 * A new profile: plain Minecraft, with a mod loader installed first, from a Modrinth modpack or a
 * modpack file, or through an installer jar (with the launcher's Java arguments or without).
 */
public class ProfileTypeSelectFragment extends Fragment {
    public static final String TAG = "PROFILE_TYPE_SELECT";

    public ProfileTypeSelectFragment() {
        super(R.layout.fragment_profile_type);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order follows onClickCase0 to onClickCase8 below.
        int[] buttons = {R.id.modded_profile_vanilla, R.id.modded_profile_fabric, R.id.modded_profile_quilt, R.id.modded_profile_forge,
                R.id.modded_profile_neoforge, R.id.modded_profile_modpack, R.id.modded_profile_modpack_file,
                R.id.modded_profile_installer, R.id.modded_profile_installer_args};
        for (int i = 0; i < buttons.length; i++) {
            view.findViewById(buttons[i]).setOnClickListener(new ProfileTypeSelectClickListener(this, i));
        }
    }

    public static void onClickCase0(ProfileTypeSelectFragment fragment, View view) {
        Bundle args = new Bundle();
        // An empty key, which ProfileEditorFragment treats as a new profile when nothing is stored
        // under it.
        args.putString("profile", "");
        Tools.swapFragment(fragment.requireActivity(), ProfileEditorFragment.class, ProfileEditorFragment.TAG, args);
    }

    /**
     * Fabric, Quilt, Forge and NeoForge all go to FabriclikeInstallFragment; only the "loader"
     * argument tells them apart.
     */
    private static void installLoader(ProfileTypeSelectFragment fragment, int loader) {
        Bundle args = new Bundle();
        args.putInt("loader", loader);
        Tools.swapFragment(fragment.requireActivity(), FabriclikeInstallFragment.class, FabriclikeInstallFragment.TAG, args);
    }

    public static void onClickCase1(ProfileTypeSelectFragment fragment, View view) {
        installLoader(fragment, ModLoader.MOD_LOADER_FABRIC);
    }

    public static void onClickCase2(ProfileTypeSelectFragment fragment, View view) {
        installLoader(fragment, ModLoader.MOD_LOADER_QUILT);
    }

    public static void onClickCase3(ProfileTypeSelectFragment fragment, View view) {
        installLoader(fragment, ModLoader.MOD_LOADER_FORGE);
    }

    public static void onClickCase4(ProfileTypeSelectFragment fragment, View view) {
        installLoader(fragment, ModLoader.MOD_LOADER_NEOFORGE);
    }

    public static void onClickCase5(ProfileTypeSelectFragment fragment, View view) {
        // With no arguments, the search opens with no version filter.
        Tools.swapFragment(fragment.requireActivity(), SearchModFragment.class, SearchModFragment.TAG, null);
    }

    public static void onClickCase6(ProfileTypeSelectFragment fragment, View view) {
        Tools.swapFragment(fragment.requireActivity(), ModpackCreateFragment.class, ModpackCreateFragment.TAG, null);
    }

    public static void onClickCase7(ProfileTypeSelectFragment fragment, View view) {
        // The two installer buttons differ only in the flag passed to Tools.installMod.
        Tools.installMod(fragment.requireActivity(), false);
    }

    public static void onClickCase8(ProfileTypeSelectFragment fragment, View view) {
        Tools.installMod(fragment.requireActivity(), true);
    }
}
