/*
 * Builds the new-instance screen in code and turns the user's choices into an
 * AstraInstanceService.create call. Choosing a loader chip clears the chosen version and reloads
 * the version list, as does the snapshots switch. Each reload runs on a background thread, and its
 * result lands on the UI thread only if no newer reload has started since, which loadToken tracks.
 * The version picker works only once a list has arrived. Submitting fills in a default name when
 * the field is blank, then either shows the returned error or returns to the main menu.
 */
package org.cyrotor.mobile.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.List;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;

import org.cyrotor.mobile.packs.AstraInstanceService;

/**
 * Crear una instancia sin tocar código: nombre (opcional), cargador y versión. Al
 * crearla se vuelve al menú principal.
 */
public class AstraNewInstanceFragment extends Fragment {
    public static final String TAG = "ASTRA_NEW_INSTANCE";

    /** Orden de los cargadores, empezando por Vanilla. */
    private static final int[] LOADERS = {-1, 0, 3, 1, 2};

    /**
     * Parallel to LOADERS: chips[i] is the chip for LOADERS[i].
     */
    private final TextView[] chips = new TextView[LOADERS.length];
    private EditText nameField;
    private TextView versionButton, loaderInfo, status;
    private Button create;

    private int loader = -1;
    private String mcVersion;
    private List<String> versions;
    private boolean snapshots;
    /**
     * Incremented by every loadVersions call; a background result is applied only if it still
     * carries the latest value.
     */
    private int loadToken;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = requireContext();
        ScrollView scroll = new ScrollView(ctx);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = AstraTheme.dp(ctx, 18);
        root.setPadding(pad, AstraTheme.dp(ctx, 14), pad, pad * 2);
        scroll.addView(root);

        root.addView(AstraTheme.text(ctx, "Nueva instancia", 30, Color.WHITE, true));
        root.addView(AstraTheme.text(ctx,
                "Elige un nombre, un cargador y una versión. Lo demás se hace solo.",
                13, AstraTheme.MUTED, false));

        // ---- Nombre (opcional) ----
        root.addView(sectionLabel(ctx, "Nombre"));
        nameField = AstraTheme.input(ctx, "Mi instancia", InputType.TYPE_CLASS_TEXT);
        root.addView(nameField);

        // ---- Cargador: fila de chips que se reparten el ancho ----
        root.addView(sectionLabel(ctx, "Cargador"));
        LinearLayout chipRow = new LinearLayout(ctx);
        chipRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LOADERS.length; i++) {
            TextView chip = AstraTheme.text(ctx, AstraInstanceService.loaderLabel(LOADERS[i]),
                    13, Color.WHITE, false);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(AstraTheme.dp(ctx, 6), AstraTheme.dp(ctx, 12),
                    AstraTheme.dp(ctx, 6), AstraTheme.dp(ctx, 12));
            // Zero width with weight 1 makes every chip take an equal share of the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            lp.setMarginEnd(AstraTheme.dp(ctx, 6));
            chip.setLayoutParams(lp);
            // Copied into a final local so the click listener captures this chip's id rather than
            // the loop index.
            final int id = LOADERS[i];
            chip.setOnClickListener(v -> selectLoader(id));
            chips[i] = chip;
            chipRow.addView(chip);
        }
        root.addView(chipRow);

        // ---- Versión ----
        root.addView(sectionLabel(ctx, "Versión de Minecraft"));
        versionButton = AstraTheme.text(ctx, "Cargando versiones…", 16, Color.WHITE, false);
        versionButton.setBackgroundResource(R.drawable.astra_card);
        int vp = AstraTheme.dp(ctx, 14);
        versionButton.setPadding(vp, vp, vp, vp);
        versionButton.setOnClickListener(v -> chooseVersion());
        root.addView(versionButton);

        Switch snaps = new Switch(ctx);
        snaps.setText("Incluir snapshots");
        snaps.setTextColor(AstraTheme.MUTED);
        // Keeps the current loader and only refreshes the list with or without snapshots.
        snaps.setOnCheckedChangeListener((b, on) -> {
            snapshots = on;
            loadVersions();
        });
        LinearLayout.LayoutParams swLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        swLp.topMargin = AstraTheme.dp(ctx, 8);
        root.addView(snaps, swLp);

        // ---- Nota del cargador ----
        loaderInfo = AstraTheme.text(ctx, "", 12, AstraTheme.VIOLET_LIGHT, false);
        loaderInfo.setPadding(0, AstraTheme.dp(ctx, 10), 0, 0);
        root.addView(loaderInfo);

        create = AstraTheme.primaryButton(ctx, "Crear instancia");
        LinearLayout.LayoutParams createLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, AstraTheme.dp(ctx, 56));
        createLp.topMargin = AstraTheme.dp(ctx, 22);
        root.addView(create, createLp);
        create.setOnClickListener(v -> submit());

        status = AstraTheme.text(ctx, "", 12, AstraTheme.MUTED, false);
        status.setPadding(0, AstraTheme.dp(ctx, 10), 0, 0);
        root.addView(status);

        // Sets the chip backgrounds and starts the first version load, which needs versionButton
        // and loaderInfo to exist already.
        selectLoader(-1); // Vanilla por defecto
        return scroll;
    }

    private TextView sectionLabel(Context ctx, String title) {
        TextView t = AstraTheme.text(ctx, title.toUpperCase(), 12, AstraTheme.GOLD, true);
        t.setLetterSpacing(0.12f);
        t.setPadding(0, AstraTheme.dp(ctx, 18), 0, AstraTheme.dp(ctx, 6));
        return t;
    }

    private void selectLoader(int id) {
        loader = id;
        // The old version may not exist for the new loader, so it is cleared until the new list
        // chooses one.
        mcVersion = null;
        for (int i = 0; i < LOADERS.length; i++) {
            chips[i].setBackgroundResource(LOADERS[i] == id
                    ? R.drawable.astra_tab_selected : R.drawable.astra_card_flat);
        }
        loaderInfo.setText(id == -1 ? ""
                : "Se instalará la versión más reciente de "
                        + AstraInstanceService.loaderLabel(id)
                        + " compatible. Puede tardar unos minutos.");
        loadVersions();
    }

    /** Carga en segundo plano los MC soportados por el cargador elegido. */
    private void loadVersions() {
        // Both the token and the loader are captured now so a later change can be detected when
        // the result returns.
        final int token = ++loadToken;
        final int l = loader;
        // A null list makes chooseVersion do nothing while loading.
        versions = null;
        versionButton.setText("Cargando versiones…");
        new Thread(() -> {
            List<String> list;
            String err = null;
            try {
                // Blocking network work, hence the separate thread; an IOException becomes a
                // user-visible message instead of a list.
                list = AstraInstanceService.minecraftVersions(l, snapshots);
            } catch (IOException e) {
                list = null;
                err = "Sin conexión: no se pudo cargar la lista (" + e.getMessage() + ")";
            }
            final List<String> result = list;
            final String error = err;
            // Posted through the version button, which exists from onCreateView on, so a list
            // ready before that returns (Vanilla's, from memory) still lands once it is shown.
            versionButton.post(() -> {
                // Drops the result if the fragment was detached or a newer load started meanwhile,
                // e.g. the user tapped another chip.
                if (!isAdded() || token != loadToken) return; // llegó tarde: el usuario cambió
                // An empty list with no error shows the "no versions" text; the previous mcVersion
                // is left as it was.
                if (result == null || result.isEmpty()) {
                    versionButton.setText(error == null ? "No hay versiones disponibles" : error);
                    return;
                }
                versions = result;
                mcVersion = preferred(result);
                versionButton.setText("Minecraft " + mcVersion + "  ▾");
            });
        }, "astra-versions").start();
    }

    /** La 1.20.1 si está; si no, la primera de la lista. */
    private static String preferred(List<String> list) {
        if (list.contains("1.20.1")) return "1.20.1";
        // Safe only because callers reach here with a non-empty list.
        return list.get(0);
    }

    private void chooseVersion() {
        if (versions == null) return;
        // The dialog indexes this snapshot, so the chosen item maps to the label shown even if
        // versions is replaced later.
        final String[] arr = versions.toArray(new String[0]);
        new AlertDialog.Builder(requireContext())
                .setTitle("Versión de Minecraft")
                .setItems(arr, (d, which) -> {
                    mcVersion = arr[which];
                    versionButton.setText("Minecraft " + mcVersion + "  ▾");
                })
                .show();
    }

    /** Encarga la creación y vuelve al menú principal; si falla, muestra el error. */
    private void submit() {
        String name = nameField.getText().toString().trim();
        if (name.isEmpty()) {
            // Default name is the loader label plus the version, e.g. the label for -1 followed by
            // " 1.20.1"; with no version loaded, just the label.
            name = AstraInstanceService.loaderLabel(loader)
                    + (mcVersion == null ? "" : " " + mcVersion);
        }
        // mcVersion can still be null here if no list arrived, and is passed on as is; a non-null
        // return is an error message to show.
        String err = AstraInstanceService.create(requireContext(), name, loader, mcVersion);
        if (err != null) {
            status.setTextColor(AstraTheme.ERROR);
            status.setText(err);
            return;
        }
        Toast.makeText(requireContext(), "Creando \"" + name + "\"…", Toast.LENGTH_LONG).show();
        // The context is used for the toast before leaving the screen.
        Tools.backToMainMenu(requireActivity());
    }
}
