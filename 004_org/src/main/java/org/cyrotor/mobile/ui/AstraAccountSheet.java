/*
 * Builds a dialog pinned to the top end of the screen that lists the game accounts in one column
 * and the Astra Cloud session in another. show creates the dialog, a scroll container and one
 * State object, then build clears the container and fills both columns again. Every action that
 * changes what is displayed calls build on that same container, so the sheet redraws in place:
 * removing or adding an account, social sign-in progress, and the arrival of the provider list.
 * State keeps the pending social sign-in, its waiting text and its error across these rebuilds.
 * The provider flags are static, so they are shared by every sheet in the process.
 */
package org.cyrotor.mobile.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import java.util.List;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.fragments.MicrosoftLoginFragment;
import net.telvira.pojavlaunch.value.MinecraftAccount;

import org.cyrotor.engine.AstraEngine;
import org.cyrotor.mobile.cloud.AstraApiException;
import org.cyrotor.mobile.cloud.AstraGuest;
import org.cyrotor.mobile.cloud.AstraSessionStore;
import org.cyrotor.mobile.cloud.AstraTokens;

/**
 * Centro unico de cuenta del launcher. En pantallas anchas muestra las dos
 * secciones lado a lado y en las estrechas una encima de la otra.
 *
 *  - Cuenta de juego: lista de cuentas Minecraft offline y Microsoft,
 *    cambiar/quitar, anadir una offline o iniciar sesion con Microsoft.
 *  - Astra Cloud: estado de la sesion de marca y acceso a "Mi cuenta"
 *    o inicio de sesion con correo / Google / Discord.
 */
public final class AstraAccountSheet {
    /**
     * Everything is static, and the private constructor keeps the class from being instantiated.
     */
    private AstraAccountSheet() {}

    /** @param changed se llama cuando cambia la cuenta (puede ser null). */
    public static void show(Activity act, Runnable changed) {
        // The root layout is the container that build empties and refills on each re-render; the
        // ScrollView around it lets tall content scroll.
        Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ScrollView scroll = new ScrollView(act);
        LinearLayout root = new LinearLayout(act);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(AstraTheme.panel(act));
        int pad = AstraTheme.dp(act, 16);
        root.setPadding(pad, pad, pad, pad);
        scroll.addView(root);
        dialog.setContentView(scroll);

        // Estado de la sesion social en curso (espera + error),
        // compartido entre reconstrucciones del panel.
        State state = new State();
        // Closing the sheet by any route cancels a pending social sign-in. Clearing the field
        // means the state no longer counts as busy.
        dialog.setOnDismissListener(d -> {
            if (state.social != null) state.social.cancel();
            state.social = null;
        });
        build(act, dialog, root, changed, state);

        // The flag only becomes true after a successful fetch, so after a failed fetch each later
        // show tries again. Until the fetch succeeds, the sheet renders with the defaults, which
        // show both provider buttons. The re-render is skipped if the dialog was closed in the
        // meantime.
        if (!sProvidersLoaded) {
            loadProviders(act, () -> { // re-render cuando lleguen los proveedores
                if (dialog.isShowing()) build(act, dialog, root, changed, state);
            });
        }

        Window w = dialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            boolean wide = isWide(act);
            // The width is the smaller of a fixed cap (760 when wide, 380 otherwise, via
            // AstraTheme.dp) and the display width minus a 24 margin. For example, if the
            // margin-reduced display width is below the cap, that smaller value is used, so the
            // sheet stays inside the screen edges.
            int width = Math.min(AstraTheme.dp(act, wide ? 760 : 380),
                act.getResources().getDisplayMetrics().widthPixels - AstraTheme.dp(act, 24));
            w.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With TOP|END gravity, the y offset moves the window down from the top and the x
            // offset moves it in from the end edge. These attributes are set before show so the
            // first layout uses them.
            w.setGravity(Gravity.TOP | Gravity.END);
            w.getAttributes().y = AstraTheme.dp(act, 60);
            w.getAttributes().x = AstraTheme.dp(act, 12);
        }
        dialog.show();
    }

    private static boolean isWide(Activity act) {
        // The 600 test reads the current configuration on each call, so a rebuild after a width
        // change picks the matching layout.
        return act.getResources().getConfiguration().screenWidthDp >= 600;
    }

    /**
     * A non-null social means a sign-in is in progress and the provider buttons are disabled. A
     * non-null waiting adds the progress text and a Cancel link. A non-null error is shown in
     * error colour under them.
     */
    private static final class State {
        AstraSocialLogin.Handle social;
        String waiting;
        String error;
    }

    // Proveedores sociales que el backend tiene habilitados. El boton se
    // oculta si el proveedor no esta habilitado.
    private static volatile boolean sGoogle = true, sDiscord = true;
    /**
     * Written on the loader thread and read on the UI thread, hence volatile.
     */
    private static volatile boolean sProvidersLoaded;

    /**
     * Runs providers() on its own thread. A missing key hides that provider. Any AstraApiException
     * or RuntimeException, such as a value that is not a boolean, ends the thread before done, and
     * leaves the flags at their earlier values and the loaded flag false. done runs on the UI
     * thread, and only if the activity still exists.
     */
    private static void loadProviders(Activity act, Runnable done) {
        new Thread(() -> {
            try {
                JsonObject p = AstraSessionStore.client(act).providers();
                // For example, a response of {"google":true} leaves Google visible and hides
                // Discord.
                sGoogle = p.has("google") && p.get("google").getAsBoolean();
                sDiscord = p.has("discord") && p.get("discord").getAsBoolean();
                sProvidersLoaded = true;
            } catch (AstraApiException | RuntimeException ignored) {
                // sin respuesta: se quedan los valores por defecto, sin re-render.
                return;
            }
            act.runOnUiThread(() -> {
                if (!act.isDestroyed()) done.run();
            });
        }, "astra-providers").start();
    }

    private static void build(Activity act, Dialog dialog, LinearLayout root, Runnable changed, State st) {
        // Without this, each rebuild would stack a second copy of both columns under the first.
        root.removeAllViews();
        boolean wide = isWide(act);
        // Juego y Cloud en dos columnas (en movil, una encima de la otra).
        LinearLayout cols = new LinearLayout(act);
        cols.setOrientation(wide ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        root.addView(cols, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout left = column(act, wide, true);
        LinearLayout right = column(act, wide, false);
        cols.addView(left);
        if (wide) {
            View divider = new View(act);
            // A 1-wide, faint white line that only separates the columns in the side-by-side
            // layout.
            divider.setBackgroundColor(0x22FFFFFF);
            cols.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        cols.addView(right);

        // Each column is passed as the section's own root, and the outer container goes in as its
        // scroll argument. That way, clicks inside a section rebuild the whole sheet, not just
        // that column.
        buildGame(act, dialog, left, root, changed, st);
        buildCloud(act, dialog, right, root, changed, st);
    }

    private static LinearLayout column(Activity act, boolean wide, boolean leftCol) {
        LinearLayout c = new LinearLayout(act);
        c.setOrientation(LinearLayout.VERTICAL);
        // When wide, a width of 0 with weight 1 splits the row into equal halves, and each column
        // gets a 14 gutter on its inner side. When narrow, both columns take the full width, and
        // only the right column gets a top margin so it sits apart from the one above.
        LinearLayout.LayoutParams lp = wide
            ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (wide) {
            int gutter = AstraTheme.dp(act, 14);
            if (leftCol) lp.setMarginEnd(gutter); else lp.setMarginStart(gutter);
        } else if (!leftCol) {
            lp.topMargin = AstraTheme.dp(act, 14);
        }
        c.setLayoutParams(lp);
        return c;
    }

    private static void buildGame(Activity act, Dialog dialog, LinearLayout root, LinearLayout scroll, Runnable changed, State st) {
        root.addView(heading(act, "Cuenta de juego", "Con la que entras a Minecraft"));

        List<String> names = AstraEngine.accountNames();
        MinecraftAccount current = AstraEngine.selectedAccount();
        for (String name : names) {
            // A row counts as in use only when a selected account exists and its username equals
            // this name. With no selection, no row is highlighted.
            boolean inUse = current != null && name.equals(current.username);
            LinearLayout row = new LinearLayout(act);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(AstraTheme.dp(act, 10), AstraTheme.dp(act, 8), AstraTheme.dp(act, 6), AstraTheme.dp(act, 8));
            row.setBackgroundResource(inUse ? R.drawable.astra_tab_selected : R.drawable.astra_card_flat);
            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.topMargin = AstraTheme.dp(act, 8);
            row.setLayoutParams(rlp);

            TextView label = AstraTheme.text(act, name, 15, 0xFFFFFFFF, false);
            label.setTypeface(Typeface.DEFAULT_BOLD);
            row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            // "En uso" takes precedence over the account type. A name whose account cannot be
            // loaded is labelled as offline.
            TextView badge = AstraTheme.text(act, inUse ? "En uso" : (isLocal(name) ? "Sin conexión" : "Microsoft"), 11,
                AstraTheme.GOLD, false);
            badge.setPadding(AstraTheme.dp(act, 8), 0, AstraTheme.dp(act, 8), 0);
            row.addView(badge);

            TextView remove = AstraTheme.text(act, "Quitar", 12, AstraTheme.ERROR, false);
            remove.setPadding(AstraTheme.dp(act, 10), AstraTheme.dp(act, 8), AstraTheme.dp(act, 8), AstraTheme.dp(act, 8));
            // Remove has its own click listener, so tapping it does not also select the row. After
            // removal, the sheet is rebuilt and stays open.
            remove.setOnClickListener(v -> {
                AstraEngine.removeAccount(name);
                changed(changed);
                build(act, dialog, scroll, changed, st);
            });
            row.addView(remove);

            // Selecting a row notifies the caller, confirms with a toast and closes the sheet.
            row.setOnClickListener(v -> {
                AstraEngine.selectAccount(name);
                changed(changed);
                Toast.makeText(act, "Jugarás como " + name, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            });
            root.addView(row);
        }

        // Añadir cuenta offline (sin correo ni internet)
        LinearLayout add = new LinearLayout(act);
        add.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alp.topMargin = AstraTheme.dp(act, 6);
        root.addView(add, alp);
        EditText nameInput = AstraTheme.input(act, "Nombre de la cuenta (3-16)", InputType.TYPE_CLASS_TEXT);
        add.addView(nameInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button addBtn = AstraTheme.primaryButton(act, "Añadir");
        LinearLayout.LayoutParams abp = new LinearLayout.LayoutParams(AstraTheme.dp(act, 84), AstraTheme.dp(act, 42));
        abp.topMargin = AstraTheme.dp(act, 12);
        abp.setMarginStart(AstraTheme.dp(act, 8));
        add.addView(addBtn, abp);
        addBtn.setOnClickListener(v -> {
            String n = nameInput.getText().toString().trim();
            // The format is checked first and the duplicate test second, so an invalid name never
            // reaches addOfflineAccount, and a false return from it is reported as an existing
            // name.
            if (!AstraEngine.isValidGameName(n)) {
                Toast.makeText(act, "Usa 3 a 16 letras, números o _", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!AstraEngine.addOfflineAccount(n)) {
                Toast.makeText(act, "Ese nombre ya existe", Toast.LENGTH_SHORT).show();
                return;
            }
            // The refresh is posted 300 ms later on the outer container. The rebuild recreates the
            // input, so the typed name disappears with it.
            scroll.postDelayed(() -> { changed(changed); build(act, dialog, scroll, changed, st); }, 300);
        });

        TextView hint = AstraTheme.text(act, "Sin conexión: solo en solitario o servidores que lo permitan.", 11, AstraTheme.MUTED, false);
        root.addView(hint);

        Button ms = AstraTheme.ghostButton(act, "Iniciar sesión con Microsoft");
        LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AstraTheme.dp(act, 42));
        mlp.topMargin = AstraTheme.dp(act, 8);
        root.addView(ms, mlp);
        ms.setOnClickListener(v -> {
            // The sheet closes first. A FragmentActivity gets the Microsoft login fragment swapped
            // in; any other activity falls back to the engine request.
            dialog.dismiss();
            if (act instanceof FragmentActivity) {
                Tools.swapFragment((FragmentActivity) act, MicrosoftLoginFragment.class,
                    "MICROSOFT_LOGIN_FRAGMENT", null);
            } else {
                AstraEngine.requestMicrosoftLogin(); // fallback
            }
        });
    }

    private static void buildCloud(Activity act, Dialog dialog, LinearLayout root, LinearLayout scroll, Runnable changed, State st) {
        root.addView(heading(act, "Astra Cloud", "Skins, modpacks y notificaciones"));
        // Tokens are loaded only when the client reports a session. A null load result also leads
        // to the signed-out layout below.
        AstraTokens tokens = AstraSessionStore.client(act).hasSession() ? new AstraSessionStore(act).load() : null;
        if (tokens != null) {
            // Con sesion: resumen + acceso al centro de cuenta completo.
            TextView who = AstraTheme.text(act, "Conectado como " + tokens.username, 15, AstraTheme.GOLD, true);
            who.setPadding(0, AstraTheme.dp(act, 10), 0, 0);
            root.addView(who);
            TextView sub = AstraTheme.text(act, "Cambia tu nombre, vincula Google o Discord y administra tu cuenta.", 12, AstraTheme.MUTED, false);
            root.addView(sub);
            Button mine = AstraTheme.primaryButton(act, "Mi cuenta");
            LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AstraTheme.dp(act, 44));
            mlp.topMargin = AstraTheme.dp(act, 10);
            root.addView(mine, mlp);
            mine.setOnClickListener(v -> { dialog.dismiss(); AstraProfileDialog.show(act, changed); });

            Button logout = AstraTheme.ghostButton(act, "Cerrar sesión");
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AstraTheme.dp(act, 42));
            llp.topMargin = AstraTheme.dp(act, 8);
            root.addView(logout, llp);
            // Logout runs off the UI thread. Afterwards, the UI thread closes the sheet, opens the
            // login screen and finishes the current activity.
            logout.setOnClickListener(v -> new Thread(() -> {
                AstraSessionStore.client(act).logout();
                act.runOnUiThread(() -> {
                    dialog.dismiss();
                    act.startActivity(new Intent(act, AstraLoginActivity.class));
                    act.finish();
                });
            }).start());
            // The signed-in layout ends here, so none of the sign-in controls below are added.
            return;
        }

        // Sin sesion: acceso opcional desde el panel (no bloquea el juego).
        TextView info = AstraTheme.text(act, "Estás jugando sin cuenta de Astra. Inicia sesión para tener tus skins y modpacks en todos tus dispositivos.", 12, AstraTheme.MUTED, false);
        info.setPadding(0, AstraTheme.dp(act, 8), 0, 0);
        root.addView(info);

        // While a sign-in is pending, both provider buttons are drawn disabled at half opacity.
        boolean busy = st.social != null;
        if (sGoogle) root.addView(providerButton(act, dialog, scroll, changed, st, "google", busy));
        if (sDiscord) root.addView(providerButton(act, dialog, scroll, changed, st, "discord", busy));

        if (st.waiting != null) {
            TextView waiting = AstraTheme.text(act, st.waiting, 12, AstraTheme.VIOLET_LIGHT, false);
            waiting.setPadding(0, AstraTheme.dp(act, 8), 0, 0);
            root.addView(waiting);
            TextView cancel = AstraTheme.text(act, "Cancelar", 13, AstraTheme.ERROR, true);
            cancel.setPadding(0, AstraTheme.dp(act, 8), 0, AstraTheme.dp(act, 4));
            // Cancel drops the handle and the waiting text, then rebuilds so the buttons become
            // usable again. Any earlier error text is kept until the next provider tap clears it.
            cancel.setOnClickListener(v -> {
                if (st.social != null) st.social.cancel();
                st.social = null;
                st.waiting = null;
                build(act, dialog, scroll, changed, st);
            });
            root.addView(cancel);
        }
        if (st.error != null) {
            TextView error = AstraTheme.text(act, st.error, 12, AstraTheme.ERROR, false);
            error.setPadding(0, AstraTheme.dp(act, 8), 0, 0);
            root.addView(error);
        }

        Button email = AstraTheme.primaryButton(act, "Iniciar sesión con correo / Crear cuenta");
        LinearLayout.LayoutParams elp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AstraTheme.dp(act, 44));
        elp.topMargin = AstraTheme.dp(act, 10);
        root.addView(email, elp);
        // Clears the guest flag, then leaves this activity for the login screen.
        email.setOnClickListener(v -> {
            AstraGuest.setGuest(act, false);
            dialog.dismiss();
            act.startActivity(new Intent(act, AstraLoginActivity.class));
            act.finish();
        });
    }

    /**
     * The root here is the outer container, so each callback redraws the whole sheet. Every
     * callback updates State first and rebuilds only if the dialog is still showing. If the dialog
     * is gone, the new state is simply kept.
     */
    private static Button providerButton(Activity act, Dialog dialog, LinearLayout root,
                                         Runnable changed, State st, String provider, boolean busy) {
        Button b = AstraTheme.ghostButton(act, "Continuar con " + AstraSocialLogin.label(provider));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AstraTheme.dp(act, 42));
        lp.topMargin = AstraTheme.dp(act, 8);
        b.setLayoutParams(lp);
        b.setEnabled(!busy);
        b.setAlpha(busy ? 0.5f : 1f);
        b.setOnClickListener(v -> {
            // Guards against a second tap that lands before the rebuild below disables the
            // buttons.
            if (st.social != null) return;
            st.error = null;
            st.waiting = "Conectando con " + AstraSocialLogin.label(provider) + "…";
            // The returned handle is stored so that Cancel, closing the sheet, and this guard can
            // all see that a sign-in is running.
            st.social = AstraSocialLogin.signIn(act, AstraSessionStore.client(act), provider,
                new AstraSocialLogin.Callback() {
                    @Override public void onWaiting(String message, String url) {
                        st.waiting = message;
                        if (dialog.isShowing()) build(act, dialog, root, changed, st);
                    }
                    // On success, the handle and waiting text are cleared, the guest flag is
                    // turned off, and ensureOfflineAccount is called before the caller is
                    // notified, so the notified caller can see whatever that call changed.
                    @Override public void onDone() {
                        st.social = null;
                        st.waiting = null;
                        AstraGuest.setGuest(act, false);
                        AstraSessionStore.ensureOfflineAccount(act);
                        changed(changed);
                        Toast.makeText(act, "Sesión iniciada con " + AstraSocialLogin.label(provider), Toast.LENGTH_SHORT).show();
                        if (dialog.isShowing()) build(act, dialog, root, changed, st);
                    }
                    @Override public void onError(String message) {
                        st.social = null;
                        st.waiting = null;
                        st.error = message;
                        if (dialog.isShowing()) build(act, dialog, root, changed, st);
                    }
                });
            // This rebuild runs after signIn returns, so st.social is already set and the buttons
            // render disabled.
            build(act, dialog, root, changed, st); // muestra "Conectando…" y el boton de cancelar
        });
        return b;
    }

    private static boolean isLocal(String name) {
        // A name that cannot be loaded as an account is treated as local.
        MinecraftAccount a = MinecraftAccount.load(name);
        return a == null || a.isLocal();
    }

    private static void changed(Runnable changed) {
        // A null callback is allowed and simply skipped.
        if (changed != null) changed.run();
    }

    /**
     * Title and subtitle stacked vertically, used at the top of both columns.
     */
    private static View heading(Activity act, String title, String sub) {
        LinearLayout h = new LinearLayout(act);
        h.setOrientation(LinearLayout.VERTICAL);
        h.addView(AstraTheme.text(act, title, 16, Color.WHITE, true));
        h.addView(AstraTheme.text(act, sub, 12, AstraTheme.MUTED, false));
        return h;
    }
}
