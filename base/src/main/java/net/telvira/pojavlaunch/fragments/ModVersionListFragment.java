/*
 * Lists every version of one Modrinth modpack and installs the one tapped. onViewCreated fetches
 * the project's version list on the shared executor, then hands the parsed JSON, or the failure,
 * back to the UI thread through FragmentCallbackRunnable. onResult fills the list; on a tap it
 * downloads that version's first file into the cache folder, again on the executor. onFileReady
 * runs ModpackCreateFragment.install off the UI thread, opens the mod loader's installer when one
 * comes back, and returns to the main menu. The callbacks shown here check isAdded before touching
 * views, since the fragment may be gone by the time a request ends.
 */
package net.telvira.pojavlaunch.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.telvira.pojavlaunch.JavaGUILauncherActivity;
import net.telvira.pojavlaunch.PojavApplication;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.utils.DownloadUtils;

/**
 * The versions of a Modrinth modpack (arguments "project", its id, and "title"); the one chosen is
 * downloaded and installed as a new profile.
 */
public class ModVersionListFragment extends Fragment {
    public static final String TAG = "MOD_VERSION_LIST";

    /**
     * Shows the waiting text, an error message, or nothing once the list is filled.
     */
    private TextView mStatus;
    private ListView mVersions;

    public ModVersionListFragment() {
        super(R.layout.fragment_mod_version_list);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.mod_version_title)).setText(requireArguments().getString("title"));
        mStatus = view.findViewById(R.id.mod_version_status);
        mVersions = view.findViewById(R.id.mod_version_list);
        mStatus.setText(R.string.global_waiting);
        // The project id is put into the path as given, so project "abc" requests
        // .../v2/project/abc/version.
        String url = "https://api.modrinth.com/v2/project/" + requireArguments().getString("project") + "/version";
        PojavApplication.sExecutorService.execute(() -> {
            try {
                // Network errors and JSON errors both land in the catch below, because the parse
                // runs inside the same try.
                Tools.runOnUiThread(new FragmentCallbackRunnable(4, this, JsonParser.parseString(DownloadUtils.downloadString(url))));
            } catch (Exception e) {
                Tools.runOnUiThread(new FragmentCallbackRunnable(3, this, e));
            }
        });
    }

    public static void onException(ModVersionListFragment fragment, Exception e) {
        // getString needs an attached fragment, so nothing is shown once the fragment has been
        // removed.
        if (fragment.isAdded()) fragment.mStatus.setText(fragment.getString(R.string.modpack_failed, e.getMessage()));
    }

    /** The versions, each with the game versions it is for. */
    public static void onResult(ModVersionListFragment fragment, Object result) {
        if (!fragment.isAdded()) return;
        JsonArray versions = ((JsonElement) result).getAsJsonArray();
        // names keeps the order of versions, so a row's position in the list indexes the same JSON
        // element in versions.
        List<String> names = new ArrayList<>();
        for (JsonElement version : versions) {
            JsonObject object = version.getAsJsonObject();
            // Each row reads "<id> (<game versions>)", for example "AbC12 (1.20.1, 1.20.2)".
            names.add(object.get("id").getAsString() + " (" + String.join(", ",
                    Tools.GLOBAL_GSON.fromJson(object.get("game_versions"), String[].class)) + ")");
        }
        fragment.mStatus.setText("");
        fragment.mVersions.setAdapter(new ArrayAdapter<>(fragment.requireContext(), android.R.layout.simple_list_item_1, names));
        fragment.mVersions.setOnItemClickListener((parent, item, position, id) -> {
            // Only the first file of the chosen version is fetched, and it is saved in the cache
            // folder under the filename the API gives.
            JsonObject file = versions.get(position).getAsJsonObject().getAsJsonArray("files").get(0).getAsJsonObject();
            File target = new File(Tools.DIR_CACHE, file.get("filename").getAsString());
            fragment.mStatus.setText(R.string.global_waiting);
            PojavApplication.sExecutorService.execute(() -> {
                try {
                    DownloadUtils.downloadFile(file.get("url").getAsString(), target);
                    Tools.runOnUiThread(new FragmentCallbackRunnable(6, fragment, target));
                } catch (IOException e) {
                    Tools.runOnUiThread(new FragmentCallbackRunnable(5, fragment, e));
                }
            });
        });
    }

    public static void onIOException(ModVersionListFragment fragment, IOException e) {
        // Unlike onException, this shows a fixed message without the exception's text.
        if (fragment.isAdded()) fragment.mStatus.setText(R.string.modpack_install_download_failed);
    }

    /** The modpack is downloaded: it is installed, then the home shows its profile. */
    public static void onFileReady(ModVersionListFragment fragment, File modpack) {
        // install downloads files and extracts them, so it runs on the executor rather than the UI
        // thread.
        PojavApplication.sExecutorService.execute(() -> {
            try {
                File installer = ModpackCreateFragment.install(modpack);
                Tools.runOnUiThread(() -> {
                    if (!fragment.isAdded()) return;
                    // installer is null when install had no installer file to return. In that case
                    // only the main menu is shown; otherwise the installer activity is started
                    // first.
                    if (installer != null) {
                        fragment.startActivity(new Intent(fragment.requireContext(), JavaGUILauncherActivity.class).putExtra("modFile", installer));
                    }
                    Tools.backToMainMenu(fragment.requireActivity());
                });
            } catch (Exception e) {
                // Install failures are reported with the same callback number as a failed version
                // list.
                Tools.runOnUiThread(new FragmentCallbackRunnable(3, fragment, e));
            }
        });
    }
}
