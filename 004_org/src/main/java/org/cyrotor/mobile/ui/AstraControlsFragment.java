/*
 * Builds the Controls screen entirely in code: a live preview of the global control layout, an
 * editor card with size and opacity sliders, a card listing launcher profiles with their own
 * layout files, a gamepad card, and a row of preset layout cards. The slider callbacks, the preset
 * cards and the layout picker write to the static LauncherPreferences fields and the shared
 * preferences, then redraw the preview, presets and profile list through refresh(). A
 * layout-change listener picks one, two or three columns from the content width and rebuilds the
 * card grid. onDestroyView drops every view reference so the null checks in the callbacks stop
 * work after the view is gone.
 */
package org.cyrotor.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.telvira.pojavlaunch.CustomControlsActivity;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.fragments.GamepadMapperFragment;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

/**
 * Controls screen: layout preview, editor settings, per-profile layouts and gamepad setup.
 */
public class AstraControlsFragment extends Fragment {
    public static final String TAG = "ASTRA_CONTROLS";

    /**
     * Colour for secondary text, such as descriptions, hints and the "Elegir" label on inactive
     * presets.
     */
    private static final int SECONDARY = 0xFFBDB6CC;

    /**
     * Each row holds a layout file name inside Tools.CTRLMAP_PATH, the display name shown after
     * "Modo ", and a description; the file name is the key used to mark a preset active and to
     * match labels.
     */
    private static final String[][] PRESETS = {
            {"astra_classic.json", "Clásica", "Controles esenciales para jugar cómodamente."},
            {"astra_compact.json", "Compacta", "Más espacio para explorar y construir."},
            {"astra_modded.json", "Modded", "Teclas adicionales para mods y funciones avanzadas."}
    };

    /**
     * Receives a slider value already shifted back into its real range (for example 50–200 for
     * size), not the raw SeekBar progress.
     */
    private interface IntSink { void accept(int value); }

    private LinearLayout presetBox, profileBox, panels;
    private AstraControlPreview preview;
    /**
     * Editor, profiles and gamepad cards in that order; arrangePanels() places them into rows, so
     * they stay detached until the first layout pass sets a column count.
     */
    private View[] panelCards;
    /**
     * Starts at 0, which never equals a computed count of 1–3, so the first layout pass always
     * arranges the panels.
     */
    private int columns;
    /**
     * True when more than one column fits; refreshPresets() uses it to lay preset cards side by
     * side instead of stacking them.
     */
    private boolean wide;
    private TextView activeLayout, gamepadStatus;
    private SeekBar sizeBar, opacityBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();

        ScrollView scroll = new ScrollView(context);
        scroll.setFillViewport(true);
        scroll.setClipToPadding(false);
        scroll.setBackgroundColor(AstraTheme.BG);

        LinearLayout root = column();
        root.setPadding(dp(18), dp(16), dp(18), dp(28));
        scroll.addView(root);

        TextView title = text("Controles", 30, 0xFFFFFFFF, true);
        root.addView(title);
        root.addView(body("Tu forma de jugar. Un perfil para cada aventura."));

        // This local panel shadows the preview field; the widget itself is stored in this.preview
        // below.
        LinearLayout preview = panel();
        LinearLayout previewHead = row();
        previewHead.addView(text("Vista previa", 16, 0xFFFFFFFF, true), weight());
        previewHead.addView(text("ASTRA MOBILE", 10, AstraTheme.GOLD, false));
        preview.addView(previewHead);

        this.preview = new AstraControlPreview(context);
        LinearLayout.LayoutParams previewArea =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        previewArea.gravity = Gravity.CENTER_HORIZONTAL;
        previewArea.topMargin = dp(12);
        preview.addView(this.preview, previewArea);

        activeLayout = text("", 13, AstraTheme.VIOLET_LIGHT, false);
        activeLayout.setPadding(0, dp(10), 0, 0);
        preview.addView(activeLayout);
        preview.addView(text("Los cambios se guardan automáticamente", 10, SECONDARY, false));
        root.addView(preview);

        // The cards are created here but not added; the layout listener fills this container once
        // the width is known.
        panels = new LinearLayout(context);
        panels.setOrientation(LinearLayout.VERTICAL);
        panels.setBaselineAligned(false);
        root.addView(panels, new LinearLayout.LayoutParams(-1, -2));
        panelCards = new View[] {
                editorPanel(), profilesPanel(), gamepadPanel()
        };

        TextView choices = text("Elige tu distribución", 19, AstraTheme.GOLD, true);
        choices.setPadding(0, dp(20), 0, dp(3));
        root.addView(choices);

        presetBox = new LinearLayout(context);
        presetBox.setBaselineAligned(false);
        root.addView(presetBox);

        // Runs after every layout of the root column and only acts when the column count changes,
        // so a repeated layout at the same width does not rebuild the views.
        root.addOnLayoutChangeListener((view, left, top, right, bottom,
                oldLeft, oldTop, oldRight, oldBottom) -> {
            if (panels == null) return;
            int contentWidth = right - left - view.getPaddingLeft() - view.getPaddingRight();
            // Example: 700dp of content width is at least 640dp but under 840dp, so two columns:
            // editor and profiles share the first row and gamepad sits alone in the second.
            int newColumns = contentWidth >= dp(840) ? 3
                    : contentWidth >= dp(640) ? 2 : 1;
            if (newColumns == columns) return;
            columns = newColumns;
            wide = newColumns > 1;
            arrangePanels();
            // Presets switch between horizontal and vertical with the same wide flag, so they are
            // rebuilt together with the panels.
            refreshPresets();
        });

        // Fills the preview, presets, profile list and gamepad status before the first layout; the
        // column grid follows later in the listener.
        refresh();
        return scroll;
    }

    private View editorPanel() {
        LinearLayout panel = panel();
        panel.addView(heading("Editor de controles", R.drawable.astra_ic_pencil));
        panel.addView(body("Ajusta el aspecto y coloca cada botón donde te resulte cómodo."));

        // Size slider covers 50–200; the stored float is rounded to get the starting value, and
        // each user change updates the static field, the "buttonscale" preference and the preview.
        sizeBar = slider(panel, "Tamaño", 50, 200,
                Math.round(LauncherPreferences.PREF_BUTTONSIZE), value -> {
                    LauncherPreferences.PREF_BUTTONSIZE = value;
                    LauncherPreferences.DEFAULT_PREF.edit().putInt("buttonscale", value).apply();
                    preview.setControlAppearance(LauncherPreferences.PREF_BUTTONSIZE,
                            LauncherPreferences.PREF_ASTRA_CTRL_OPACITY);
                });

        // Opacity is kept as a 0.30–1.00 float but shown as 30–100; for example 0.75 becomes 75 on
        // the slider and a user move to 60 is saved as the int 60 and the float 0.6.
        opacityBar = slider(panel, "Opacidad", 30, 100,
                Math.round(LauncherPreferences.PREF_ASTRA_CTRL_OPACITY * 100), value -> {
                    LauncherPreferences.PREF_ASTRA_CTRL_OPACITY = value / 100f;
                    LauncherPreferences.DEFAULT_PREF.edit()
                            .putInt("astra_ctrl_opacity", value).apply();
                    preview.setControlAppearance(LauncherPreferences.PREF_BUTTONSIZE,
                            LauncherPreferences.PREF_ASTRA_CTRL_OPACITY);
                });

        Button open = AstraTheme.primaryButton(requireContext(), "Abrir editor");
        addButton(panel, open);
        open.setOnClickListener(v -> startActivity(new Intent(requireContext(), CustomControlsActivity.class)));

        Button choose = AstraTheme.ghostButton(requireContext(), "Elegir un diseño guardado");
        addButton(panel, choose);
        // Passing null opens the picker in global mode, where choosing an entry calls
        // selectGlobal().
        choose.setOnClickListener(v -> chooseLayout(null));
        return panel;
    }

    private View profilesPanel() {
        LinearLayout panel = panel();
        panel.addView(heading("Perfiles por modpack", R.drawable.astra_ic_puzzle));
        panel.addView(body("Toca una instancia para asignarle su propia distribución."));

        profileBox = column();
        panel.addView(profileBox);

        LinearLayout autoRow = row();
        autoRow.setPadding(0, dp(12), 0, 0);
        autoRow.addView(text("Detectar modpack\nautomáticamente", 12, 0xFFFFFFFF, false), weight());
        Switch auto = new Switch(requireContext());
        auto.setContentDescription("Detectar modpack automáticamente");
        auto.setChecked(LauncherPreferences.PREF_ASTRA_AUTO_CTRL);
        auto.setThumbTintList(ColorStateList.valueOf(AstraTheme.VIOLET_LIGHT));
        // Persists the toggle immediately under "astra_auto_ctrl" as well as in the static field.
        auto.setOnCheckedChangeListener((v, checked) -> {
            LauncherPreferences.PREF_ASTRA_AUTO_CTRL = checked;
            LauncherPreferences.DEFAULT_PREF.edit().putBoolean("astra_auto_ctrl", checked).apply();
        });
        autoRow.addView(auto);
        panel.addView(autoRow);

        panel.addView(body("Forge, Fabric y Quilt usan Modded si no has elegido un diseño para esa instancia."));
        return panel;
    }

    private View gamepadPanel() {
        LinearLayout panel = panel();
        panel.addView(heading("Soporte para mando", R.drawable.astra_ic_gamepad));

        ImageView icon = new ImageView(requireContext());
        icon.setImageResource(R.drawable.astra_ic_gamepad);
        icon.setColorFilter(AstraTheme.VIOLET_LIGHT);
        icon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-1, dp(68));
        iconParams.topMargin = dp(12);
        panel.addView(icon, iconParams);

        gamepadStatus = text("", 12, AstraTheme.GOLD, false);
        gamepadStatus.setGravity(Gravity.CENTER);
        panel.addView(gamepadStatus);
        panel.addView(body("Conecta un mando por Bluetooth o USB y personaliza sus botones."));
        panel.addView(text("• Movimiento y cámara\n• Botones, sticks y gatillos\n"
                + "• Asignaciones de teclado y ratón", 13, SECONDARY, false));

        Button config = AstraTheme.ghostButton(requireContext(), "Configurar mando");
        addButton(panel, config);
        // Replaces this fragment with the gamepad mapper through the launcher's fragment helper.
        config.setOnClickListener(v -> Tools.swapFragment(requireActivity(),
                GamepadMapperFragment.class, "GamepadMapperFragment", null));
        return panel;
    }

    /**
     * Rebuilds the grid from panelCards in chunks of columns cards per row; each card gets equal
     * weight and a 10dp gap except after the last cell of the row.
     */
    private void arrangePanels() {
        // A view can have only one parent, so each card is detached from its old row before it is
        // added to a new one; clearing panels alone would not detach cards from the old rows.
        for (View card : panelCards) {
            if (card.getParent() instanceof ViewGroup) {
                ((ViewGroup) card.getParent()).removeView(card);
            }
        }
        panels.removeAllViews();
        for (int start = 0; start < panelCards.length; start += columns) {
            LinearLayout row = row();
            row.setGravity(Gravity.TOP);
            row.setBaselineAligned(false);
            // The last row may be short: with two columns and three cards, the second row gets
            // cells = min(2, 3 - 2) = 1.
            int cells = Math.min(columns, panelCards.length - start);
            for (int i = 0; i < cells; i++) {
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(0, -2, 1);
                if (i < cells - 1) params.setMarginEnd(dp(10));
                row.addView(panelCards[start + i], params);
            }
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
            rowParams.topMargin = dp(12);
            panels.addView(row, rowParams);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips work if the view was destroyed; preview is the marker for a live view.
        if (preview == null) return;
        refresh();
        // Resyncs the sliders with values the editor activity may have changed; setProgress from
        // code reaches the listener with fromUser false, so the percent label updates without
        // writing the preferences again.
        sizeBar.setProgress(Math.round(LauncherPreferences.PREF_BUTTONSIZE) - 50);
        opacityBar.setProgress(Math.round(LauncherPreferences.PREF_ASTRA_CTRL_OPACITY * 100) - 30);
    }

    /**
     * Reads the global layout path and pushes it with the current size and opacity into the
     * preview, then rebuilds presets and profiles and re-checks controllers.
     */
    private void refresh() {
        if (preview == null) return;
        String current = LauncherPreferences.PREF_DEFAULTCTRL_PATH;
        activeLayout.setText("Diseño global · " + label(current));
        preview.setLayoutFile(current);
        preview.setControlAppearance(LauncherPreferences.PREF_BUTTONSIZE,
                LauncherPreferences.PREF_ASTRA_CTRL_OPACITY);
        refreshPresets();
        refreshProfiles();

        // Counts a device as a controller when its sources include the full gamepad bit or the
        // full joystick bit; the loop stops at the first match.
        boolean externalController = false;
        for (int id : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(id);
            if (device != null && ((device.getSources() & InputDevice.SOURCE_GAMEPAD)
                    == InputDevice.SOURCE_GAMEPAD
                    || (device.getSources() & InputDevice.SOURCE_JOYSTICK)
                    == InputDevice.SOURCE_JOYSTICK)) {
                externalController = true;
                break;
            }
        }
        gamepadStatus.setText(externalController
                ? "Mando detectado" : "Listo para conectar tu mando");
    }

    /**
     * Rebuilds every preset card from scratch; a card is marked active when its file name equals
     * the file name part of the global layout path, whatever folder that path is in.
     */
    private void refreshPresets() {
        if (presetBox == null) return;
        presetBox.removeAllViews();
        presetBox.setOrientation(wide ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        String current = filename(LauncherPreferences.PREF_DEFAULTCTRL_PATH);
        for (int i = 0; i < PRESETS.length; i++) {
            String[] preset = PRESETS[i];
            boolean active = preset[0].equals(current);
            LinearLayout card = panel();
            card.setBackground(surface(active));

            LinearLayout head = row();
            head.addView(text("Modo " + preset[1], 16, 0xFFFFFFFF, true), weight());
            head.addView(text(active ? "✓ Activo" : "Elegir", 11,
                    active ? AstraTheme.VIOLET_LIGHT : SECONDARY, false));
            card.addView(head);

            AstraControlPreview mini = new AstraControlPreview(requireContext());
            mini.setLayoutFile(new File(Tools.CTRLMAP_PATH, preset[0]).getAbsolutePath());
            // Mini previews always use 100% size and full opacity so they show the preset itself
            // rather than the user's appearance settings.
            mini.setControlAppearance(100f, 1f);
            mini.setCompact(true);
            LinearLayout.LayoutParams miniParams = new LinearLayout.LayoutParams(-1, -2);
            miniParams.topMargin = dp(10);
            card.addView(mini, miniParams);
            card.addView(body(preset[2]));

            card.setFocusable(true);
            card.setContentDescription("Modo " + preset[1] + ". " + preset[2]
                    + (active ? " Seleccionado" : ""));
            // Clicking a card goes through selectGlobal(), which refuses a preset file that is
            // missing on disk.
            card.setOnClickListener(v -> selectGlobal(new File(Tools.CTRLMAP_PATH, preset[0])));

            // Wide mode gives each card zero width and weight 1 so the three share the row
            // equally; narrow mode uses full width with no weight.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    wide ? 0 : -1, -2, wide ? 1 : 0);
            params.topMargin = dp(8);
            if (wide && i < PRESETS.length - 1) params.setMarginEnd(dp(10));
            presetBox.addView(card, params);
        }
    }

    /**
     * Reloads the profile store on each call, so changes saved elsewhere show up; any
     * RuntimeException while loading or reading replaces the list with a retry message.
     */
    private void refreshProfiles() {
        profileBox.removeAllViews();
        try {
            LauncherProfiles.load();
            List<Map.Entry<String, MinecraftProfile>> profiles =
                    new ArrayList<>(LauncherProfiles.mainProfileJson.profiles.entrySet());
            final String current =
                    LauncherPreferences.DEFAULT_PREF.getString("currentProfile", "");
            // Selected profile first, then the rest by name
            profiles.sort((first, second) -> {
                if (first.getKey().equals(second.getKey())) return 0;
                if (first.getKey().equals(current)) return -1;
                if (second.getKey().equals(current)) return 1;
                return profileName(first.getValue()).compareToIgnoreCase(
                        profileName(second.getValue()));
            });

            for (Map.Entry<String, MinecraftProfile> entry : profiles) {
                MinecraftProfile profile = entry.getValue();
                LinearLayout item = row();
                item.setBackground(surface(entry.getKey().equals(current)));
                item.setPadding(dp(10), dp(10), dp(10), dp(10));
                item.setMinimumHeight(dp(56));

                LinearLayout meta = column();
                meta.addView(text(profileName(profile), 14, 0xFFFFFFFF, false));
                // Second line shows the version id followed by " · " when present, then the
                // profile's layout name through label(), which turns no layout into "Global /
                // automático".
                meta.addView(text((profile.lastVersionId == null ? "" : profile.lastVersionId + " · ")
                        + label(profile.controlFile), 11, SECONDARY, false));
                item.addView(meta, weight());
                item.addView(text("›", 24, AstraTheme.VIOLET_LIGHT, false));
                // Opens the picker for this profile; the picker edits the profile object in place
                // and saves it.
                item.setOnClickListener(v -> chooseLayout(profile));
                item.setFocusable(true);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                params.topMargin = dp(6);
                profileBox.addView(item, params);
            }
        } catch (RuntimeException exception) {
            profileBox.addView(body("No se pudieron leer las instancias. Vuelve a abrir esta pantalla para intentarlo de nuevo."));
        }
    }

    /**
     * Builds two parallel lists where names[i] is shown and files[i] is the chosen file name; for
     * a profile the first entry has a null file meaning no per-profile layout.
     */
    private void chooseLayout(MinecraftProfile profile) {
        List<String> names = new ArrayList<>();
        List<String> files = new ArrayList<>();
        if (profile != null) {
            names.add("Usar la distribución global / automática");
            files.add(null);
        }
        for (String[] preset : PRESETS) {
            names.add(preset[1]);
            files.add(preset[0]);
        }
        File[] custom = new File(Tools.CTRLMAP_PATH).listFiles(file ->
                file.isFile() && file.getName().toLowerCase(Locale.ROOT).endsWith(".json"));
        if (custom != null) {
            Arrays.sort(custom, Comparator.comparing(File::getName, String.CASE_INSENSITIVE_ORDER));
            for (File file : custom) {
                // A custom file whose name equals a preset file is skipped, so each preset appears
                // once under its preset name.
                if (!files.contains(file.getName())) {
                    files.add(file.getName());
                    names.add(label(file.getName()) + " · Personalizado");
                }
            }
        }

        new AlertDialog.Builder(requireContext())
                .setTitle(profile == null ? "Diseño global" : "Controles de " + profileName(profile))
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    String filename = files.get(which);
                    if (profile == null) {
                        // In global mode every entry has a file name, so selectGlobal() checks the
                        // file and applies it.
                        selectGlobal(new File(Tools.CTRLMAP_PATH, filename));
                        return;
                    }
                    // A null file name (clearing the assignment) skips the existence check; any
                    // other name must still be a file in the layouts folder.
                    if (filename != null && !new File(Tools.CTRLMAP_PATH, filename).isFile()) {
                        notifyMissing();
                        return;
                    }
                    String before = profile.controlFile;
                    profile.controlFile = filename;
                    // If writing the profiles fails, the in-memory value is put back so the object
                    // matches what is on disk, and a toast reports it.
                    try {
                        LauncherProfiles.write();
                    } catch (RuntimeException exception) {
                        profile.controlFile = before;
                        Toast.makeText(requireContext(), "No se pudo guardar el perfil",
                                Toast.LENGTH_LONG).show();
                    }
                    // Runs after both success and failure so the list reloads from disk and shows
                    // the saved state.
                    refreshProfiles();
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }

    /**
     * Stores the absolute path both in the static field and under "defaultCtrl", then redraws
     * everything that depends on it.
     */
    private void selectGlobal(File layout) {
        if (!layout.isFile()) {
            notifyMissing();
            return;
        }
        LauncherPreferences.PREF_DEFAULTCTRL_PATH = layout.getAbsolutePath();
        LauncherPreferences.DEFAULT_PREF.edit()
                .putString("defaultCtrl", layout.getAbsolutePath()).apply();
        refresh();
    }

    private void notifyMissing() {
        Toast.makeText(requireContext(),
                "El diseño ya no está disponible. Abre el editor para guardarlo de nuevo.",
                Toast.LENGTH_LONG).show();
    }

    private String filename(String path) {
        return path == null ? "" : new File(path).getName();
    }

    /**
     * Example: "/ctrl/astra_compact.json" gives "Compacta"; "My.JSON" gives "My", since the check
     * ignores case and the last five characters are cut.
     */
    private String label(String path) {
        if (path == null || path.isEmpty()) return "Global / automático";
        String name = filename(path);
        for (String[] preset : PRESETS) {
            if (preset[0].equals(name)) return preset[1];
        }
        return name.toLowerCase(Locale.ROOT).endsWith(".json")
                ? name.substring(0, name.length() - 5) : name;
    }

    private String profileName(MinecraftProfile profile) {
        // Names that are null or only whitespace are shown as "Minecraft".
        return profile.name == null || profile.name.trim().isEmpty() ? "Minecraft" : profile.name;
    }

    private int dp(int value) { return AstraTheme.dp(requireContext(), value); }
    private LinearLayout column() { LinearLayout view = new LinearLayout(requireContext()); view.setOrientation(LinearLayout.VERTICAL); return view; }
    private LinearLayout row() { LinearLayout view = new LinearLayout(requireContext()); view.setGravity(Gravity.CENTER_VERTICAL); return view; }
    /**
     * Zero width with weight 1 makes the view take the remaining space in a horizontal row.
     */
    private LinearLayout.LayoutParams weight() { return new LinearLayout.LayoutParams(0, -2, 1); }
    private TextView text(String value, int sp, int color, boolean bold) {
        return AstraTheme.text(requireContext(), value, sp, color, bold);
    }
    private TextView body(String value) { TextView view = text(value, 12, SECONDARY, false); view.setPadding(0, dp(8), 0, dp(8)); view.setLineSpacing(dp(2), 1f); return view; }
    private LinearLayout panel() { LinearLayout view = column(); view.setBackground(surface(false)); view.setPadding(dp(14), dp(14), dp(14), dp(14)); return view; }
    /**
     * Diagonal gradient card background; the selected variant uses lighter stops and a violet
     * border instead of the brown one.
     */
    private GradientDrawable surface(boolean selected) { GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, selected ? new int[] {0xFF282044, 0xFF161326} : new int[] {0xFF1C1729, 0xFF120F1C}); drawable.setCornerRadius(dp(14)); drawable.setStroke(dp(1), selected ? AstraTheme.VIOLET_LIGHT : 0xFF655035); return drawable; }
    /**
     * Card header: a 22dp gold icon hidden from accessibility, followed by the bold title taking
     * the remaining width.
     */
    private View heading(String label, int iconRes) { LinearLayout view = row(); ImageView icon = new ImageView(requireContext()); icon.setImageResource(iconRes); icon.setColorFilter(AstraTheme.GOLD); icon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO); LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(22), dp(22)); iconParams.setMarginEnd(dp(8)); view.addView(icon, iconParams); view.addView(text(label, 16, 0xFFFFFFFF, true), weight()); return view; }
    /**
     * Sets a full-width, 46dp-high button with a 10dp top gap and 12sp text.
     */
    private void addButton(LinearLayout root, Button button) { button.setTextSize(12); LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, dp(46)); params.topMargin = dp(10); root.addView(button, params); }

    /**
     * Adds a label row with a percent readout and a SeekBar whose progress runs 0..max-min; the
     * start value is clamped into range, so for size 120 the progress is 70 and the readout shows
     * "120%".
     */
    private SeekBar slider(LinearLayout root, String label, int min, int max,
                           int value, IntSink sink) {
        LinearLayout head = row();
        head.setPadding(0, dp(10), 0, dp(2));
        head.addView(text(label, 13, 0xFFFFFFFF, false), weight());
        TextView amount = text(value + "%", 12, AstraTheme.VIOLET_LIGHT, false);
        head.addView(amount);
        root.addView(head);

        SeekBar bar = new SeekBar(requireContext());
        bar.setContentDescription(label);
        bar.setMax(max - min);
        bar.setProgress(Math.max(0, Math.min(max - min, value - min)));
        bar.setProgressTintList(ColorStateList.valueOf(AstraTheme.VIOLET_LIGHT));
        bar.setThumbTintList(ColorStateList.valueOf(AstraTheme.GOLD));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar unused, int progress, boolean fromUser) {
                amount.setText((min + progress) + "%");
                // Only touch-driven changes reach the sink; progress set from code updates the
                // label but saves nothing.
                if (fromUser) sink.accept(min + progress);
            }
            @Override public void onStartTrackingTouch(SeekBar unused) {}
            @Override public void onStopTrackingTouch(SeekBar unused) {}
        });
        root.addView(bar, new LinearLayout.LayoutParams(-1, dp(40)));
        return bar;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presetBox = null;
        profileBox = null;
        panels = null;
        preview = null;
        panelCards = null;
        columns = 0;
        activeLayout = null;
        gamepadStatus = null;
        sizeBar = null;
        opacityBar = null;
    }
}
