/*
 * Builds, entirely in code, a screen that manages the mods, resource packs or shader packs in the
 * folder of the instance returned by AstraEngine.selectedProfile(), switching between a listing of
 * local files and a paged Modrinth search. onCreateView creates the views once and wires listeners
 * that only change the state fields (kind, discover, query, lightOnly, offset) and then call
 * render(), which clears the grid and status areas and rebuilds them for the current state.
 * Hashing and network work runs on plain background threads that post back with runOnUiThread; the
 * threads tied to a render compare the token they captured with the live one, so results for a
 * superseded tab are dropped. Installs, imports and updates write into the instance folder and
 * then re-render or relabel their button, while the known map and the installedProjects set carry
 * Modrinth project ids from identified files into the Descubrir cards.
 */
package org.cyrotor.mobile.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.modloaders.modpacks.api.ModLoader;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

import org.cyrotor.engine.AstraEngine;
import org.cyrotor.mobile.packs.AstraLoaderRepair;
import org.cyrotor.mobile.packs.AstraModrinth;
import org.cyrotor.mobile.packs.AstraShaderSupport;

/**
 * "Mods" — content management for the selected instance.
 * A kind selector (Mods/Texturas/Shaders) maps to mods/ / resourcepacks/ /
 * shaderpacks/ of the instance. "Instalados" lists, enables/disables, activates
 * and removes local files and checks them for updates; "Descubrir" searches and
 * installs from Modrinth, filtered by the instance's game version and loader.
 */
public class AstraModsFragment extends Fragment {

    public static final String TAG = "ASTRA_MODS";
    /** Browse page size. */
    private static final int PAGE = 20;
    private ActivityResultLauncher<String[]> picker;

    /**
     * Decides the folder (dir()), the nouns (kindWord), the file extensions accepted by
     * showInstalled and importFile, and the project type sent to Modrinth; only the kind tabs
     * change it, always to one of "mod", "resourcepack" or "shader".
     */
    private String kind = "mod"; // mod | resourcepack | shader
    /** Search text. */
    private String query = "";
    /**
     * View fields are reassigned each time onCreateView runs, and render() dereferences them, so
     * render() relies on its getView() check to avoid running before the tree exists.
     */
    private TextView title, subtitle, ctxName, ctxVersion;
    /**
     * Indices follow the order of the kinds and kindIds arrays in onCreateView and render(): 0
     * Mods, 1 Texturas, 2 Shaders.
     */
    private TextView[] kindTabs = new TextView[3];
    private TextView segInstalled, segDiscover, chipAll, chipLight, updatesBtn,
            summary, status;
    private LinearLayout filterRow;
    private EditText search;
    private LinearLayout compatBox;
    private LinearLayout updatesBox;
    private GridLayout grid;

    /** Descubrir: false = Instalados (live file list), true = Modrinth browse. */
    private boolean discover = false;

    /** Descubrir filters: light-only toggle + paging. */
    private boolean lightOnly = false;
    /**
     * Start index of the next Modrinth page: render() resets it to 0, "Cargar más" adds 20 before
     * loadMore, and loadDiscover copies it into the request and shows the "Buscando" status only
     * when it is 0.
     */
    private int offset = 0;

    /** Render generation — request callbacks check this against the live tab. */
    private int token = 0;

    /**
     * Read again on every call, so each method sees the instance selected at that moment; null
     * when none is selected.
     */
    private MinecraftProfile profile() { return AstraEngine.selectedProfile(); }

    /**
     * Parses the profile's lastVersionId; a null result here is what loaderName, and through it
     * the vanilla checks in render() and renderCompat, treat as "no loader".
     */
    private ModLoader loader() {
        MinecraftProfile p = profile();
        return p == null ? null : AstraLoaderRepair.parse(p.lastVersionId);
    }

    /** Game version behind the selected instance: the loader's game version
     *  when modded; else the version id if it looks like a plain release
     *  version; else null. */
    private String mcVersion() {
        // Without a profile or a version id there is nothing to derive a game version from, and
        // callers fall back to wording such as "tu versión".
        MinecraftProfile p = profile();
        if (p == null || p.lastVersionId == null) return null;
        ModLoader ml = loader();
        if (ml != null) return ml.minecraftVersion;
        // The pattern accepts two or three dot-separated number groups: "1.20" and "1.20.1" are
        // returned as they are, while an id like "1.20.1-rc1" gives null.
        return p.lastVersionId.matches("^\\d+\\.\\d+(\\.\\d+)?$") ? p.lastVersionId : null;
    }

    /** fabric|quilt|neoforge|forge, or null for vanilla instances. */
    private String loaderName() {
        ModLoader ml = loader();
        if (ml == null) return null;
        // modLoaderType 0, 1 and 2 map to forge, fabric and quilt; every other value, not only one
        // specific code, is reported as neoforge.
        switch (ml.modLoaderType) {
            case 0: return "forge";
            case 1: return "fabric";
            case 2: return "quilt";
            default: return "neoforge";
        }
    }

    /**
     * Display form of loaderName: null gives "Vanilla", "neoforge" is special-cased to "NeoForge",
     * and the rest get only their first letter upper-cased, e.g. "quilt" becomes "Quilt".
     */
    private String loaderLabel() {
        String n = loaderName();
        if (n == null) return "Vanilla";
        if (n.equals("neoforge")) return "NeoForge";
        return Character.toUpperCase(n.charAt(0)) + n.substring(1);
    }

    /** The directory this kind lives in, for the selected instance. */
    private File dir() {
        MinecraftProfile p = profile();
        if (p == null) return null;
        // Any kind other than "mod" or "resourcepack" falls through to shaderpacks, which is where
        // "shader" lands.
        String d = "mod".equals(kind) ? "mods"
                : "resourcepack".equals(kind) ? "resourcepacks" : "shaderpacks";
        File f = new File(Tools.getGameDirPath(p), d);
        // Created on every lookup so listing, importing and downloading find the folder in place;
        // the mkdirs result is not checked, and a folder that still does not exist shows up as an
        // empty listing because listFiles returns null.
        f.mkdirs();
        return f;
    }

    /**
     * Spanish noun for the current kind, singular or plural, reused by the summary line, search
     * hints, menu, dialogs and empty-state text; the default branch covers "mod".
     */
    private String kindWord(boolean plural) {
        switch (kind) {
            case "resourcepack": return plural ? "texturas" : "textura";
            case "shader": return plural ? "shaders" : "shader";
            default: return plural ? "mods" : "mod";
        }
    }

    /**
     * Builds the whole layout in code: header with instance card, kind tabs, search card with the
     * Instalados/Descubrir switch and menu, summary row, status line, compat box, filter chips,
     * updates box and the result grid. It leaves the content empty; onResume calls render() to
     * fill it.
     */
    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context ctx = requireContext();
        ScrollView scroll = new ScrollView(ctx);
        LinearLayout page = new LinearLayout(ctx);
        page.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        page.setPadding(pad, dp(8), pad, pad);
        scroll.addView(page);

        // Header: big title + instance context card.
        LinearLayout header = new LinearLayout(ctx);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout heading = new LinearLayout(ctx);
        heading.setOrientation(LinearLayout.VERTICAL);
        TextView eyebrow = AstraTheme.text(ctx, "✦  TU BIBLIOTECA", 9, 0xFFC4D7FF, false);
        eyebrow.setLetterSpacing(0.2f);
        heading.addView(eyebrow);
        title = AstraTheme.text(ctx, "Mods", 30, Color.WHITE, true);
        heading.addView(title);
        subtitle = AstraTheme.text(ctx, "Tu mundo, a tu manera. Encuentra y organiza el contenido de tu instancia.",
                12, 0xFFC9CEEA, false);
        heading.addView(subtitle);
        // Width 0 with weight 1 lets the heading absorb whatever width the context card leaves; -2
        // is WRAP_CONTENT.
        header.addView(heading, new LinearLayout.LayoutParams(0, -2, 1));

        LinearLayout ctxCard = card(ctx);
        ctxCard.setOrientation(LinearLayout.VERTICAL);
        ctxCard.setPadding(dp(14), dp(8), dp(14), dp(8));
        ctxName = AstraTheme.text(ctx, "Esta instancia", 13, Color.WHITE, false);
        ctxName.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        ctxName.setMaxLines(1);
        ctxName.setEllipsize(TextUtils.TruncateAt.END);
        // Caps the instance name at 180dp and ellipsizes it at the end, so a long name cannot
        // squeeze the heading column.
        ctxName.setMaxWidth(dp(180));
        ctxVersion = AstraTheme.text(ctx, "", 11, AstraTheme.MUTED, false);
        ctxCard.addView(ctxName);
        ctxCard.addView(ctxVersion);
        header.addView(ctxCard);
        page.addView(header);

        // Kind selector (pill tabs) — decides which folder this screen manages.
        LinearLayout kindRow = new LinearLayout(ctx);
        kindRow.setOrientation(LinearLayout.HORIZONTAL);
        kindRow.setBackgroundResource(R.drawable.astra_pill);
        kindRow.setPadding(dp(6), dp(6), dp(6), dp(6));
        String[] kinds = {"Mods", "Texturas", "Shaders"};
        String[] kindIds = {"mod", "resourcepack", "shader"};
        for (int i = 0; i < 3; i++) {
            TextView x = tabText(ctx, kinds[i]);
            final int idx = i;
            // Changing kind also returns to Instalados, page 0 and an empty query, clearing the
            // text field too, so a search typed for one kind never carries over into another
            // folder or Modrinth type.
            x.setOnClickListener(v -> {
                kind = kindIds[idx];
                discover = false;
                offset = 0;
                query = "";
                // search is assigned further down in this method, but this lambda runs only on a
                // click, after onCreateView has finished, so the field is set by then.
                search.setText("");
                render();
            });
            kindTabs[i] = x;
            // Each tab wraps its label width and is 38dp tall inside the pill-shaped row.
            kindRow.addView(x, new LinearLayout.LayoutParams(-2, dp(38)));
        }
        LinearLayout.LayoutParams kl = new LinearLayout.LayoutParams(-2, -2);
        kl.topMargin = dp(10);
        page.addView(kindRow, kl);

        // Search row
        LinearLayout searchCard = card(ctx);
        searchCard.setOrientation(LinearLayout.VERTICAL);
        searchCard.setPadding(dp(12), dp(12), dp(12), dp(10));

        LinearLayout searchRow = new LinearLayout(ctx);
        searchRow.setGravity(Gravity.CENTER_VERTICAL);
        search = new EditText(ctx);
        search.setHint("Buscar mods en tu biblioteca o en Modrinth");
        search.setHintTextColor(AstraTheme.MUTED);
        search.setTextColor(Color.WHITE);
        search.setTextSize(14);
        search.setSingleLine(true);
        search.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
        search.setImeOptions(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        search.setBackgroundResource(R.drawable.astra_chip);
        search.setPadding(dp(14), 0, dp(14), 0);
        searchRow.addView(search, new LinearLayout.LayoutParams(0, dp(44), 1));
        TextView searchBtn = primary(ctx, "Buscar");
        LinearLayout.LayoutParams sb = new LinearLayout.LayoutParams(dp(96), dp(44));
        sb.setMarginStart(dp(10));
        searchRow.addView(searchBtn, sb);
        searchCard.addView(searchRow);

        // Segmented control + more options
        LinearLayout segRow = new LinearLayout(ctx);
        segRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout seg = new LinearLayout(ctx);
        seg.setBackgroundResource(R.drawable.astra_pill);
        seg.setPadding(dp(4), dp(4), dp(4), dp(4));
        segInstalled = tabText(ctx, "Instalados");
        segDiscover = tabText(ctx, "Descubrir");
        seg.addView(segInstalled, new LinearLayout.LayoutParams(-2, dp(34)));
        seg.addView(segDiscover, new LinearLayout.LayoutParams(-2, dp(34)));
        segRow.addView(seg);
        // An empty view with weight 1 takes the free width and pushes "Más opciones" to the right
        // edge of the row.
        segRow.addView(new View(ctx), new LinearLayout.LayoutParams(0, 1, 1));

        TextView moreBtn = ghost(ctx, "Más opciones  ▾");
        segRow.addView(moreBtn, new LinearLayout.LayoutParams(-2, dp(36)));
        LinearLayout.LayoutParams skl = new LinearLayout.LayoutParams(-1, -2);
        skl.topMargin = dp(10);
        searchCard.addView(segRow, skl);
        LinearLayout.LayoutParams scl = new LinearLayout.LayoutParams(-1, -2);
        scl.topMargin = dp(10);
        page.addView(searchCard, scl);

        // Summary line + updates action
        LinearLayout sumRow = new LinearLayout(ctx);
        sumRow.setGravity(Gravity.CENTER_VERTICAL);
        summary = AstraTheme.text(ctx, "", 13, 0xFFC9CEEA, false);
        sumRow.addView(summary, new LinearLayout.LayoutParams(0, -2, 1));
        updatesBtn = ghost(ctx, "↻  Buscar actualizaciones");
        sumRow.addView(updatesBtn, new LinearLayout.LayoutParams(-2, dp(36)));
        LinearLayout.LayoutParams srl = new LinearLayout.LayoutParams(-1, -2);
        srl.topMargin = dp(12);
        page.addView(sumRow, srl);

        status = AstraTheme.text(ctx, "", 12, 0xFFC9CEEA, false);
        // Hidden until render(), loadDiscover or checkUpdates has a message to show.
        status.setVisibility(View.GONE);
        status.setPadding(0, dp(6), 0, 0);
        page.addView(status);

        // Compat box (shaders/textures: renderer check, shader support, tips)
        compatBox = new LinearLayout(ctx);
        compatBox.setOrientation(LinearLayout.VERTICAL);
        compatBox.setVisibility(View.GONE);
        LinearLayout.LayoutParams cl = new LinearLayout.LayoutParams(-1, -2);
        cl.topMargin = dp(8);
        page.addView(compatBox, cl);

        // Light-only filter row (Descubrir for textures/shaders; shown on demand)
        filterRow = new LinearLayout(ctx);
        filterRow.setVisibility(View.GONE);
        chipAll = tabText(ctx, "Todos");
        chipLight = tabText(ctx, "Ligeros (recomendado en móvil)");
        // Changing the light-only filter restarts paging at 0 and re-renders, which also re-runs
        // the Modrinth search.
        chipAll.setOnClickListener(v -> { lightOnly = false; offset = 0; render(); });
        chipLight.setOnClickListener(v -> { lightOnly = true; offset = 0; render(); });
        LinearLayout chips = new LinearLayout(ctx);
        chips.setBackgroundResource(R.drawable.astra_pill);
        chips.setPadding(dp(4), dp(4), dp(4), dp(4));
        chips.addView(chipAll, new LinearLayout.LayoutParams(-2, dp(32)));
        chips.addView(chipLight, new LinearLayout.LayoutParams(-2, dp(32)));
        filterRow.addView(chips);
        LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(-1, -2);
        fl.topMargin = dp(8);
        page.addView(filterRow, fl);

        // "Actualizaciones" result box (Instalados → comprobar actualizaciones)
        updatesBox = new LinearLayout(ctx);
        updatesBox.setOrientation(LinearLayout.VERTICAL);
        updatesBox.setVisibility(View.GONE);
        page.addView(updatesBox);

        // The grid (installed files, Descubrir results)
        grid = new GridLayout(ctx);
        // Two columns on screens at least 600dp wide, one otherwise; the count is fixed when the
        // view is created and cardCell relies on it for equal column widths.
        grid.setColumnCount(getResources().getConfiguration().screenWidthDp >= 600 ? 2 : 1);
        LinearLayout.LayoutParams gl = new LinearLayout.LayoutParams(-1, -2);
        gl.topMargin = dp(8);
        page.addView(grid, gl);

        // Reorder: compat box + filter row go right above the summary row.
        int gridAt = page.indexOfChild(sumRow);
        page.removeView(compatBox);
        page.removeView(filterRow);
        page.addView(filterRow, gridAt, fl);
        page.addView(compatBox, gridAt, cl);

        // A system picker copies the chosen file into the instance folder.
        picker = registerForActivityResult(
                new ActivityResultContracts.OpenDocument(), this::importFile);

        // Shared by the button and the keyboard action; the query is trimmed and paging restarts
        // at 0 before the rebuild.
        View.OnClickListener doSearch = v -> {
            query = search.getText().toString().trim();
            offset = 0;
            render();
        };
        searchBtn.setOnClickListener(doSearch);
        // Returns true for every editor action id, Enter included, so the keyboard's action is
        // consumed and always runs the search.
        search.setOnEditorActionListener((v, a, e) -> {
            doSearch.onClick(v);
            return true;
        });
        // Switching between Instalados and Descubrir keeps the kind and the query but restarts
        // paging.
        segInstalled.setOnClickListener(v -> { discover = false; offset = 0; render(); });
        segDiscover.setOnClickListener(v -> { discover = true; offset = 0; render(); });
        updatesBtn.setOnClickListener(v -> checkUpdates());

        // The menu is built on each click, so the folder label follows the current kind; item 1
        // opens the folder and any other item starts the import.
        moreBtn.setOnClickListener(v -> {
            PopupMenu pm = new PopupMenu(requireContext(), moreBtn);
            pm.getMenu().add(0, 1, 0, "Abrir carpeta de " + kindWord(true));
            pm.getMenu().add(0, 2, 1, "Importar archivo…");
            pm.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == 1) openFolder();
                else confirmImport();
                return true;
            });
            pm.show();
        });
        return scroll;
    }

    @Override
    public void onResume() {
        // Rebuilding on resume picks up files changed outside this screen, such as after the
        // folder was opened in a file manager, and a different selected instance.
        super.onResume();
        render();
    }

    /**
     * Central refresh: restyles tabs and header, clears every result area, then fills either the
     * installed listing or a Modrinth search for the current instance, kind and mode. Each call
     * starts a new generation through token, so background callbacks from earlier renders discard
     * themselves.
     */
    @SuppressLint("SetTextI18n")
    private void render() {
        // Listeners and background callbacks can call this before the view exists or after it is
        // gone; without a view there is nothing to update.
        if (getView() == null) return;
        // Bumping token invalidates callbacks captured with an older value: loadDiscover and
        // checkUpdates check it before touching views, and identifyAsync captures it right after
        // this increment.
        final int myToken = ++token;
        Context ctx = requireContext();
        MinecraftProfile p = profile();

        // Kind tabs + page header copy.
        String[] kinds = {"Mods", "Texturas", "Shaders"};
        String[] kindIds = {"mod", "resourcepack", "shader"};
        for (int i = 0; i < 3; i++)
            styleTab(kindTabs[i], kindIds[i].equals(kind));
        styleTab(segInstalled, !discover);
        styleTab(segDiscover, discover);
        // kind is only ever set from kindIds, so indexOf here finds a match and the index into
        // kinds is valid.
        title.setText(kinds[Arrays.asList(kindIds).indexOf(kind)]);
        search.setHint(discover ? "Buscar " + kindWord(true) + " en Modrinth"
                : "Buscar " + kindWord(true) + " en tu biblioteca");

        // Clears everything a previous render or background result added and resets offset, so
        // every render starts from page 0 with status, compat, filter and updates areas hidden.
        grid.removeAllViews();
        offset = 0;
        updatesBox.setVisibility(View.GONE);
        status.setVisibility(View.GONE);
        compatBox.setVisibility(View.GONE);
        filterRow.setVisibility(View.GONE);

        // Instance context line.
        if (p == null) {
            // Without an instance the screen shows only a hint and hides the updates button,
            // returning before any folder is touched.
            ctxName.setText("Sin instancia");
            ctxVersion.setText("");
            summary.setText("Elige una instancia en Jugar para gestionar su contenido.");
            updatesBtn.setVisibility(View.GONE);
            return;
        }
        // Falls back to the version id when the name is null or empty; String.valueOf turns a null
        // id into the text "null".
        ctxName.setText(p.name != null && !p.name.isEmpty() ? p.name : String.valueOf(p.lastVersionId));
        // The context line shows the detected game version when there is one, otherwise the raw
        // version id, followed by the loader label.
        String gameVer = mcVersion();
        ctxVersion.setText((gameVer != null ? gameVer : String.valueOf(p.lastVersionId))
                + " · " + loaderLabel());

        // Mods need a modded instance; textures/shaders work with any version.
        if ("mod".equals(kind) && loaderName() == null) {
            // A vanilla instance has no mod loader, so for kind "mod" both Instalados and
            // Descubrir stop here with an explanation instead of a listing.
            summary.setText("Esta instancia es Vanilla: no admite mods. Crea o elige una con Forge, Fabric, Quilt o NeoForge.");
            updatesBtn.setVisibility(View.GONE);
            return;
        }
        // Shaders & textures: renderer check + shader support + usage tips.
        if (!"mod".equals(kind)) {
            // Resource packs and shader packs always get the compat card; the light-only chips
            // appear only in Descubrir.
            renderCompat(ctx);
            if (discover) {
                filterRow.setVisibility(View.VISIBLE);
                styleTab(chipAll, !lightOnly);
                styleTab(chipLight, lightOnly);
            }
        }

        if (discover) {
            updatesBtn.setVisibility(View.GONE);
            // Placeholder summary shown while the search runs; loadDiscover replaces it with a
            // result count when hits arrive.
            summary.setText("Compatible con " + (gameVer != null ? gameVer : "tu versión")
                    + ("mod".equals(kind) ? " · " + loaderLabel() : ""));
            // Passes this render's token so the result is dropped if another render happens before
            // the network call returns.
            loadDiscover(myToken, ctx);
        } else {
            updatesBtn.setVisibility(View.VISIBLE);
            // The installed listing is built synchronously from disk; only identification runs in
            // the background.
            showInstalled(ctx);
        }
    }

    /** Installed tab: a live listing of the instance folder, filtered by query. */
    private void showInstalled(Context ctx) {
        // Shows a live listing of the current kind's folder, filtered by the query and summarised
        // by count and size, then starts background identification to upgrade each card's title
        // and icon.
        File folder = dir();
        // Hides names starting with "." and names ending in ".part".
        File[] files = folder == null ? null : folder.listFiles(f ->
                !f.getName().startsWith(".") && !f.getName().endsWith(".part"));
        // listFiles returns null when the folder cannot be listed; an empty array lets the rest
        // run and show the empty state.
        if (files == null) files = new File[0];
        // Sorting by the lower-cased name in Locale.ROOT makes the order case-insensitive and
        // independent of the device language.
        Arrays.sort(files, Comparator.comparing(f -> f.getName().toLowerCase(Locale.ROOT)));
        List<File> shown = new ArrayList<>();
        long total = 0;
        for (File f : files) {
            String n = f.getName().toLowerCase(Locale.ROOT);
            // Names are lower-cased first, so the checks ignore case: mods accept ".jar" and
            // ".jar.disabled", packs accept ".zip" files or any directory.
            boolean pkg = "mod".equals(kind)
                    ? (n.endsWith(".jar") || n.endsWith(".jar.disabled"))
                    : (n.endsWith(".zip") || f.isDirectory());
            if (!pkg) continue;
            // Case-insensitive substring match against the file name, e.g. query "Sod" matches
            // "sodium-0.5.jar"; an empty query keeps everything.
            if (!query.isEmpty() && !n.contains(query.toLowerCase(Locale.ROOT))) continue;
            shown.add(f);
            // Directories add 0 bytes, so the total counts only the sizes of top-level files.
            total += f.isFile() ? f.length() : 0;
        }
        // Example: one file of 524288 bytes gives "1 mod · 512 KB"; counts other than 1, zero
        // included, use the plural noun.
        summary.setText(shown.size() + " " + kindWord(shown.size() != 1)
                + " · " + size(total));
        if (shown.isEmpty()) {
            // The empty message depends on whether a query filtered everything out or the folder
            // simply has no matching files.
            TextView empty = AstraTheme.text(ctx, query.isEmpty()
                    ? "Aún no hay " + kindWord(true) + ". Importa un archivo o búscalos en Descubrir."
                    : "Nada coincide con “" + query + "”.", 14, AstraTheme.MUTED, false);
            grid.addView(empty);
            return;
        }
        // Identify files by content hash in the background so each card shows
        // its Modrinth name/icon; unidentified files keep their file names.
        HashMap<File, View[]> cardViews = new HashMap<>();
        for (File f : shown) {
            // Slot 0 receives the name TextView from installedCard and slot 1 the ImageView from
            // iconBox, so identifyAsync can update both later.
            View[] holder = new View[2]; // [title, icon]
            grid.addView(installedCard(ctx, f, holder));
            cardViews.put(f, holder);
        }
        // Called after the cards are in the grid, so the background thread only has to replace
        // text and icons in views that already exist.
        identifyAsync(shown, cardViews);
    }

    /** Modrinth identity (name, icon, project id) per file hash, filled in by identifyAsync. */
    private final java.util.Map<String, String[]> known = new java.util.HashMap<>();

    /**
     * Hashes each shown file off the UI thread, looks the hashes up in one AstraModrinth.identify
     * call, and writes the returned name and icon into the matching cards. Each result array is
     * read as [name, icon URL, project id]; entries are also stored in known for
     * collectInstalledProjects.
     */
    private void identifyAsync(List<File> files, java.util.Map<File, View[]> cards) {
        // Captured right after render() incremented the counter, so it equals that render's
        // generation.
        int myToken = token;
        new Thread(() -> {
            List<String> hashes = new ArrayList<>();
            java.util.Map<String, File> byHash = new java.util.HashMap<>();
            for (File f : files) {
                // Directories (unzipped packs) are skipped, and a file whose hash throws is left
                // out, so its card keeps the file name.
                if (!f.isFile()) continue;
                try {
                    String h = AstraModrinth.sha1Of(f);
                    // Two files with identical content share a hash; the map keeps the last one,
                    // so only that card receives the identified name.
                    byHash.put(h, f);
                    hashes.add(h);
                } catch (Exception ignored) {}
            }
            // Nothing hashable means no network request at all.
            if (hashes.isEmpty()) return;
            java.util.Map<String, String[]> found = AstraModrinth.identify(hashes);
            // isAdded is checked before requireActivity(), which would throw once the fragment is
            // detached; an empty result leaves every card as it is.
            if (found.isEmpty() || !isAdded()) return;
            requireActivity().runOnUiThread(() -> {
                if (token != myToken) return; // tab/kind changed meanwhile
                for (java.util.Map.Entry<String, String[]> e : found.entrySet()) {
                    // Either lookup can miss: a hash not in byHash or a file without a holder is
                    // skipped.
                    File f = byHash.get(e.getKey());
                    View[] v = f == null ? null : cards.get(f);
                    if (v == null) continue;
                    ((TextView) v[0]).setText(e.getValue()[0]);
                    // A missing icon URL leaves the letter tile visible behind the empty
                    // ImageView.
                    if (e.getValue()[1] != null)
                        AstraImages.load(e.getValue()[1], (ImageView) v[1]);
                    // Written on the UI thread, the same thread that reads known in
                    // collectInstalledProjects.
                    known.put(e.getKey(), e.getValue());
                }
            });
        }, "astra-identify").start();
    }

    /**
     * Builds one installed-file card: icon tile, name without suffixes, raw file name, size line,
     * then an enable switch for mods or a "Usar" button for packs, and a "Quitar" button. The card
     * is wrapped by cardCell for the grid.
     */
    private View installedCard(Context ctx, File f, View[] holder) {
        boolean isMod = "mod".equals(kind);
        // The ".disabled" check is case-sensitive, unlike the lower-cased filtering in
        // showInstalled.
        boolean disabled = f.getName().endsWith(".disabled");
        boolean enabled = isMod && !disabled;
        // Example: "sodium-0.5.jar.disabled" loses ".disabled" and then ".jar", giving
        // "sodium-0.5"; both patterns are case-sensitive, so "Pack.ZIP" keeps its extension.
        String title = f.getName()
                .replaceAll("\\.disabled$", "")
                .replaceAll("\\.(jar|zip)$", "");

        LinearLayout cell = card(ctx);
        cell.setGravity(Gravity.CENTER_VERTICAL);
        cell.setPadding(dp(12), dp(12), dp(12), dp(12));

        // Passes index 1 so the ImageView lands in holder[1]; holder[0] is set a few lines below
        // to the name view.
        cell.addView(iconBox(ctx, title, null, holder, 1));

        LinearLayout col = new LinearLayout(ctx);
        col.setOrientation(LinearLayout.VERTICAL);
        TextView nameView = AstraTheme.text(ctx, title, 15, disabled ? AstraTheme.MUTED : Color.WHITE, false);
        nameView.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        nameView.setMaxLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        // Stored so identifyAsync can replace the file-derived title with the Modrinth name.
        holder[0] = nameView;
        TextView file = AstraTheme.text(ctx, f.getName(), 10, AstraTheme.MUTED, false);
        file.setTypeface(Typeface.MONOSPACE);
        file.setMaxLines(1);
        file.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        TextView meta = AstraTheme.text(ctx, size(f.isFile() ? f.length() : 0)
                + (disabled ? " · desactivado" : ""), 11, 0xFFC9CEEA, false);
        col.addView(nameView);
        col.addView(file);
        col.addView(meta);
        LinearLayout.LayoutParams colLp = new LinearLayout.LayoutParams(0, -2, 1);
        colLp.setMarginStart(dp(12));
        cell.addView(col, colLp);

        if (isMod) {
            // Enable/disable by renaming to/from the .disabled suffix.
            Switch en = new Switch(ctx);
            // The switch starts in the state encoded by the file name, not in any separate
            // setting.
            en.setChecked(enabled);
            en.setOnCheckedChangeListener((b, isOn) -> {
                // Example: turning "a.jar" off renames it to "a.jar.disabled"; turning that back
                // on replaces ".jar.disabled" with ".jar" in the name.
                File to = new File(f.getParentFile(), isOn
                        ? f.getName().replace(".jar.disabled", ".jar")
                        : f.getName() + ".disabled");
                if (!f.renameTo(to))
                    Toast.makeText(ctx, "No se pudo cambiar el mod", Toast.LENGTH_SHORT).show();
                // The rename changes the file the card was built for, so the screen is rebuilt
                // from disk; a failed rename also re-renders, putting the switch back to the
                // file's real state.
                render();
            });
            cell.addView(en);
        }

        if (!isMod) {
            TextView use = useButton(ctx, f);
            LinearLayout.LayoutParams ul = new LinearLayout.LayoutParams(-2, dp(34));
            ul.setMarginStart(dp(10));
            cell.addView(use, ul);
        }

        TextView remove = ghost(ctx, "Quitar");
        LinearLayout.LayoutParams dl = new LinearLayout.LayoutParams(-2, dp(34));
        dl.setMarginStart(dp(10));
        cell.addView(remove, dl);
        // Removal asks for confirmation first, because deleteRecursive also removes unzipped pack
        // directories with all their contents.
        remove.setOnClickListener(v -> new AlertDialog.Builder(ctx)
                .setTitle("Quitar " + kindWord(false))
                .setMessage("Se eliminará " + f.getName() + " de esta instancia.")
                .setPositiveButton("Quitar", (dlg, w) -> {
                    deleteRecursive(f);
                    render();
                })
                .setNegativeButton("Cancelar", null)
                .show());
        // cardCell gives the card equal-width column parameters before it is added to the grid.
        return cardCell(cell);
    }

    /** Modrinth browse for the selected kind + instance compat. */
    private void loadDiscover(int myToken, Context ctx) {
        // Runs one Modrinth search page for the current kind, query, game version, loader, offset
        // and light filter on a background thread, then appends hit cards and, after a full page,
        // a "Cargar más" row. State is copied into finals first so later taps on the UI thread
        // cannot change a request in flight.
        final String q = query, k = kind;
        final String mc = mcVersion();
        final String ld = loaderName();
        final int off = offset;
        final boolean light = lightOnly;
        // Only the first page shows the searching message; later pages keep the cards already
        // shown and append below them.
        if (off == 0) {
            status.setText("Buscando en Modrinth…");
            status.setVisibility(View.VISIBLE);
        }
        // Rebuilt from known on the UI thread before any hit card is built, so ids added by
        // install() stay in the set only until the next search unless an identification also
        // recorded them.
        collectInstalledProjects();
        new Thread(() -> {
            List<AstraModrinth.Hit> hits = null;
            String error = null;
            try {
                // Any exception, not only network ones, becomes the same connection message.
                hits = AstraModrinth.search(k, q, mc, ld, off, light);
            } catch (Exception e) {
                error = "No se pudo conectar con Modrinth. Revisa tu conexión.";
            }
            // Checked before requireActivity(), which throws once the fragment is detached.
            if (!isAdded()) return;
            final String fErr = error;
            final List<AstraModrinth.Hit> fHits = hits;
            requireActivity().runOnUiThread(() -> {
                // Drops the result if a render happened meanwhile or the fragment went away before
                // the posted task ran.
                if (token != myToken || !isAdded()) return;
                // The status stays visible for an error or an empty first page; an empty later
                // page hides it and adds no cards.
                status.setVisibility(fErr != null || (fHits.isEmpty() && off == 0)
                        ? View.VISIBLE : View.GONE);
                if (fErr != null) {
                    status.setText(fErr);
                    return;
                }
                if (fHits.isEmpty() && off == 0) {
                    status.setText("Sin resultados" + (q.isEmpty() ? "." : " para “" + q + "”."));
                    return;
                }
                // The count is of results shown so far, not a server total: with offset 20 and 20
                // new hits it reads "40 resultados".
                summary.setText("Compatible con " + (mc != null ? mc : "tu versión")
                        + ("mod".equals(k) ? " · " + loaderLabel() : "")
                        + "  ·  " + (off + fHits.size()) + " resultados");
                for (AstraModrinth.Hit h : fHits) grid.addView(hitCard(ctx, h));
                // A full page of 20 suggests more may exist, so the button is added; a shorter
                // page, e.g. 13 hits, ends the list without one.
                if (fHits.size() == 20) {
                    TextView more = ghost(ctx, "Cargar más");
                    more.setOnClickListener(v -> {
                        // offset is raised before loadMore so loadDiscover reads the next start
                        // index; render() is not called, so the existing cards stay.
                        offset += 20;
                        // Swap the button row for the next page in place.
                        grid.removeView((View) more.getParent());
                        // The button's parent is the FrameLayout row, so that whole row leaves the
                        // grid before the next page is appended.
                        loadMore();
                    });
                    FrameLayout row = new FrameLayout(ctx);
                    row.addView(more, new FrameLayout.LayoutParams(-2, dp(38), Gravity.CENTER));
                    // The row spans every column starting at column 0 with width -1
                    // (MATCH_PARENT), so in the two-column layout the button sits centred across
                    // the full width.
                    GridLayout.LayoutParams rl = new GridLayout.LayoutParams(
                            GridLayout.spec(GridLayout.UNDEFINED, grid.getColumnCount()),
                            GridLayout.spec(0, grid.getColumnCount()));
                    rl.width = -1;
                    grid.addView(row, rl);
                }
            });
        }, "astra-modrinth").start();
    }

    private void loadMore() {
        // Reuses the current token rather than creating a new generation, so this page still
        // counts as part of the live render and a later render still invalidates it.
        loadDiscover(token, requireContext());
    }

    /** Project ids known to be installed (identified files and installs from
     *  this screen), so Descubrir can mark them "Instalado" instead of offering
     *  a duplicate. */
    private final java.util.Set<String> installedProjects =
            java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    private void collectInstalledProjects() {
        // A synchronized set, because install() adds to it from background threads while this
        // UI-thread code clears and refills it.
        installedProjects.clear();
        // The length check guards identity arrays shorter than three, and a null project id is not
        // added.
        for (String[] row : known.values())
            if (row.length > 2 && row[2] != null) installedProjects.add(row[2]);
    }

    /**
     * Builds one Modrinth hit card: icon with letter fallback, title, optional author, two-line
     * description, up to three tag pills, and an install button that is disabled and labelled
     * "Instalado" when the project id is in installedProjects.
     */
    private View hitCard(Context ctx, AstraModrinth.Hit h) {
        LinearLayout cell = card(ctx);
        cell.setOrientation(LinearLayout.HORIZONTAL);
        cell.setPadding(dp(12), dp(12), dp(12), dp(12));

        // Modrinth project icon, letter tile behind it.
        View[] iconVH = new View[2];
        // With a URL the icon starts loading at once; the letter tile stays visible until the
        // image arrives.
        cell.addView(iconBox(ctx, h.title, h.iconUrl, iconVH, 1));

        LinearLayout col = new LinearLayout(ctx);
        col.setOrientation(LinearLayout.VERTICAL);
        TextView t = AstraTheme.text(ctx, h.title, 15, Color.WHITE, false);
        t.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        col.addView(t);
        // Author line.
        if (h.author != null)
            col.addView(AstraTheme.text(ctx, "por " + h.author, 11, AstraTheme.MUTED, false));
        TextView d = AstraTheme.text(ctx, h.description == null ? "" : h.description,
                12, 0xFFC9CEEA, false);
        d.setMaxLines(2);
        d.setEllipsize(TextUtils.TruncateAt.END);
        col.addView(d);
        // Only the first three tags are shown, e.g. five tags give three pills.
        if (!h.tags.isEmpty()) {
            LinearLayout tags = new LinearLayout(ctx);
            tags.setPadding(0, dp(4), 0, 0);
            for (int i = 0; i < Math.min(3, h.tags.size()); i++) {
                TextView pill = AstraTheme.text(ctx, h.tags.get(i), 10, 0xFFE9EBF7, false);
                pill.setBackgroundResource(R.drawable.astra_chip_flat);
                pill.setPadding(dp(8), dp(1), dp(8), dp(1));
                LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(-2, -2);
                pl.setMarginEnd(dp(6));
                tags.addView(pill, pl);
            }
            col.addView(tags);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1);
        lp.setMarginStart(dp(12));
        cell.addView(col, lp);

        // Already-installed projects show "Instalado" instead of inviting a
        // duplicate download.
        boolean already = installedProjects.contains(h.id);
        // Already-installed projects get a disabled ghost button so the same project is not
        // downloaded twice from this card.
        TextView install = already ? ghost(ctx, "Instalado") : primary(ctx, "Instalar");
        install.setEnabled(!already);
        LinearLayout.LayoutParams bl = new LinearLayout.LayoutParams(dp(92), dp(36));
        bl.setMarginStart(dp(8));
        bl.gravity = Gravity.CENTER_VERTICAL;
        cell.addView(install, bl);
        final TextView ib = install;
        // The same TextView is passed on so install() can relabel it from its thread callback.
        install.setOnClickListener(v -> install(h, ib));
        return cardCell(cell);
    }

    /**
     * Downloads the newest file Modrinth reports for the hit's project, kind, game version and
     * loader into the current folder, then, for mods, each required dependency not yet present.
     * The outcome is reported in a toast, and the button text decides whether it stays disabled.
     */
    private void install(AstraModrinth.Hit h, TextView btn) {
        File d = dir();
        if (d == null) return;
        // Kind, game version and loader are captured on the UI thread, and the folder is resolved
        // before the thread starts, so switching kind during a download does not change where the
        // file goes.
        final String k = kind;
        final String mc = mcVersion();
        final String ld = loaderName();
        // Disabled at once so repeated taps cannot start parallel downloads of the same project.
        btn.setEnabled(false);
        btn.setText("Instalando…");
        new Thread(() -> {
            String msg;
            try {
                AstraModrinth.FileInfo f = AstraModrinth.latest(h.id, k, mc, ld);
                // A null result means no file matches this version and loader; the message names
                // the version and, for mods, the loader.
                if (f == null) {
                    msg = "No hay una versión de " + h.title + " para " + (mc != null ? mc : "esta versión")
                            + ("mod".equals(k) ? " · " + loaderLabel() : "") + ".";
                } else {
                    // Download into the folder and remember the project as installed.
                    AstraModrinth.download(f, d);
                    // Recorded before the dependency loop, so a dependency chain that refers back
                    // to this project skips it.
                    installedProjects.add(h.id);
                    int deps = 0;
                    // Mods only: also fetch required dependencies that aren't
                    // already present.
                    if ("mod".equals(k)) {
                        // Dependencies are skipped when their id is already in installedProjects
                        // or a file with the same name exists; a dependency with no compatible
                        // file is skipped without a message.
                        for (String depId : f.requiredProjects) {
                            if (installedProjects.contains(depId)) continue;
                            try {
                                AstraModrinth.FileInfo df =
                                        AstraModrinth.latest(depId, k, mc, ld);
                                if (df == null) continue;
                                // Same file name = already there.
                                if (new File(d, df.name).exists()) continue;
                                AstraModrinth.download(df, d);
                                installedProjects.add(depId);
                                deps++;
                            } catch (Exception ignored) {
                                // A failed dependency doesn't block the target.
                            }
                        }
                    }
                    // Example: one dependency gives "Sodium instalado (+1 dependencia)."; two or
                    // more give the plural "dependencias".
                    msg = h.title + " instalado"
                            + (deps > 0 ? " (+" + deps + " dependencia" + (deps > 1 ? "s" : "") + ")" : "")
                            + ".";
                }
            } catch (Exception e) {
                msg = "No se pudo instalar " + h.title + ": " + e.getMessage();
            }
            // If the fragment is gone, the toast and button update are skipped; the downloaded
            // files stay on disk.
            if (!isAdded()) return;
            final String fMsg = msg;
            requireActivity().runOnUiThread(() -> {
                Toast.makeText(requireContext(), fMsg, Toast.LENGTH_LONG).show();
                // Success is detected from the message text: a plain success ends with
                // "instalado.", and one with dependencies contains "(+" because the suffix pushes
                // "instalado" away from the end. Any other message re-enables "Instalar".
                boolean done = fMsg.endsWith("instalado.") || fMsg.contains("(+");
                btn.setText(done ? "Instalado" : "Instalar");
                btn.setEnabled(!done);
            });
        }, "astra-install").start();
    }

    /**
     * Root game directory of the selected instance, used for the shader-support and
     * pack-activation checks; null without an instance.
     */
    private File gameDir() {
        MinecraftProfile p = profile();
        return p == null ? null : Tools.getGameDirPath(p);
    }

    // ---------- compat: shaders & textures -----------------------------------------

    /** Shaders: renderer check, shader support state and a tip; textures: a
     *  usage tip. */
    private void renderCompat(Context ctx) {
        // Builds the compat card for the current kind: for shaders, the renderer's support level
        // with an optional switch to MobileGlues, the shader-support mod state with an optional
        // install button, and a tip; for textures, a single tip. It always clears the old card
        // first.
        compatBox.removeAllViews();
        MinecraftProfile p = profile();
        // Without an instance the box stays empty; render() has already hidden it.
        if (p == null) return;
        LinearLayout box = card(ctx);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(dp(14), dp(10), dp(14), dp(10));

        if ("shader".equals(kind)) {
            // A profile with no renderer set is evaluated as "opengles_mobileglues".
            String renderer = p.pojavRendererName != null ? p.pojavRendererName
                    : "opengles_mobileglues";
            // Three outcomes, GOOD, LIMITED and anything else, map to a ready, limited or
            // no-support message with its own colour.
            AstraShaderSupport.Level lvl = AstraShaderSupport.level(renderer);
            String text;
            int color;
            if (lvl == AstraShaderSupport.Level.GOOD) {
                text = "✓ Apto para shaders"; color = 0xFF5FD3A0;
            } else if (lvl == AstraShaderSupport.Level.LIMITED) {
                text = "⚠ Limitado: puede ir lento o fallar"; color = 0xFFF2C14E;
            } else {
                text = "✕ Sin soporte de shaders"; color = 0xFFFF7A85;
            }
            LinearLayout line = new LinearLayout(ctx);
            line.setGravity(Gravity.CENTER_VERTICAL);
            TextView rendName = AstraTheme.text(ctx,
                    "Renderizador: " + AstraShaderSupport.rendererLabel(renderer) + "  ",
                    13, Color.WHITE, false);
            rendName.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
            line.addView(rendName);
            line.addView(AstraTheme.text(ctx, text, 12, color, false),
                    new LinearLayout.LayoutParams(0, -2, 1));
            // The switch is offered only when the current renderer is not GOOD and
            // Tools.checkRendererCompatible accepts MobileGlues on this device.
            if (lvl != AstraShaderSupport.Level.GOOD
                    && Tools.checkRendererCompatible(ctx, "opengles_mobileglues")) {
                TextView set = primary(ctx, "Usar MobileGlues");
                set.setOnClickListener(v -> {
                    // Changes the renderer of this profile only and persists all profiles with
                    // LauncherProfiles.write(); render() then re-evaluates the support level with
                    // the new name.
                    p.pojavRendererName = "opengles_mobileglues";
                    LauncherProfiles.write();
                    Toast.makeText(ctx, "Renderizador cambiado a MobileGlues para esta instancia.",
                            Toast.LENGTH_LONG).show();
                    render();
                });
                line.addView(set, new LinearLayout.LayoutParams(dp(150), dp(34)));
            }
            box.addView(line);

            // Shader support (Iris/Oculus/OptiFine): installed → shown; missing →
            // an install button (modded instances only).
            File gameDir = gameDir();
            // Without a game directory, support is treated as not installed.
            String supportId = gameDir == null ? null
                    : AstraShaderSupport.shaderMod(gameDir);
            LinearLayout supportLine = new LinearLayout(ctx);
            supportLine.setGravity(Gravity.CENTER_VERTICAL);
            supportLine.setPadding(0, dp(8), 0, 0);
            TextView sl = AstraTheme.text(ctx, "Soporte de shaders: ", 13, Color.WHITE, false);
            sl.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
            supportLine.addView(sl);
            // The id is shown as a name: "iris" is Iris, "oculus" is Oculus, and any other
            // non-null id is labelled OptiFine.
            if (supportId != null) {
                supportLine.addView(AstraTheme.text(ctx, "✓ "
                                + (supportId.equals("iris") ? "Iris"
                                : supportId.equals("oculus") ? "Oculus" : "OptiFine")
                                + " instalado", 12, 0xFF5FD3A0, false),
                        new LinearLayout.LayoutParams(0, -2, 1));
            } else if (loaderName() == null) {
                // Vanilla instances only get a hint; the install button needs a loader to pick a
                // compatible file.
                supportLine.addView(AstraTheme.text(ctx,
                        "Esta instancia es Vanilla: crea una con Fabric, Forge o NeoForge",
                        12, 0xFFF2C14E, false), new LinearLayout.LayoutParams(0, -2, 1));
            } else {
                supportLine.addView(AstraTheme.text(ctx,
                        "No instalado (hace falta Iris u Oculus)", 12, 0xFFF2C14E, false),
                        new LinearLayout.LayoutParams(0, -2, 1));
                TextView install = primary(ctx, "Instalar soporte");
                // installSupport disables and relabels this button while it runs, and re-renders
                // afterwards.
                install.setOnClickListener(v -> installSupport(install));
                supportLine.addView(install, new LinearLayout.LayoutParams(dp(150), dp(34)));
            }
            box.addView(supportLine);

            TextView tip = AstraTheme.text(ctx, "Consejo: en el móvil usa shaders ligeros "
                    + "(filtro «Ligeros»). Los pesados pueden cerrar el juego o ir a pocos fotogramas.",
                    11, AstraTheme.MUTED, false);
            tip.setPadding(0, dp(8), 0, 0);
            box.addView(tip);
        } else {
            // For textures, no renderer or support checks are made; only a usage tip is shown.
            box.addView(AstraTheme.text(ctx, "Consejo: las texturas de 16x a 32x van mejor "
                    + "en el móvil; las HD (64x o más) gastan mucha memoria. Pulsa «Usar» "
                    + "para activarlas en esta instancia.", 12, 0xFFC9CEEA, false));
        }
        compatBox.addView(box);
        compatBox.setVisibility(View.VISIBLE);
    }

    /** The per-file activation control for shader packs and resource packs. */
    private TextView useButton(Context ctx, File file) {
        // Builds the per-file activation button for shader packs and resource packs; its label
        // reflects whether the file is active when the card is built, and a tap toggles that state
        // through AstraShaderSupport and re-renders.
        File gameDir = gameDir();
        String fileName = file.getName();
        boolean isShader = "shader".equals(kind);
        String shaderMod = isShader && gameDir != null
                ? AstraShaderSupport.shaderMod(gameDir) : null;
        // Shader packs count as active when a support mod is present and its active pack equals
        // this file name; resource packs are checked with isResourcePackActive for this file and
        // game version.
        boolean active = isShader
                ? shaderMod != null && fileName.equals(
                AstraShaderSupport.activeShaderPack(gameDir, shaderMod))
                : gameDir != null && AstraShaderSupport.isResourcePackActive(gameDir,
                fileName, mcVersion());
        // Three labels: "✓ En uso" when active, "Falta soporte" for shaders without a support mod,
        // "Usar" otherwise.
        TextView b = active ? primary(ctx, "✓ En uso")
                : ghost(ctx, (isShader && shaderMod == null) ? "Falta soporte" : "Usar");
        b.setOnClickListener(v -> {
            // Without an instance directory a tap does nothing.
            if (gameDir == null) return;
            // A shader pack cannot be activated without a support mod, so the tap only points to
            // the install button.
            if (isShader && shaderMod == null) {
                Toast.makeText(ctx, "Instala primero el soporte de shaders "
                                + "(botón «Instalar soporte» arriba).", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            try {
                // Shaders: active passes null to clear the selected pack, otherwise this file
                // name. Resource packs: the last argument is the new state, so active false turns
                // the pack on.
                if (isShader)
                    AstraShaderSupport.setShaderPack(gameDir, shaderMod,
                            active ? null : fileName);
                else
                    AstraShaderSupport.setResourcePack(gameDir, fileName,
                            mcVersion(), !active);
                Toast.makeText(ctx, active ? "Desactivado." : "Activado: se aplicará al abrir el juego.",
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(ctx, "No se pudo cambiar: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Rebuilds so every card's button reflects the new selection, including the pack that
            // was deselected.
            render();
        });
        return b;
    }

    /** Fetches Iris — or Oculus as a fallback — for the instance's loader,
     *  with its dependencies, into mods/. */
    private void installSupport(TextView btn) {
        // Downloads Iris, or Oculus when Iris has no compatible file, into mods/ with its required
        // dependencies, then reports the result and re-renders.
        File gameDir = gameDir();
        if (gameDir == null) return;
        // Always mods/, whatever kind is shown, since the support is a mod even while the shaders
        // tab is open.
        File modsDir = new File(gameDir, "mods");
        String mc = mcVersion();
        String ld = loaderName();
        btn.setEnabled(false);
        btn.setText("Instalando…");
        new Thread(() -> {
            String msg;
            try {
                String chosen = null;
                AstraModrinth.FileInfo f = null;
                // Candidates are tried in order and the first with a compatible file wins; the
                // loop stops there, so at most one support mod is downloaded.
                for (String candidate : new String[]{"iris", "oculus"}) {
                    f = AstraModrinth.latest(candidate, "mod", mc, ld);
                    if (f != null) {
                        chosen = candidate;
                        break;
                    }
                }
                // Neither project has a compatible file for this game version and loader.
                if (f == null) {
                    msg = "No hay Iris ni Oculus para " + (mc != null ? mc : "esta versión")
                            + " · " + loaderLabel() + ". Prueba con otra versión del juego.";
                } else {
                    // Dependencies here are checked only by existing file name, not against
                    // installedProjects.
                    AstraModrinth.download(f, modsDir);
                    int deps = 0;
                    for (String depId : f.requiredProjects) {
                        try {
                            AstraModrinth.FileInfo df =
                                    AstraModrinth.latest(depId, "mod", mc, ld);
                            if (df == null) continue;
                            if (new File(modsDir, df.name).exists()) continue;
                            AstraModrinth.download(df, modsDir);
                            deps++;
                        } catch (Exception ignored) {
                            // A failed dependency doesn't block the support mod.
                        }
                    }
                    // chosen is non-null here because f is only non-null after the loop assigned
                    // both together.
                    msg = (chosen.equals("iris") ? "Iris" : "Oculus") + " instalado"
                            + (deps > 0 ? " (+" + deps + " dependencia" + (deps > 1 ? "s" : "") + ")" : "")
                            + ". Ya puedes usar shaders.";
                }
            } catch (Exception e) {
                msg = "No se pudo instalar el soporte: " + e.getMessage();
            }
            if (!isAdded()) return;
            final String fMsg = msg;
            requireActivity().runOnUiThread(() -> {
                Toast.makeText(requireContext(), fMsg, Toast.LENGTH_LONG).show();
                // Re-rendering updates the support line from disk, so after a success it shows the
                // mod as installed.
                render();
            });
        }, "astra-shader-support").start();
    }

    // ---------- updates ------------------------------------------------------------

    /** One sha1 batch over the installed files, results offered as explicit
     *  "Actualizar" actions with the server-compat risk named up front. */
    private void checkUpdates() {
        // Hashes the top-level files of the current folder on a background thread, asks
        // AstraModrinth.updates for newer compatible files in one call, and lists them in
        // updatesBox; errors and "nothing to update" go to the status line.
        File d = dir();
        if (d == null) return;
        String mc = mcVersion();
        String ld = loaderName();
        // The status is shown at once, and a previous updates list is hidden while the new check
        // runs.
        status.setText("Comprobando actualizaciones…");
        status.setVisibility(View.VISIBLE);
        updatesBox.setVisibility(View.GONE);
        // Compared later so a result from before a render is discarded.
        final int myToken = token;
        new Thread(() -> {
            java.util.Map<String, File> byHash = new java.util.HashMap<>();
            // Only top-level files ending in ".jar" or ".zip", case-sensitively; ".jar.disabled"
            // files and pack directories are not checked.
            File[] files = d.listFiles(f -> f.isFile()
                    && (f.getName().endsWith(".jar") || f.getName().endsWith(".zip")));
            List<String> hashes = new ArrayList<>();
            if (files != null) for (File f : files) {
                try {
                    String h = AstraModrinth.sha1Of(f);
                    byHash.put(h, f);
                    hashes.add(h);
                } catch (Exception ignored) {}
            }
            java.util.Map<String, AstraModrinth.FileInfo> result;
            String error = null;
            try {
                result = hashes.isEmpty() ? new java.util.HashMap<>()
                        : AstraModrinth.updates(hashes, mc, ld);
            } catch (Exception e) {
                result = null;
                error = "No se pudo comprobar. Revisa tu conexión.";
            }
            // Checked before requireActivity(), which throws once the fragment is detached.
            if (!isAdded()) return;
            final String fErr = error;
            final java.util.Map<String, AstraModrinth.FileInfo> fResult = result;
            requireActivity().runOnUiThread(() -> {
                if (token != myToken || !isAdded()) return;
                if (fErr != null) {
                    status.setText(fErr);
                    return;
                }
                // An empty result is reported in the status line and no updates box is shown.
                if (fResult.isEmpty()) {
                    status.setText("Todo está al día.");
                    return;
                }
                status.setVisibility(View.GONE);
                showUpdates(byHash, fResult);
            });
        }, "astra-updates").start();
    }

    /**
     * Renders the available updates as rows of "old file → new file" with an "Actualizar" button
     * each, under a warning about server version mismatches; the header count is the size of the
     * result map.
     */
    private void showUpdates(java.util.Map<String, File> byHash,
                             java.util.Map<String, AstraModrinth.FileInfo> result) {
        Context ctx = requireContext();
        updatesBox.removeAllViews();
        updatesBox.setVisibility(View.VISIBLE);
        LinearLayout box = card(ctx);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(dp(14), dp(12), dp(14), dp(12));
        TextView head = AstraTheme.text(ctx, "Actualizaciones disponibles (" + result.size() + ")",
                15, Color.WHITE, false);
        head.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        box.addView(head);
        TextView warn = AstraTheme.text(ctx, "Si juegas en un servidor con modpack, actualizar "
                        + "por tu cuenta puede impedirte entrar si el servidor usa otras "
                        + "versiones. Elige solo lo que necesites.",
                11, AstraTheme.MUTED, false);
        warn.setPadding(0, dp(4), 0, dp(8));
        box.addView(warn);
        // Keys are file hashes, so byHash maps each entry back to the local file it replaces.
        for (java.util.Map.Entry<String, AstraModrinth.FileInfo> e : result.entrySet()) {
            File f = byHash.get(e.getKey());
            // A hash with no local file is skipped, although it is still counted in the header.
            if (f == null) continue;
            LinearLayout row = new LinearLayout(ctx);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView t = AstraTheme.text(ctx, f.getName() + "  →  " + e.getValue().name,
                    12, 0xFFE9EBF7, false);
            t.setMaxLines(2);
            row.addView(t, new LinearLayout.LayoutParams(0, -2, 1));
            TextView upd = ghost(ctx, "Actualizar");
            // Each row passes its own file and target so the confirmation replaces exactly that
            // file.
            upd.setOnClickListener(v -> confirmUpdate(f, e.getValue(), upd));
            row.addView(upd, new LinearLayout.LayoutParams(-2, dp(32)));
            LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(-1, -2);
            rl.topMargin = dp(6);
            box.addView(row, rl);
        }
        updatesBox.addView(box);
    }

    /**
     * Confirms one update, then downloads the new file into the old file's folder on a background
     * thread and removes the old file afterwards.
     */
    private void confirmUpdate(File f, AstraModrinth.FileInfo to, TextView btn) {
        new AlertDialog.Builder(requireContext())
                .setTitle("Actualizar")
                .setMessage("Si juegas en un servidor con modpack, actualizar mods por tu "
                        + "cuenta puede impedirte entrar si el servidor tiene otras versiones.\n\n"
                        + f.getName() + " → " + to.name)
                .setPositiveButton("Actualizar", (dx, w) -> {
                    // Disabled while the download runs so the same update cannot be started twice.
                    btn.setEnabled(false);
                    btn.setText("…");
                    new Thread(() -> {
                        String msg;
                        try {
                            // Downloading before deleting keeps the old file in place if the
                            // download throws.
                            AstraModrinth.download(to, f.getParentFile());
                            // When the new file has the same name as the old one, the download
                            // wrote that same path, so deleting it would remove the update.
                            if (!f.getName().equals(to.name)) f.delete();
                            msg = "Actualizado a " + to.name;
                        } catch (Exception e) {
                            msg = "No se pudo actualizar: " + e.getMessage();
                        }
                        if (!isAdded()) return;
                        final String fMsg = msg;
                        requireActivity().runOnUiThread(() -> {
                            Toast.makeText(requireContext(), fMsg, Toast.LENGTH_LONG).show();
                            // Re-renders so the listing shows the new file; this also clears the
                            // updates box.
                            render();
                        });
                    }, "astra-update").start();
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }

    /**
     * Opens the current kind's folder with Tools.openPath, or asks for an instance first when
     * there is none.
     */
    private void openFolder() {
        File d = dir();
        if (d == null) {
            Toast.makeText(requireContext(), "Elige una instancia primero", Toast.LENGTH_SHORT).show();
            return;
        }
        Tools.openPath(requireContext(), d, false);
    }

    /** Import flow: a descriptive confirm, then the system file picker. */
    private void confirmImport() {
        // dir() also creates the folder, so the later copy into it has a target.
        if (dir() == null) {
            Toast.makeText(requireContext(), "Elige una instancia primero", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isMod = "mod".equals(kind);
        // Mods get a wording about running code inside the game; packs ask for a .zip file.
        new AlertDialog.Builder(requireContext())
                .setTitle("Importar " + kindWord(false))
                .setMessage(isMod
                        ? "Un mod es código que se ejecuta dentro del juego. "
                        + "Importa solo archivos de fuentes en las que confíes."
                        : "Elige un archivo .zip de " + kindWord(true) + " para esta instancia.")
                .setPositiveButton("Elegir archivo", (d, w) -> picker.launch(new String[]{"*/*"}))
                .setNegativeButton("Cancelar", null)
                .show();
    }

    /**
     * Copies the picked document into the current folder under a cleaned-up name, accepting only
     * .jar for mods and .zip for packs. It runs on the UI thread and ends with render().
     */
    private void importFile(Uri uri) {
        File d = dir();
        if (uri == null || d == null) return;
        Context ctx = requireContext();
        // The last path segment serves as the file name, with "archivo" when the URI has none.
        String name = uri.getLastPathSegment();
        if (name == null) name = "archivo";
        // A segment can itself contain '/', so only the part after the last one is kept.
        int slash = name.lastIndexOf('/');
        if (slash >= 0) name = name.substring(slash + 1);
        // Characters other than letters, digits, '.', '_', '+', '-' and space become '_': "mi
        // mod(1).jar" becomes "mi mod_1_.jar".
        name = name.replaceAll("[^A-Za-z0-9._+\\- ]", "_");
        String ext = "mod".equals(kind) ? ".jar" : ".zip";
        // The extension test runs on the cleaned name and ignores case, so "Mod.JAR" passes for
        // mods and keeps its original casing on disk.
        if (!name.toLowerCase(Locale.ROOT).endsWith(ext)) {
            Toast.makeText(ctx, "Solo se admiten archivos " + ext, Toast.LENGTH_SHORT).show();
            return;
        }
        // FileOutputStream truncates an existing file, so importing a file with the same name
        // replaces it.
        try (java.io.InputStream in = ctx.getContentResolver().openInputStream(uri);
             java.io.OutputStream out = new java.io.FileOutputStream(new File(d, name))) {
            // The file is copied in 64 KiB chunks until read reports no more bytes.
            byte[] buf = new byte[65536];
            while (in != null) {
                int n = in.read(buf);
                // read returns -1 at end of stream, which ends the loop.
                if (n <= 0) break;
                out.write(buf, 0, n);
            }
            Toast.makeText(ctx, "Importado", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(ctx, "No se pudo importar: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Runs after success and failure alike, so the listing shows whatever is now on disk.
        render();
    }

    // ---------- view helpers -------------------------------------------------------

    private int dp(int v) { return AstraTheme.dp(requireContext(), v); }

    /**
     * Plain LinearLayout with the card background; callers set orientation and padding.
     */
    private LinearLayout card(Context ctx) {
        LinearLayout l = new LinearLayout(ctx);
        l.setBackgroundResource(R.drawable.astra_card);
        return l;
    }

    /** Wraps a card for a GridLayout cell: equal columns, margins. */
    private View cardCell(View c) {
        // Width 0 with column weight 1 makes every card share the row width equally; the undefined
        // row lets GridLayout place cards in order.
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        lp.width = 0;
        lp.setMargins(dp(4), dp(4), dp(4), dp(4));
        c.setLayoutParams(lp);
        return c;
    }

    /**
     * Clickable label used for the kind tabs, the Instalados/Descubrir switch and the filter
     * chips; styleTab gives it its active or inactive look.
     */
    private TextView tabText(Context ctx, String label) {
        TextView t = new TextView(ctx);
        t.setText(label);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(13);
        t.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        t.setPadding(dp(18), 0, dp(18), 0);
        t.setClickable(true);
        return t;
    }

    /**
     * Active tabs get the filled background and white text; inactive ones get a transparent
     * background and muted text.
     */
    private void styleTab(TextView t, boolean active) {
        t.setBackgroundResource(active ? R.drawable.astra_play_bg : android.R.color.transparent);
        t.setTextColor(active ? Color.WHITE : 0xFFC9CEEA);
    }

    /**
     * Filled button style for main actions such as Buscar, Instalar and Usar MobileGlues.
     */
    private TextView primary(Context ctx, String label) {
        TextView b = new TextView(ctx);
        b.setText(label);
        b.setGravity(Gravity.CENTER);
        b.setTextColor(Color.WHITE);
        b.setTextSize(13);
        b.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        b.setBackgroundResource(R.drawable.astra_play_bg);
        b.setClickable(true);
        return b;
    }

    /**
     * Lighter chip style for secondary actions such as Quitar, Cargar más and Actualizar, and for
     * disabled "Instalado" buttons.
     */
    private TextView ghost(Context ctx, String label) {
        TextView g = new TextView(ctx);
        g.setText(label);
        g.setGravity(Gravity.CENTER);
        g.setTextColor(0xFFE9EBF7);
        g.setTextSize(12);
        g.setBackgroundResource(R.drawable.astra_chip);
        g.setPadding(dp(14), 0, dp(14), 0);
        g.setClickable(true);
        return g;
    }

    /** Square icon tile with a letter fallback behind an image view slot
     *  (holder[index] receives the ImageView so callers can load an icon into
     *  it later). */
    private View iconBox(Context ctx, String name, String url, View[] holder, int index) {
        // The letter is added first and the ImageView on top, so the letter shows through until an
        // image loads into the view.
        FrameLayout box = new FrameLayout(ctx);
        box.setBackgroundResource(R.drawable.astra_chip);
        // An empty name gives "?"; otherwise the first character is upper-cased in the default
        // locale.
        TextView letter = AstraTheme.text(ctx, name.isEmpty() ? "?" : name.substring(0, 1).toUpperCase(),
                18, Color.WHITE, false);
        letter.setGravity(Gravity.CENTER);
        box.addView(letter, new FrameLayout.LayoutParams(-1, -1));
        ImageView icon = new ImageView(ctx);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        box.addView(icon, new FrameLayout.LayoutParams(-1, -1));
        // The ImageView goes into the caller's array at the given index so an icon can be loaded
        // into it later.
        holder[index] = icon;
        if (url != null) AstraImages.load(url, icon);
        box.setLayoutParams(new LinearLayout.LayoutParams(dp(48), dp(48)));
        return box;
    }

    /**
     * Binary units: 900 gives "900 B", 1536 gives "2 KB" because %.0f rounds 1.5 up, and 1048576
     * gives "1.00 MB".
     */
    private static String size(long b) {
        if (b < 1024) return b + " B";
        if (b < 1024 * 1024) return String.format(Locale.ROOT, "%.0f KB", b / 1024.0);
        return String.format(Locale.ROOT, "%.2f MB", b / (1024.0 * 1024.0));
    }

    /**
     * Deletes children before the entry itself, because File.delete fails on a directory that is
     * not empty.
     */
    private static void deleteRecursive(File f) {
        // listFiles returns null for a plain file, which ends the recursion at files.
        File[] kids = f.listFiles();
        if (kids != null) for (File k : kids) deleteRecursive(k);
        //noinspection ResultOfMethodCallIgnored
        f.delete();
    }

}
