/*
 * Builds and runs a modal account screen for editing the display name and the game name, and for
 * linking or unlinking social sign-in providers. show creates the dialog, displays it, then calls
 * load. load fetches the user and each provider's status on the single io thread and hands the
 * result to the UI thread, where build or showError rebuild the root layout from scratch. Saving,
 * linking and unlinking all end by calling load again, so the screen always redraws from fresh
 * server data. Background results are dropped once the activity is destroyed or the dialog stops
 * showing.
 */
package org.cyrotor.mobile.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.cyrotor.engine.AstraEngine;
import org.cyrotor.mobile.cloud.AstraApiException;
import org.cyrotor.mobile.cloud.AstraCloudClient;
import org.cyrotor.mobile.cloud.AstraGuest;
import org.cyrotor.mobile.cloud.AstraSessionStore;

/**
 * “Mi cuenta Astra”: editar nombre visible + nombre de jugador (del juego),
 * y vincular/desvincular cuentas de Google/Discord
 * para entrar sin contraseña.
 *
 * Las llamadas a red van por un único hilo propio (io).
 */
public final class AstraProfileDialog {

    private final Activity act;
    private final Runnable onChanged;
    private final AstraCloudClient client;
    private final Dialog dialog;
    private final LinearLayout root;
    /**
     * A single worker thread runs the fetch, save and unlink requests one at a time, in the order
     * they were submitted. It is shut down on dismiss, and any task submitted after that is
     * rejected.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    /**
     * Handle of the social link flow in progress, or null. While it is non-null, a second link
     * cannot start, and dismissing the dialog cancels it.
     */
    private AstraSocialLogin.Handle linking;

    private AstraProfileDialog(Activity a, Runnable onChanged) {
        this.act = a;
        this.onChanged = onChanged;
        this.client = AstraSessionStore.client(a);
        this.dialog = new Dialog(a);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ScrollView scroll = new ScrollView(a);
        root = new LinearLayout(a);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(AstraTheme.panel(a));
        int p = AstraTheme.dp(a, 16);
        root.setPadding(p, p, p, p);
        scroll.addView(root);
        dialog.setContentView(scroll);

        // Dismissal is the only teardown. It cancels a running link and interrupts queued or
        // running network work, so any callback that lands later finds the dialog not showing and
        // returns early.
        dialog.setOnDismissListener(d -> {
            if (linking != null) linking.cancel();
            io.shutdownNow();
        });

        Window w = dialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int maxWidth = AstraTheme.dp(a, 400);
            int screenWidth = a.getResources().getDisplayMetrics().widthPixels;
            // The width is the smaller of 400dp and the screen width minus 24dp. On a 360dp-wide
            // screen this gives 336dp, leaving a 12dp margin on each side.
            w.setLayout(Math.min(maxWidth, screenWidth - AstraTheme.dp(a, 24)),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            w.setGravity(Gravity.CENTER);
        }
    }

    public static void show(Activity activity, Runnable onChanged) {
        AstraProfileDialog d = new AstraProfileDialog(activity, onChanged);
        // The dialog must be showing before load runs, because load's UI-thread callback returns
        // early unless dialog.isShowing() is true.
        d.dialog.show();
        d.load();
    }

    private void load() {
        // Clears whatever was on screen (the previous form or an error) and shows a placeholder
        // until the background fetch finishes.
        root.removeAllViews();
        root.addView(AstraTheme.text(act, "Mi cuenta Astra", 16, Color.WHITE, true));
        root.addView(AstraTheme.text(act, "Cargando…", 13, AstraTheme.MUTED, false));

        // Estado de cada proveedor social, consultado por separado.
        try {
            // If dismissal has already shut the executor down, execute throws
            // RejectedExecutionException, and the catch below silently skips the reload.
            io.execute(() -> {
                JsonObject me = null;
                JsonObject[] providers = new JsonObject[PROVIDERS.length];
                String error = null;
                try {
                    // A failed /me call aborts the whole fetch and leaves me null, which routes to
                    // showError. A failed query for one provider only nulls out that provider's
                    // slot.
                    me = client.me().getAsJsonObject("user");
                    for (int i = 0; i < PROVIDERS.length; i++) {
                        try {
                            providers[i] = client.socialStatus(PROVIDERS[i]);
                        } catch (AstraApiException ex) {
                            providers[i] = null; // se oculta ese proveedor
                        }
                    }
                } catch (AstraApiException e) {
                    error = clean(e);
                }
                String finalError = error;
                JsonObject meData = me;
                // The result is applied on the UI thread. providers may hold nulls, which build
                // treats as hidden providers.
                act.runOnUiThread(() -> {
                    if (act.isDestroyed() || !dialog.isShowing()) return;
                    if (meData == null) {
                        showError(finalError);
                        return;
                    }
                    build(meData, providers);
                });
            });
        } catch (RejectedExecutionException ignored) {
        }
    }

    private void showError(String error) {
        root.removeAllViews();
        root.addView(AstraTheme.text(act, "Mi cuenta Astra", 16, Color.WHITE, true));
        // When /me returns no user object without throwing, error stays null and the generic
        // message is shown.
        TextView err = AstraTheme.text(act, error == null ? "No se pudo cargar tu cuenta." : error, 13,
                AstraTheme.ERROR, false);
        err.setPadding(0, AstraTheme.dp(act, 8), 0, AstraTheme.dp(act, 8));
        root.addView(err);
        Button retry = AstraTheme.ghostButton(act, "Reintentar");
        // Retrying reruns the full fetch, starting again from the placeholder.
        retry.setOnClickListener(v -> load());
        root.addView(retry, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AstraTheme.dp(act, 44)));
    }

    private void build(JsonObject me, JsonObject[] providers) {
        root.removeAllViews();
        // Missing fields become "". These original values are what the save handler compares
        // against to detect changes.
        String displayName = stringOrEmpty(me, "name");
        String username = stringOrEmpty(me, "username");

        root.addView(AstraTheme.text(act, "Mi cuenta Astra", 16, Color.WHITE, true));
        root.addView(AstraTheme.text(act, stringOrEmpty(me, "email"), 12, AstraTheme.MUTED, false));

        // --- nombre visible ---
        root.addView(label("Nombre visible"));
        EditText nameInput = AstraTheme.input(act, "Nombre visible", InputType.TYPE_CLASS_TEXT);
        nameInput.setText(displayName);
        // Caps the display name at 100 characters.
        nameInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(100)});
        root.addView(nameInput);

        // --- nombre de jugador (el del juego) ---
        root.addView(label("Nombre de jugador (el de Minecraft)"));
        EditText usernameInput = AstraTheme.input(act, "Nombre de jugador",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        usernameInput.setText(username);
        // Solo se limita a 16 si el nombre actual ya es un nombre de juego válido.
        if (AstraEngine.isValidGameName(username))
            usernameInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(16)});
        // Mientras no se pueda cambiar todavía, el campo queda deshabilitado.
        Long nextChangeAt = nextChange(me);
        // The field is locked only when the server sent a parseable next-change time that is still
        // in the future. A missing or unparseable value leaves the field editable.
        boolean coolingDown = nextChangeAt != null && nextChangeAt > System.currentTimeMillis();
        usernameInput.setEnabled(!coolingDown);
        usernameInput.setAlpha(coolingDown ? 0.6f : 1f);
        root.addView(usernameInput);
        String hint = "Es tu nombre dentro de Minecraft, para iniciar sesión y para tus skins "
                + "(3 a 16 letras, números o _). Se puede cambiar una vez cada 30 días y el "
                + "nombre anterior queda reservado ese tiempo. En servidores sin premium, "
                + "cambiarlo te hace aparecer como otro jugador (inventario y mundos distintos).";
        // Appends the unlock date in the device's medium date format.
        if (coolingDown) {
            hint += " Podrás cambiarlo el "
                    + java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM)
                    .format(new java.util.Date(nextChangeAt)) + ".";
        }
        TextView note = AstraTheme.text(act, hint, 11, AstraTheme.MUTED, false);
        note.setPadding(0, AstraTheme.dp(act, 6), 0, 0);
        root.addView(note);

        // One status line is shared by save-validation messages and server errors.
        TextView status = AstraTheme.text(act, "", 13, AstraTheme.ERROR, false);
        status.setPadding(0, AstraTheme.dp(act, 8), 0, 0);
        root.addView(status);

        Button save = AstraTheme.primaryButton(act, "Guardar");
        LinearLayout.LayoutParams saveLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, AstraTheme.dp(act, 46));
        saveLp.topMargin = AstraTheme.dp(act, 8);
        root.addView(save, saveLp);
        save.setOnClickListener(v -> {
            String newName = nameInput.getText().toString().trim();
            String newUsername = usernameInput.getText().toString().trim();
            // Solo se envía lo que de verdad cambió.
            if (newName.equals(displayName)) newName = null;
            if (newUsername.equals(username)) newUsername = null;
            // Order matters here: an unchanged field becomes null before validation. So an old
            // username that is not a valid game name can be kept as is, and only an edited value
            // must pass isValidGameName. Clearing the display name to empty is rejected.
            if (newName != null && newName.isEmpty()) {
                fail(status, "Escribe un nombre visible.");
                return;
            }
            if (newUsername != null && !AstraEngine.isValidGameName(newUsername)) {
                fail(status, "Nombre de jugador: 3 a 16 letras, números o _.");
                return;
            }
            // Both values being null means nothing differs after trimming.
            if (newName == null && newUsername == null) {
                fail(status, "No hay cambios que guardar.");
                return;
            }
            // The button is disabled while the request is in flight. It is re-enabled only on
            // error, because success rebuilds the whole view with a new button.
            save.setEnabled(false);
            save.setAlpha(0.5f);
            status.setText("");
            final String saveName = newName, saveUsername = newUsername;
            io.execute(() -> {
                String err = null;
                try {
                    // updateProfile receives null for whichever field did not change.
                    client.updateProfile(saveName, saveUsername);
                } catch (AstraApiException e) {
                    err = clean(e);
                }
                String finalErr = err;
                act.runOnUiThread(() -> {
                    if (act.isDestroyed() || !dialog.isShowing()) return;
                    if (finalErr != null) {
                        save.setEnabled(true);
                        save.setAlpha(1f);
                        fail(status, finalErr);
                        return;
                    }
                    Toast.makeText(act, "Cambios guardados.", Toast.LENGTH_SHORT).show();
                    // Si cambió el nombre de jugador, se añade y selecciona esa cuenta de juego.
                    if (saveUsername != null) followGameAccount(saveUsername);
                    // Notifies the caller, then rebuilds from fresh server data. This also
                    // refreshes the cooldown state of the username field.
                    if (onChanged != null) onChanged.run();
                    load();
                });
            });
        });

        // --- proveedores sociales para iniciar sesión: por cada uno,
        // estado + vincular/desvincular en su propia fila ---
        boolean anyProvider = false;
        // The separator and section header are added only if at least one provider passes shows.
        for (int i = 0; i < PROVIDERS.length; i++)
            if (shows(providers[i])) anyProvider = true;
        if (anyProvider) {
            View sep = new View(act);
            sep.setBackgroundColor(0x22FFFFFF);
            LinearLayout.LayoutParams sepLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            sepLp.topMargin = AstraTheme.dp(act, 14);
            sepLp.bottomMargin = AstraTheme.dp(act, 8);
            root.addView(sep, sepLp);

            root.addView(AstraTheme.text(act, "Inicio de sesión rápido", 14, Color.WHITE, true));
            // One status line is shared by all provider rows and placed after them. startLink
            // writes progress to it in gold and errors in red.
            TextView linkStatus = AstraTheme.text(act, "", 12, AstraTheme.GOLD, false);
            for (int i = 0; i < PROVIDERS.length; i++) {
                if (shows(providers[i]))
                    root.addView(providerRow(PROVIDERS[i], providers[i], linkStatus));
            }
            root.addView(linkStatus);
        }

        TextView close = AstraTheme.link(act, "Cerrar");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close);
    }

    private View providerRow(String p, JsonObject status, TextView linkStatus) {
        // flag returns false for a null status, so a missing status counts as unlinked.
        boolean linked = flag(status, "linked");
        LinearLayout row = new LinearLayout(act);
        row.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = AstraTheme.dp(act, 8);
        row.setLayoutParams(lp);

        LinearLayout texts = new LinearLayout(act);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(AstraTheme.text(act, AstraSocialLogin.label(p), 14, Color.WHITE, false));
        String who = "";
        // The linked account's details sit under a key named after the provider itself, for
        // example status.google for google. The name is preferred, falling back to the email.
        JsonObject account = linked && status.has(p) && status.get(p).isJsonObject()
                ? status.getAsJsonObject(p) : null;
        if (account != null) {
            String n = stringOrEmpty(account, "name");
            who = n.isEmpty() ? stringOrEmpty(account, "email") : n;
        }
        texts.addView(AstraTheme.text(act, linked ? "Vinculado" + (who.isEmpty() ? "" : " · " + who)
                : "Sin vincular", 11, linked ? AstraTheme.GOLD : AstraTheme.MUTED, false));
        // A weight of 1 with zero width gives the text column all the space left beside the fixed
        // 110dp button.
        row.addView(texts, new LinearLayout.LayoutParams(0, -2, 1f));

        Button action = AstraTheme.ghostButton(act, linked ? "Desvincular" : "Vincular");
        action.setTextSize(12f);
        row.addView(action, new LinearLayout.LayoutParams(AstraTheme.dp(act, 110),
                AstraTheme.dp(act, 38)));
        // linked is captured when the row is built. A change in state only shows after load
        // rebuilds the row.
        action.setOnClickListener(v -> {
            if (linked) confirmUnlink(p, status);
            else startLink(p, action, linkStatus);
        });
        return row;
    }

    private void startLink(String provider, Button b, TextView linkStatus) {
        if (linking != null) return; // ya hay un enlace en curso
        // The button stays disabled for the whole link flow. onDone replaces it by reloading, and
        // onError re-enables it.
        b.setEnabled(false);
        b.setAlpha(0.5f);
        linkStatus.setTextColor(AstraTheme.GOLD);
        linkStatus.setText("Abriendo el navegador…");
        // Both onDone and onError reset linking to null, which allows the next link attempt. A
        // cancelled flow does not reset it, but it is cancelled only on dismiss.
        linking = AstraSocialLogin.link(act, client, provider, new AstraSocialLogin.Callback() {
            @Override
            public void onWaiting(String message, String helper) {
                linkStatus.setText(message);
            }

            @Override
            public void onDone() {
                linking = null;
                Toast.makeText(act, AstraSocialLogin.label(provider) + " vinculado.",
                        Toast.LENGTH_SHORT).show();
                // Qualified to reach the dialog's own load from inside the anonymous callback.
                AstraProfileDialog.this.load();
            }

            @Override
            public void onError(String message) {
                linking = null;
                b.setEnabled(true);
                b.setAlpha(1f);
                fail(linkStatus, message);
            }
        });
    }

    private void confirmUnlink(String provider, JsonObject status) {
        String label = AstraSocialLogin.label(provider);
        // When the account was originally created through this provider, the confirmation adds
        // advice on setting a password first.
        String extra = flag(status, "created_account")
                ? " (tu cuenta se creó con " + label + ": antes usa «¿Olvidaste tu contraseña?» "
                + "en la pantalla de inicio de sesión para poner una)" : "";
        new AlertDialog.Builder(act)
                .setTitle("Desvincular " + label)
                .setMessage("Seguirás pudiendo entrar con tu contraseña" + extra + ".")
                .setPositiveButton("Desvincular", (d, w) -> io.execute(() -> {
                    String err = null;
                    try {
                        client.socialUnlink(provider);
                    } catch (AstraApiException e) {
                        err = clean(e);
                    }
                    String finalErr = err;
                    act.runOnUiThread(() -> {
                        if (act.isDestroyed() || !dialog.isShowing()) return;
                        if (finalErr != null) {
                            Toast.makeText(act, finalErr, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(act, label + " desvinculado.", Toast.LENGTH_SHORT).show();
                        }
                        load();
                    });
                }))
                .setNegativeButton("Cancelar", null)
                .show();
    }

    /** Siguiente paso tras cambiar el nombre de jugador en el servidor:
     *  añade esa cuenta si falta y la selecciona. */
    private void followGameAccount(String displayName) {
        // A null conversion result means there is no game name to follow, so nothing is added or
        // selected.
        String user = AstraGuest.toMinecraftName(displayName);
        if (user == null) return;
        // Adds the offline account only if that name is absent, which avoids duplicates.
        if (!AstraEngine.accountNames().contains(user))
            AstraEngine.addOfflineAccount(user);
        // Selection runs 500 ms after the add, and onChanged fires again afterwards so the caller
        // sees the newly selected account.
        root.postDelayed(() -> {
            AstraEngine.selectAccount(user);
            if (onChanged != null) onChanged.run();
        }, 500);
    }

    /** Proveedores sociales soportados, en orden de aparición. */
    private static final String[] PROVIDERS = {"google", "discord"};

    /** Mostrar el proveedor solo si está vinculado o disponible. */
    private boolean shows(JsonObject status) {
        // A provider is hidden when its status query failed (null) or when it is neither linked
        // nor available.
        return status != null && (flag(status, "linked") || flag(status, "available"));
    }

    private TextView label(String s) {
        TextView t = AstraTheme.text(act, s, 12, AstraTheme.VIOLET_LIGHT, false);
        t.setPadding(0, AstraTheme.dp(act, 12), 0, 0);
        return t;
    }

    private static void fail(TextView t, String msg) {
        // Always resets the color to the error color, since startLink may have left the line gold.
        t.setTextColor(AstraTheme.ERROR);
        t.setText(msg);
    }

    /**
     * network_error always maps to the fixed offline text. For validation_failed, the generic
     * prefix is stripped when more text follows it, so "Los datos enviados no son válidos. Nombre
     * en uso" becomes "Nombre en uso". Otherwise the message is returned as is, or a fallback when
     * it is null.
     */
    private static String clean(AstraApiException e) {
        String m = e.getMessage() == null ? "Error de AstraCloud" : e.getMessage();
        String prefix = "Los datos enviados no son válidos.";
        if ("validation_failed".equals(e.code) && m.startsWith(prefix) && m.length() > prefix.length())
            m = m.substring(prefix.length()).trim();
        if ("network_error".equals(e.code)) return "Sin conexión con AstraCloud. Revisa tu internet.";
        return m;
    }

    private static boolean flag(JsonObject o, String key) {
        // True only for a present primitive that reads as true. Gson parses string primitives, so
        // the text "true" also counts.
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
    }

    private static String stringOrEmpty(JsonObject o, String key) {
        // Arrays, objects, JSON nulls and missing keys all give "". Numbers and booleans come back
        // in their string form.
        return (o != null && o.has(key) && !o.get(key).isJsonNull() && o.get(key).isJsonPrimitive())
                ? o.get(key).getAsString() : "";
    }

    /** username_next_change del /me en milisegundos, o null si falta o no se puede leer. */
    private static Long nextChange(JsonObject me) {
        // Expects seconds precision plus a zone offset such as Z or +02:00. Text that does not
        // match, and any runtime error while parsing, yields null, which leaves the field
        // unlocked.
        String raw = stringOrEmpty(me, "username_next_change");
        if (raw.isEmpty()) return null;
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX",
                    Locale.US).parse(raw).getTime();
        } catch (java.text.ParseException | RuntimeException e) {
            return null;
        }
    }
}
