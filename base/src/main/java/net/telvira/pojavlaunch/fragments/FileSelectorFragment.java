package net.telvira.pojavlaunch.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.ToolsFileFilter;

/**
 * Browses the folders from "path" for a file that the ToolsFileFilter selector "filter" accepts;
 * the chosen file's path goes back as the fragment result REQUEST_KEY ("path").
 */
public class FileSelectorFragment extends Fragment {
    public static final String TAG = "FILE_SELECTOR";
    public static final String REQUEST_KEY = "file_selector";

    private File mFolder;
    private TextView mPath;
    private ListView mFiles;

    public FileSelectorFragment() {
        super(R.layout.fragment_file_selector);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mPath = view.findViewById(R.id.file_selector_path);
        mFiles = view.findViewById(R.id.file_selector_list);
        view.findViewById(R.id.file_selector_up).setOnClickListener(new FileSelectorClickListener(this, 0));
        view.findViewById(R.id.file_selector_cancel).setOnClickListener(new FileSelectorClickListener(this, 1));
        show(mFolder != null ? mFolder : new File(requireArguments().getString("path")));
    }

    /** The folder's folders, then its files that the filter accepts; a folder opens, a file is chosen. */
    private void show(File folder) {
        mFolder = folder;
        mPath.setText(folder.getAbsolutePath());
        List<File> entries = new ArrayList<>();
        for (ToolsFileFilter filter : new ToolsFileFilter[] {new ToolsFileFilter(0), new ToolsFileFilter(requireArguments().getInt("filter"))}) {
            File[] files = folder.listFiles(filter);
            if (files == null) continue;
            Arrays.sort(files);
            entries.addAll(Arrays.asList(files));
        }
        List<String> names = new ArrayList<>();
        for (File entry : entries) names.add(entry.isDirectory() ? entry.getName() + "/" : entry.getName());
        mFiles.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        mFiles.setOnItemClickListener((parent, item, position, id) -> {
            File entry = entries.get(position);
            if (entry.isDirectory()) {
                show(entry);
                return;
            }
            Bundle result = new Bundle();
            result.putString("path", entry.getAbsolutePath());
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
            getParentFragmentManager().popBackStack();
        });
    }

    /** Up: the folder above. */
    public static void onClickCase0(FileSelectorFragment fragment, View view) {
        File parent = fragment.mFolder.getParentFile();
        if (parent != null) fragment.show(parent);
    }

    public static void onClickCase1(FileSelectorFragment fragment, View view) {
        fragment.getParentFragmentManager().popBackStack();
    }
}
