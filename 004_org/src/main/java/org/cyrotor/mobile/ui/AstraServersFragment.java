/*
 * Shows published modpacks as a scrollable list of cards. onCreateView builds a fixed header, a
 * status line and an empty list, then load fetches the modpacks on a new background thread and
 * posts the outcome back to the fragment's view. On failure, the status line becomes a
 * tap-to-retry target that calls load again. On success, the list is rebuilt with one card per
 * pack, and tapping a card opens AstraPackDialog with that pack's JSON.
 */
package org.cyrotor.mobile.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.telvira.pojavlaunch.R;

import org.cyrotor.mobile.cloud.AstraApiException;
import org.cyrotor.mobile.cloud.AstraSessionStore;

/** Pestaña Servidores: los modpacks publicados en AstraCloud. */
public class AstraServersFragment extends Fragment {
    public static final String TAG = "ASTRA_SERVERS";
    private LinearLayout list;
    private TextView status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = requireContext();
        ScrollView scroll = new ScrollView(ctx);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = AstraTheme.dp(ctx, 18);
        root.setPadding(pad, AstraTheme.dp(ctx, 14), pad, pad);
        scroll.addView(root);

        root.addView(AstraTheme.text(ctx, "Servidores", 30, Color.WHITE, true));
        root.addView(AstraTheme.text(ctx, "Modpacks y servidores del ecosistema Astra",
                13, AstraTheme.MUTED, false));

        status = AstraTheme.text(ctx, "Cargando…", 14, AstraTheme.MUTED, false);
        status.setPadding(0, AstraTheme.dp(ctx, 16), 0, 0);
        root.addView(status);

        list = new LinearLayout(ctx);
        list.setOrientation(LinearLayout.VERTICAL);
        root.addView(list);

        // status and list must already be assigned here, because load writes to status right away
        // and later to list.
        load();
        return scroll;
    }

    private void load() {
        // Contexto de aplicación para la llamada en segundo plano.
        Context ctx = requireContext().getApplicationContext();
        status.setText("Cargando…");
        // Clears the retry handler so that a tap during loading cannot start a second fetch.
        status.setOnClickListener(null);
        status.setClickable(false);
        new Thread(() -> {
            JsonArray packs = null;
            // This default message covers a RuntimeException, which is swallowed. An
            // AstraApiException replaces it with the offline text, and success clears it.
            String error = "No se pudo cargar la lista. Toca aquí para reintentar.";
            try {
                packs = AstraSessionStore.client(ctx).modpacks();
                error = null;
            } catch (AstraApiException e) {
                error = "Sin conexión con AstraCloud. Toca aquí para reintentar.";
            } catch (RuntimeException ignored) {
            }
            // getView is read on the worker thread, and if the view is gone the result is
            // discarded. isAdded is checked again on the UI thread because the fragment may detach
            // between the post and the run.
            View anchor = getView();
            if (anchor == null) return;
            JsonArray result = packs;
            String finalError = error;
            anchor.post(() -> {
                if (!isAdded()) return;
                if (result == null) {
                    status.setText(finalError);
                    status.setOnClickListener(v -> load());
                    return;
                }
                // An empty array shows the "no modpacks yet" message. The list is cleared only on
                // success, so a failed retry keeps the earlier cards.
                status.setText(result.size() == 0 ? "Todavía no hay modpacks publicados." : "");
                list.removeAllViews();
                for (JsonElement e : result) {
                    try {
                        // An element that is not an object, or a pack whose fields make card
                        // throw, is skipped, and the remaining packs still render.
                        list.addView(card(e.getAsJsonObject()));
                    } catch (RuntimeException ignore) {
                    }
                }
            });
        }, "astra-servers").start();
    }

    private View card(JsonObject pack) {
        Context ctx = requireContext();
        LinearLayout card = new LinearLayout(ctx);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setBackgroundResource(R.drawable.astra_card);
        int pad = AstraTheme.dp(ctx, 14);
        card.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = AstraTheme.dp(ctx, 12);
        card.setLayoutParams(lp);

        ImageView icon = new ImageView(ctx);
        icon.setLayoutParams(new LinearLayout.LayoutParams(AstraTheme.dp(ctx, 56), AstraTheme.dp(ctx, 56)));
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon.setBackgroundResource(R.drawable.astra_chip);
        // icon_url is "" when missing or null; what AstraImages does with that is up to it.
        AstraImages.load(jsonString(pack, "icon_url"), icon);
        card.addView(icon);

        LinearLayout col = new LinearLayout(ctx);
        col.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(0, -2, 1f);
        clp.setMarginStart(AstraTheme.dp(ctx, 12));
        card.addView(col, clp);

        col.addView(AstraTheme.text(ctx, jsonString(pack, "name"), 17, Color.WHITE, true));
        col.addView(AstraTheme.text(ctx, "Minecraft " + jsonString(pack, "minecraft_version")
                        + " · " + jsonString(pack, "loader") + " " + jsonString(pack, "loader_version"),
                12, AstraTheme.VIOLET_LIGHT, false));
        // The owner part is appended only when owner is a JSON object, so a missing or null owner
        // shows just the version.
        JsonObject owner = pack.has("owner") && pack.get("owner").isJsonObject()
                ? pack.getAsJsonObject("owner") : null;
        col.addView(AstraTheme.text(ctx, "v" + jsonString(pack, "latest_stable")
                        + (owner != null ? " · por " + jsonString(owner, "username") : ""),
                12, AstraTheme.MUTED, false));

        // The click handler captures this pack's JSON object and passes it straight to the dialog.
        card.setOnClickListener(v -> AstraPackDialog.show(requireActivity(), pack));
        return card;
    }

    private static String jsonString(JsonObject o, String field) {
        // A JSON null or missing key gives "". An object value makes getAsString throw, and load's
        // catch then skips that card.
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
