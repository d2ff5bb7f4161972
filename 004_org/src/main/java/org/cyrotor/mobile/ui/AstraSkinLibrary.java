/*
 * Shows a dialog that lists the user's Astra Cloud skins as a four-column grid of face thumbnails
 * and lets them activate one. show opens the dialog on the UI thread. A background thread then
 * fetches the skin list and, one skin at a time, downloads its texture, crops the face and posts a
 * card to the grid. Tapping a card runs choose, which activates the skin on the server from
 * another thread and only then dismisses the dialog and hands the PNG bytes and model to the
 * Callback. The upload and local buttons go straight to the Callback.
 */
package org.cyrotor.mobile.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.cyrotor.mobile.cloud.AstraCloudClient;
import org.cyrotor.mobile.cloud.AstraSessionStore;

/** The user's skin library: pick which uploaded Astra Cloud skin to activate. */
final class AstraSkinLibrary {

    /**
     * Results reach the caller on the UI thread: onSelected after the server accepts the choice,
     * and onUpload and onLocal from the dialog's two extra buttons.
     */
    interface Callback {
        void onSelected(byte[] data, String model);
        void onUpload();
        void onLocal();
    }

    private AstraSkinLibrary() {}

    static void show(Activity act, Callback callback) {
        float dp = act.getResources().getDisplayMetrics().density;
        // One client serves the list fetch, the texture URLs and the later selectSkin call.
        AstraCloudClient client = AstraSessionStore.client(act);

        LinearLayout content = new LinearLayout(act);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding((int) (16 * dp), (int) (8 * dp), (int) (16 * dp), 0);
        TextView status = new TextView(act);
        status.setText("Cargando tus skins…");
        status.setPadding(0, (int) (6 * dp), 0, (int) (10 * dp));
        content.addView(status);
        GridLayout grid = new GridLayout(act);
        grid.setColumnCount(4);
        ScrollView scroll = new ScrollView(act);
        scroll.addView(grid);
        // The grid scrolls inside a fixed area 190 dp tall, so a long library does not make the
        // dialog grow.
        content.addView(scroll,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (190 * dp)));

        AlertDialog dialog = new AlertDialog.Builder(act)
                .setTitle("Tus skins de Astra Cloud")
                .setView(content)
                .setPositiveButton("Subir desde el dispositivo", (d, w) -> callback.onUpload())
                .setNeutralButton("Solo en este equipo", (d, w) -> callback.onLocal())
                .setNegativeButton("Cerrar", null)
                .show();

        // Network and decoding work runs on this thread; every view change is posted back with
        // runOnUiThread.
        new Thread(() -> {
            JsonArray skins;
            try {
                skins = client.cosmeticSkins();
            } catch (Exception e) {
                // Any failure fetching the list leaves the grid empty and replaces the status
                // text; the dialog stays open with its buttons.
                act.runOnUiThread(() -> status.setText(
                        "No se pudo cargar tu biblioteca. Puedes subir una skin o guardarla solo aquí."));
                return;
            }
            act.runOnUiThread(() -> status.setText(
                    skins.size() == 0 ? "Todavía no tienes skins en la nube. Sube la primera." : "Toca una skin para usarla."));
            // Skins are handled in order, one download at a time, so cards appear one by one.
            for (JsonElement element : skins) {
                // Entries that are not objects, that lack a sha256, or whose texture download
                // returns null are skipped with no card or message.
                if (!element.isJsonObject()) continue;
                JsonObject skin = element.getAsJsonObject();
                String sha256 = jsonString(skin, "sha256");
                if (sha256 == null) continue;
                byte[] png = AstraImages.fetchBytes(client.textureUrl(sha256));
                if (png == null) continue;
                // Decoding and cropping happen on this worker thread, so only the finished 64x64
                // bitmap reaches the UI thread.
                Bitmap avatar = face(png);
                act.runOnUiThread(() -> {
                    // Cards that arrive after the dialog has closed are dropped, but the loop
                    // keeps fetching the remaining skins.
                    if (!dialog.isShowing()) return;
                    grid.addView(card(act, dp, skin, avatar,
                            () -> choose(act, client, skin, png, dialog, callback)));
                });
            }
        }, "astra-skin-library").start();
    }

    private static void choose(Activity act, AstraCloudClient client, JsonObject skin,
                               byte[] data, AlertDialog dialog, Callback callback) {
        Toast.makeText(act, "Activando skin…", Toast.LENGTH_SHORT).show();
        new Thread(() -> {
            try {
                // A missing or non-numeric id throws here and lands in the catch, which shows the
                // error toast instead of selecting.
                client.selectSkin(skin.get("id").getAsLong());
                // Any model other than "slim", including a missing one, is reported as "default".
                String model = "slim".equals(jsonString(skin, "model")) ? "slim" : "default";
                act.runOnUiThread(() -> {
                    // The dialog is dismissed and the callback fired only after the server call
                    // has succeeded.
                    dialog.dismiss();
                    callback.onSelected(data, model);
                });
            } catch (Exception e) {
                act.runOnUiThread(() -> Toast.makeText(act,
                        "No se pudo activar la skin: " + e.getMessage(), Toast.LENGTH_LONG).show());
            }
        }, "astra-skin-select").start();
    }

    private static View card(Activity act, float dp, JsonObject skin,
                             Bitmap avatar, Runnable onClick) {
        LinearLayout item = new LinearLayout(act);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (6 * dp);
        item.setPadding(pad, pad, pad, pad);
        // A missing, null or non-primitive "active" field leaves the card plain; only a primitive
        // that reads as true highlights it.
        boolean active = skin.has("active") && skin.get("active").isJsonPrimitive()
                && skin.get("active").getAsBoolean();
        if (active) item.setBackgroundColor(0x338B7CFF);
        ImageView face = new ImageView(act);
        BitmapDrawable drawable = new BitmapDrawable(act.getResources(), avatar);
        drawable.setFilterBitmap(false); // crisp skin pixels
        face.setImageDrawable(drawable);
        item.addView(face, new LinearLayout.LayoutParams((int) (52 * dp), (int) (52 * dp)));
        TextView label = new TextView(act);
        String name = jsonString(skin, "name");
        // Unnamed skins show "Skin", and the active one gets a check mark appended.
        label.setText((name != null ? name : "Skin") + (active ? " ✓" : ""));
        label.setTextSize(11);
        label.setMaxLines(1);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setMaxWidth((int) (76 * dp));
        item.addView(label);
        item.setOnClickListener(view -> onClick.run());
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.setMargins((int) (3 * dp), (int) (3 * dp), (int) (3 * dp), (int) (3 * dp));
        item.setLayoutParams(params);
        return item;
    }

    /** Crop the front face (and hat layer) out of a skin into a 64x64 avatar. */
    private static Bitmap face(byte[] png) {
        Bitmap skin = BitmapFactory.decodeByteArray(png, 0, png.length);
        Bitmap avatar = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // An undecodable PNG yields the blank, transparent 64x64 bitmap rather than null.
        if (skin == null) return avatar;
        // Scales the standard 64-wide coordinates to the texture width: a 64 px skin gives ratio 1
        // and the face square 8..16, and a 128 px skin gives ratio 2 and 16..32.
        float ratio = skin.getWidth() / 64f;
        Canvas canvas = new Canvas(avatar);
        Paint paint = new Paint();
        paint.setFilterBitmap(false); // nearest-neighbour: crisp, unblurred pixels
        int face = (int) (8 * ratio), right = (int) (16 * ratio);
        canvas.drawBitmap(skin, new Rect(face, face, right, right), new Rect(0, 0, 64, 64), paint);
        // The hat layer sits at x 40..48 on the same rows and is drawn over the face, so its
        // transparent pixels let the face show through.
        canvas.drawBitmap(skin, new Rect((int) (40 * ratio), face, (int) (48 * ratio), right),
                new Rect(0, 0, 64, 64), paint);
        return avatar;
    }

    private static String jsonString(JsonObject object, String name) {
        // Returns null for a missing key, a JSON null, or an object or array value; numbers and
        // booleans come back as strings.
        return object.has(name) && !object.get(name).isJsonNull() && object.get(name).isJsonPrimitive()
                ? object.get(name).getAsString() : null;
    }
}
