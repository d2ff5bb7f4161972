/*
 * Searches Modrinth for modpacks and opens the version list of the one tapped. Each search builds
 * a URL from the query text and the optional game-version filter, fetches it on the shared
 * executor, and shows the hits back on the UI thread. The filter dialog stores its version in
 * mGameVersion and searches again. A tapped hit passes its project id and title to
 * ModVersionListFragment under the argument names that fragment reads.
 */
package net.telvira.pojavlaunch.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.telvira.pojavlaunch.PojavApplication;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.utils.DownloadUtils;

/** Modrinth's modpacks, found by words and, when one is set, a game version; one opens its versions. */
public class SearchModFragment extends Fragment {
    public static final String TAG = "SEARCH_MODPACK";
    public static final String SEARCH_URL = "https://api.modrinth.com/v2/search";

    private EditText mQuery;
    private Button mFilter;
    private TextView mStatus;
    private ListView mResults;
    /**
     * Empty means no version filter; the value is stored trimmed.
     */
    private String mGameVersion = "";

    public SearchModFragment() {
        super(R.layout.fragment_search_modpack);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mQuery = view.findViewById(R.id.search_mod_query);
        mFilter = view.findViewById(R.id.search_mod_filter);
        mStatus = view.findViewById(R.id.search_mod_status);
        mResults = view.findViewById(R.id.search_mod_list);
        // Any editor action, such as the keyboard's search or done key, reruns the search;
        // returning true consumes the action.
        mQuery.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
        mFilter.setOnClickListener(v -> {
            // The view is inflated with no parent because the dialog provides its own; the field
            // starts out holding the current filter.
            View filter = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_search_filter, null);
            TextView gameVersion = filter.findViewById(R.id.search_filter_version);
            gameVersion.setText(mGameVersion);
            AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(filter).show();
            // The handler needs the dialog in order to dismiss it, so it is attached only after
            // show returns the dialog.
            filter.findViewById(R.id.search_filter_apply).setOnClickListener(new DispatchClickListener(this, gameVersion, dialog, 0));
        });
        // A first search runs at once, with the empty query.
        search();
    }

    /** The filter dialog's button: its game version becomes the filter, and the search runs again. */
    public static void onDialogButtonClick(SearchModFragment fragment, TextView gameVersion, DialogInterface dialog, View view) {
        fragment.mGameVersion = gameVersion.getText().toString().trim();
        fragment.mFilter.setText(fragment.mGameVersion.isEmpty() ? fragment.getString(R.string.search_filter_any) : fragment.mGameVersion);
        dialog.dismiss();
        fragment.search();
    }

    private void search() {
        JsonArray facets = new JsonArray();
        // Modrinth treats facets as an array of arrays: every outer entry must match, and the
        // entries inside one are alternatives. With the filter "1.20.1", the value is
        // [["project_type:modpack"],["versions:1.20.1"]].
        facets.add(JsonParser.parseString("[\"project_type:modpack\"]"));
        if (!mGameVersion.isEmpty()) {
            JsonArray versions = new JsonArray();
            versions.add("versions:" + mGameVersion);
            facets.add(versions);
        }
        // Both parts are URL-encoded, so the query "sky block" is sent as "sky+block".
        String url = SEARCH_URL + "?query=" + URLEncoder.encode(mQuery.getText().toString(), StandardCharsets.UTF_8)
                + "&facets=" + URLEncoder.encode(facets.toString(), StandardCharsets.UTF_8);
        mStatus.setText(R.string.global_waiting);
        PojavApplication.sExecutorService.execute(() -> {
            try {
                // Bad JSON falls into the catch, just like a network error.
                JsonArray hits = JsonParser.parseString(DownloadUtils.downloadString(url)).getAsJsonObject().getAsJsonArray("hits");
                Tools.runOnUiThread(() -> showHits(hits));
            } catch (Exception e) {
                Tools.runOnUiThread(() -> {
                    if (isAdded()) mStatus.setText(getString(R.string.modpack_failed, e.getMessage()));
                });
            }
        });
    }

    private void showHits(JsonArray hits) {
        // Results that arrive after the fragment has been removed are dropped.
        if (!isAdded()) return;
        List<String> titles = new ArrayList<>();
        for (JsonElement hit : hits) {
            // Each row is the title, a line break, then the description.
            titles.add(hit.getAsJsonObject().get("title").getAsString() + "\n" + hit.getAsJsonObject().get("description").getAsString());
        }
        mStatus.setText(hits.size() == 0 ? getString(R.string.search_nothing_found) : "");
        mResults.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles));
        // The listener keeps this hits array, so positions match the rows that were just set.
        mResults.setOnItemClickListener((parent, item, position, id) -> {
            Bundle args = new Bundle();
            args.putString("project", hits.get(position).getAsJsonObject().get("project_id").getAsString());
            args.putString("title", hits.get(position).getAsJsonObject().get("title").getAsString());
            Tools.swapFragment(requireActivity(), ModVersionListFragment.class, ModVersionListFragment.TAG, args);
        });
    }
}
