/*
 * Shows one entry of launcher_profiles.json in editable fields and writes it back. onViewCreated
 * reloads the profiles, takes the profile stored under the "profile" argument or starts a template
 * under a free key, and wires seven buttons to the static onClickCase methods by position. The
 * picker buttons fill the text fields from dialogs built by choose, while the cropper puts the
 * icon straight into the profile object. Nothing reaches the file until Save copies the fields
 * into the profile and calls LauncherProfiles.write. Save, Delete and Cancel all end in the main
 * menu.
 */
package net.telvira.pojavlaunch.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.telvira.pojavlaunch.JMinecraftVersionList;
import net.telvira.pojavlaunch.LauncherActivity;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.extra.ExtraCore;
import net.telvira.pojavlaunch.utils.CropperUtils;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

/**
 * Edits a profile (argument "profile", its key): name, version, game folder, renderer, control
 * layout and icon; saving writes launcher_profiles.json.
 */
public class ProfileEditorFragment extends Fragment {
    public static final String TAG = "PROFILE_EDITOR";
    /** The renderers the game activity can start the game with. */
    static final String[] RENDERERS = {"opengles2", "opengles_mobileglues", "opengles3_ltw", "opengles3_desktopgl_zink_kopper"};

    /**
     * This is the map key the profile is saved under; for a new profile it is one that
     * LauncherProfiles reports as free.
     */
    private String mKey;
    private MinecraftProfile mProfile;
    private EditText mName;
    private EditText mGameDir;
    private TextView mVersion;
    private TextView mRenderer;
    private TextView mControls;
    private ImageView mIcon;
    /**
     * The launcher is created together with the fragment, before any view exists.
     */
    private final ActivityResultLauncher<String> mIconPicker = CropperUtils.registerCropper(this, new CropperUtils.CropperListener() {
        @Override
        public void onCropped(Bitmap contentBitmap) {
            // The cut is scaled to 64 by 64 with filtering, whatever size the cropper returned.
            Bitmap icon = Bitmap.createScaledBitmap(contentBitmap, 64, 64, true);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect.
            icon.compress(Bitmap.CompressFormat.PNG, 100, png);
            // NO_WRAP keeps the Base64 on a single line inside the data URI. The icon only changes
            // mProfile in memory; it reaches the file on Save.
            mProfile.icon = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
            mIcon.setImageBitmap(icon);
        }

        @Override
        public void onFailed(Exception exception) {
            Tools.showErrorRemote(requireContext(), R.string.icon_unreadable, exception);
        }
    });

    public ProfileEditorFragment() {
        super(R.layout.fragment_profile_editor);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The profiles are reloaded first so that mainProfileJson is current before the lookup by
        // key.
        LauncherProfiles.load();
        mKey = requireArguments().getString("profile");
        mProfile = LauncherProfiles.mainProfileJson.profiles.get(mKey);
        // An unknown key, such as the empty one ProfileTypeSelectFragment passes, starts a
        // template profile under a fresh key.
        if (mProfile == null) {
            mProfile = MinecraftProfile.createTemplate();
            mKey = LauncherProfiles.getFreeProfileKey();
        }
        mName = view.findViewById(R.id.vprof_editor_profile_name);
        mGameDir = view.findViewById(R.id.vprof_editor_path);
        mVersion = view.findViewById(R.id.vprof_editor_version);
        mRenderer = view.findViewById(R.id.vprof_editor_renderer);
        mControls = view.findViewById(R.id.vprof_editor_ctrl);
        mIcon = view.findViewById(R.id.vprof_editor_profile_icon);
        mName.setText(mProfile.name);
        mGameDir.setText(mProfile.gameDir);
        mVersion.setText(mProfile.lastVersionId);
        mRenderer.setText(mProfile.pojavRendererName);
        mControls.setText(mProfile.controlFile);
        // Each id's index is handed to its ProfileEditorClickListener; the order lines up with
        // onClickCase0 to onClickCase6 below.
        int[] buttons = {R.id.vprof_editor_save_button, R.id.vprof_editor_delete_button, R.id.vprof_editor_version,
                R.id.vprof_editor_renderer, R.id.vprof_editor_ctrl, R.id.vprof_editor_profile_icon, R.id.vprof_editor_cancel_button};
        for (int i = 0; i < buttons.length; i++) {
            view.findViewById(buttons[i]).setOnClickListener(new ProfileEditorClickListener(this, i));
        }
    }

    /**
     * Null and empty text both give null, so emptying a field clears the value instead of storing
     * "".
     */
    private static String orNull(CharSequence text) {
        return text == null || text.length() == 0 ? null : text.toString();
    }

    /** Save: the profile, with what the fields hold, into launcher_profiles.json. */
    public static void onClickCase0(ProfileEditorFragment fragment, View view) {
        // This is the same object taken from the map, or the template, so the icon set by the
        // cropper is kept.
        MinecraftProfile profile = fragment.mProfile;
        profile.name = orNull(fragment.mName.getText());
        profile.gameDir = orNull(fragment.mGameDir.getText());
        profile.lastVersionId = orNull(fragment.mVersion.getText());
        profile.pojavRendererName = orNull(fragment.mRenderer.getText());
        profile.controlFile = orNull(fragment.mControls.getText());
        // put adds a new profile or replaces the existing one under the same key.
        LauncherProfiles.mainProfileJson.profiles.put(fragment.mKey, profile);
        LauncherProfiles.write();
        Tools.backToMainMenu(fragment.requireActivity());
    }

    /** Delete: the profile goes, the last one stays. */
    public static void onClickCase1(ProfileEditorFragment fragment, View view) {
        // When only one profile is left, nothing is removed or written, but the editor still
        // closes. A key not yet in the map removes nothing.
        if (LauncherProfiles.mainProfileJson.profiles.size() > 1) {
            LauncherProfiles.mainProfileJson.profiles.remove(fragment.mKey);
            LauncherProfiles.write();
        }
        Tools.backToMainMenu(fragment.requireActivity());
    }

    /** The version: one installed, or one of the version list. */
    public static void onClickCase2(ProfileEditorFragment fragment, View view) {
        List<String> versions = new ArrayList<>();
        // Installed version folders come first; list returns null when the folder does not exist.
        String[] installed = new File(Tools.DIR_HOME_VERSION).list();
        if (installed != null) versions.addAll(List.of(installed));
        // This value is null until the version list has been fetched; in that case only installed
        // versions are offered.
        JMinecraftVersionList list = (JMinecraftVersionList) ExtraCore.getValue("release_table");
        if (list != null) {
            for (JMinecraftVersionList.Version version : list.versions) {
                // contains skips ids already listed as installed, so each version appears once.
                if (!versions.contains(version.id)) versions.add(version.id);
            }
        }
        choose(fragment, fragment.mVersion, versions.toArray(new String[0])).show();
    }

    public static void onClickCase3(ProfileEditorFragment fragment, View view) {
        choose(fragment, fragment.mRenderer, RENDERERS).show();
    }

    /** The control layout: one of the files in the layouts folder, where a picked file can be added. */
    public static void onClickCase4(ProfileEditorFragment fragment, View view) {
        // Only names ending in .json are listed; a missing folder gives null, which is shown as an
        // empty list.
        String[] layouts = new File(Tools.CTRLMAP_PATH).list((dir, name) -> name.endsWith(".json"));
        // The import button needs LauncherActivity as the host. The items are read when the dialog
        // opens, so a newly imported layout appears the next time.
        choose(fragment, fragment.mControls, layouts == null ? new String[0] : layouts).setNeutralButton(R.string.controls_import,
                (dialog, which) -> ((LauncherActivity) fragment.requireActivity()).pickControlLayout()).show();
    }

    /** The icon: a square cut of a picture, kept in the profile as a 64-pixel PNG data URI. */
    public static void onClickCase5(ProfileEditorFragment fragment, View view) {
        fragment.mIconPicker.launch("image/*");
    }

    public static void onClickCase6(ProfileEditorFragment fragment, View view) {
        // Leaves without copying the fields into the profile.
        Tools.backToMainMenu(fragment.requireActivity());
    }

    private static AlertDialog.Builder choose(ProfileEditorFragment fragment, TextView field, String[] items) {
        // A choice only fills the field; it reaches the profile on Save.
        return new AlertDialog.Builder(fragment.requireContext()).setItems(items, (dialog, which) -> field.setText(items[which]));
    }
}
