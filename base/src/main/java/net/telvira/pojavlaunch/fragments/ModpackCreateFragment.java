/*
 * Builds a game profile from a .mrpack file chosen through FileSelectorFragment. The pick button
 * opens the selector, and the chosen path comes back through the parent fragment manager and is
 * kept in mModpack. The install button runs install on the shared executor. install reads
 * modrinth.index.json from the zip, downloads each listed file into a per-pack folder under the
 * game home, extracts the overrides, fetches the named mod loader, and then adds the profile.
 * install is static and is also called by ModVersionListFragment for packs downloaded from
 * Modrinth.
 */
package net.telvira.pojavlaunch.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.telvira.pojavlaunch.JavaGUILauncherActivity;
import net.telvira.pojavlaunch.PojavApplication;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.modloaders.modpacks.api.ModLoader;
import net.telvira.pojavlaunch.modloaders.modpacks.api.ModloaderDownloadListener;
import net.telvira.pojavlaunch.utils.DownloadUtils;
import net.telvira.pojavlaunch.utils.ZipUtils;

/** A new profile from a Modrinth modpack file (.mrpack) the player picks. */
public class ModpackCreateFragment extends Fragment {
    public static final String TAG = "MODPACK_CREATE";
    /**
     * These are the dependency keys of the index; a key's position in this array is what ModLoader
     * receives as its loader type, so reordering the array changes which loader each key makes.
     */
    private static final String[] LOADERS = {"forge", "fabric-loader", "quilt-loader", "neoforge"};

    /**
     * This field outlives a recreated view on the same fragment instance, which is why
     * onViewCreated shows its name again.
     */
    private File mModpack;
    private TextView mFile;
    private TextView mStatus;

    public ModpackCreateFragment() {
        super(R.layout.fragment_modpack_create);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mFile = view.findViewById(R.id.modpack_create_file);
        mStatus = view.findViewById(R.id.modpack_create_status);
        if (mModpack != null) mFile.setText(mModpack.getName());
        view.findViewById(R.id.modpack_create_pick).setOnClickListener(new ModpackCreateClickListener(this, 0));
        view.findViewById(R.id.modpack_create_install).setOnClickListener(new ModpackCreateClickListener(this, 1));
        // The listener is tied to the view lifecycle, so it goes away with the view; the
        // selector's result carries the chosen file under "path".
        getParentFragmentManager().setFragmentResultListener(FileSelectorFragment.REQUEST_KEY, getViewLifecycleOwner(), (key, result) -> {
            mModpack = new File(result.getString("path"));
            mFile.setText(mModpack.getName());
        });
    }

    /** Pick: any file, from the device's storage. */
    public static void onClickCase0(ModpackCreateFragment fragment, View view) {
        Bundle args = new Bundle();
        args.putString("path", Environment.getExternalStorageDirectory().getAbsolutePath());
        args.putInt("filter", 4);
        Tools.swapFragment(fragment.requireActivity(), FileSelectorFragment.class, FileSelectorFragment.TAG, args);
    }

    /** Install the file picked; the home shows its profile. */
    public static void onClickCase1(ModpackCreateFragment fragment, View view) {
        File modpack = fragment.mModpack;
        // Nothing happens until a file has been picked.
        if (modpack == null) return;
        fragment.mStatus.setText(R.string.global_waiting);
        PojavApplication.sExecutorService.execute(() -> {
            try {
                File installer = install(modpack);
                Tools.runOnUiThread(() -> {
                    // By this point the profile has already been written; when the fragment is
                    // gone, only the UI steps are skipped.
                    if (!fragment.isAdded()) return;
                    if (installer != null) {
                        fragment.startActivity(new Intent(fragment.requireContext(), JavaGUILauncherActivity.class).putExtra("modFile", installer));
                    }
                    Tools.backToMainMenu(fragment.requireActivity());
                });
            } catch (Exception e) {
                Tools.runOnUiThread(() -> {
                    if (fragment.isAdded()) fragment.mStatus.setText(fragment.getString(R.string.modpack_failed, e.getMessage()));
                });
            }
        });
    }

    /**
     * Installs a modpack in custom_instances/<its name>: the files its index names, its overrides and
     * its mod loader; a new profile, the current one, runs it. Returns the mod loader's installer to
     * run (Forge, NeoForge), or null.
     */
    public static File install(File modpack) throws Exception {
        // The zip stays open for the whole install, because the overrides are extracted from it
        // after the downloads.
        try (ZipFile zip = new ZipFile(modpack)) {
            ZipEntry indexEntry = zip.getEntry("modrinth.index.json");
            if (indexEntry == null) throw new IOException(modpack.getName() + ": no modrinth.index.json");
            JsonObject index;
            try (InputStreamReader reader = new InputStreamReader(zip.getInputStream(indexEntry), StandardCharsets.UTF_8)) {
                index = JsonParser.parseReader(reader).getAsJsonObject();
            }
            String name = index.get("name").getAsString();
            // Every character other than letters, digits, dot, underscore and dash becomes an
            // underscore, so "My Pack!" gives "./custom_instances/My_Pack_". The profile stores
            // this "./" form, and substring(2) drops the prefix to build the folder under the game
            // home.
            String gameDir = "./custom_instances/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
            File instance = new File(Tools.DIR_GAME_HOME, gameDir.substring(2));
            // The trailing separator stops a sibling folder such as custom_instances/My_Pack_2
            // from passing the prefix check below.
            String instancePath = instance.getCanonicalPath() + File.separator;
            for (JsonElement element : index.getAsJsonArray("files")) {
                JsonObject file = element.getAsJsonObject();
                File target = new File(instance, file.get("path").getAsString());
                // Canonical paths resolve "..", so an entry such as "../other/x" ends up outside
                // the instance folder. It stops the whole install with an IOException before that
                // file is downloaded.
                if (!target.getCanonicalPath().startsWith(instancePath)) {
                    throw new IOException("File outside of the instance: " + file.get("path").getAsString());
                }
                // Only the first download URL of each entry is used.
                DownloadUtils.downloadFile(file.getAsJsonArray("downloads").get(0).getAsString(), target);
            }
            ZipUtils.zipExtract(zip, "overrides/", instance);
            JsonObject dependencies = index.getAsJsonObject("dependencies");
            String minecraft = dependencies.get("minecraft").getAsString();
            ModLoader loader = null;
            // Every key is checked, so when the index names more than one loader, the one latest
            // in LOADERS wins.
            for (int type = 0; type < LOADERS.length; type++) {
                if (dependencies.has(LOADERS[type])) loader = new ModLoader(type, dependencies.get(LOADERS[type]).getAsString(), minecraft);
            }
            // These are one-element arrays because the anonymous listener can only capture
            // effectively final locals. The task is run here with run(), and the checks below read
            // whatever its listener left.
            File[] installer = new File[1];
            Exception[] failure = new Exception[1];
            if (loader != null) loader.getDownloadTask(new ModloaderDownloadListener() {
                @Override
                public void onDownloadFinished(File downloadedFile) {
                    installer[0] = downloadedFile;
                }

                @Override
                public void onDataNotAvailable() {
                    failure[0] = new IOException(name + ": its mod loader is not available");
                }

                @Override
                public void onDownloadError(Exception e) {
                    failure[0] = e;
                }
            }).run();
            // An unavailable loader or a failed loader download stops the install before any
            // profile is added; files already downloaded stay on disk.
            if (failure[0] != null) throw failure[0];
            // With no loader, the profile runs plain Minecraft at the index's version; with one,
            // it runs the version id that ModLoader gives.
            FabriclikeInstallFragment.addProfile(name, loader == null ? minecraft : loader.getVersionId(), gameDir, null);
            // This is null when the index names no loader or the listener never received a file.
            return installer[0];
        }
    }
}
