package net.telvira.pojavlaunch.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.modloaders.modpacks.api.ModLoader;

/** A new profile: plain Minecraft, or with a mod loader installed first. */
public class ProfileTypeSelectFragment extends Fragment {
    public static final String TAG = "PROFILE_TYPE_SELECT";

    public ProfileTypeSelectFragment() {
        super(R.layout.fragment_profile_type);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.modded_profile_vanilla).setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putString("profile", "");
            Tools.swapFragment(requireActivity(), ProfileEditorFragment.class, ProfileEditorFragment.TAG, args);
        });
        int[][] loaders = {{R.id.modded_profile_fabric, ModLoader.MOD_LOADER_FABRIC}, {R.id.modded_profile_quilt, ModLoader.MOD_LOADER_QUILT},
                {R.id.modded_profile_forge, ModLoader.MOD_LOADER_FORGE}, {R.id.modded_profile_neoforge, ModLoader.MOD_LOADER_NEOFORGE}};
        for (int[] loader : loaders) {
            view.findViewById(loader[0]).setOnClickListener(v -> {
                Bundle args = new Bundle();
                args.putInt("loader", loader[1]);
                Tools.swapFragment(requireActivity(), FabriclikeInstallFragment.class, FabriclikeInstallFragment.TAG, args);
            });
        }
    }
}
