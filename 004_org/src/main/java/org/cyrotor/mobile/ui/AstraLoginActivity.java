/*
 * Builds its whole layout in code and switches one form between login, registration and
 * password-recovery modes. render redraws visibility and labels from the mode and the provider
 * flags. Network calls run on a single-thread executor and post their results back through
 * runOnUiThread; onDestroy stops that executor and cancels any social sign-in in progress. A
 * successful email login or social sign-in clears guest mode and opens LauncherActivity, while the
 * skip link sets guest mode before opening it. requireSession is the static check that sends the
 * user here when there is neither a session nor a guest choice.
 */
package org.cyrotor.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.telvira.pojavlaunch.LauncherActivity;
import net.telvira.pojavlaunch.Tools;

import org.cyrotor.mobile.cloud.AstraApiException;
import org.cyrotor.mobile.cloud.AstraCloudClient;
import org.cyrotor.mobile.cloud.AstraGuest;
import org.cyrotor.mobile.cloud.AstraSessionStore;

/**
 * Gatekeeper shown before the launcher: login, registration, password recovery
 * and an explicit guest mode.
 */
public class AstraLoginActivity extends Activity {
    /**
     * Chooses which fields, labels and request submit uses; render reads it to redraw the form.
     */
    private enum Mode { LOGIN, REGISTER, FORGOT }

    private AstraCloudClient client;
    /**
     * One worker thread, so the provider query and each submission run one at a time, in order.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private Mode mode = Mode.LOGIN;

    private TextView title, status, forgotLink, switchLink;
    private EditText fUser, fEmail, fPass;
    private Button action;

    /**
     * Written by the provider query on the io thread and read by render on the UI thread after
     * runOnUiThread; both start false, so the social buttons stay hidden until the cloud answers.
     */
    private boolean google;
    private boolean discord;
    /**
     * Non-null only while a social sign-in is pending; startSocial refuses a second one until
     * onDone, onError or cancelSocial sets it back to null.
     */
    private AstraSocialLogin.Handle social;
    private LinearLayout socialRow, form;
    private TextView btnGoogle, btnDiscord, socialSep, socialWait, socialCancel;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied each time the window regains focus, since fullscreen is set only here.
        if (hasFocus) Tools.setFullscreen(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client must exist before the provider query below and before submit or a social
        // sign-in use it.
        client = AstraSessionStore.client(this);
        buildUi();
        render();
        // Ask which social sign-in the cloud has enabled. When none -> email only.
        io.execute(() -> {
            try {
                JsonObject p = client.providers();
                // A missing key counts as disabled; a value that is not a boolean throws into the
                // catch, which disables both providers.
                google = p.has("google") && p.get("google").getAsBoolean();
                discord = p.has("discord") && p.get("discord").getAsBoolean();
            } catch (AstraApiException | RuntimeException ignored) {
                google = false; discord = false; // email form stays available
            }
            // Skips the redraw if the activity was destroyed while the query was in flight.
            runOnUiThread(() -> { if (!isDestroyed()) render(); });
        });
    }

    @Override
    protected void onDestroy() {
        if (social != null) social.cancel();
        // shutdownNow interrupts the running task and drops any queued ones.
        io.shutdownNow();
        super.onDestroy();
    }

    private void buildUi() {
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(AstraTheme.BG);
        scroll.setFillViewport(true);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = AstraTheme.dp(this, 24);
        root.setPadding(pad, pad, pad, pad);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        scroll.addView(root, new ViewGroup.LayoutParams(-1, -2));

        TextView brand = AstraTheme.text(this, "ASTRA", 34, AstraTheme.GOLD, true);
        brand.setLetterSpacing(0.25f);
        brand.setGravity(Gravity.CENTER);
        root.addView(brand);
        TextView sub = AstraTheme.text(this, "LAUNCHER MOBILE", 13, AstraTheme.VIOLET_LIGHT, false);
        sub.setLetterSpacing(0.4f);
        sub.setGravity(Gravity.CENTER);
        root.addView(sub);

        form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setBackground(AstraTheme.panel(this));
        int inner = AstraTheme.dp(this, 20);
        form.setPadding(inner, inner, inner, inner);
        // The width is 420 dp, capped at the screen width minus both side paddings; for example,
        // if dp gives 1260 px for 420 and 72 px for 24 on a 1080 px screen, the width is 1080 −
        // 144 = 936 px.
        LinearLayout.LayoutParams formLp = new LinearLayout.LayoutParams(
                Math.min(AstraTheme.dp(this, 420), getResources().getDisplayMetrics().widthPixels - pad * 2),
                -2);
        formLp.topMargin = AstraTheme.dp(this, 28);
        root.addView(form, formLp);

        title = AstraTheme.text(this, "", 20, 0xFFFFFFFF, true);
        form.addView(title);

        // Social sign-in, shown only for the providers the cloud reports as enabled.
        socialRow = new LinearLayout(this);
        socialRow.setOrientation(LinearLayout.HORIZONTAL);
        // Stays hidden until render finds at least one provider enabled.
        socialRow.setVisibility(View.GONE);
        LinearLayout.LayoutParams socialLp = new LinearLayout.LayoutParams(-1, -2);
        socialLp.topMargin = AstraTheme.dp(this, 12);
        form.addView(socialRow, socialLp);
        btnGoogle = socialButton("Google", 0xFFFFFFFF, 0xFF1F1F1F, true);
        btnDiscord = socialButton("Discord", 0xFF5865F2, 0xFFFFFFFF, false);
        btnGoogle.setOnClickListener(v -> startSocial("google"));
        btnDiscord.setOnClickListener(v -> startSocial("discord"));
        // Both buttons have zero width and weight 1, so they split the row evenly with a 4 dp
        // margin on each side of the gap; when render hides one, the other fills the row.
        LinearLayout.LayoutParams sl = new LinearLayout.LayoutParams(0, AstraTheme.dp(this, 44), 1);
        sl.setMarginEnd(AstraTheme.dp(this, 4));
        LinearLayout.LayoutParams sr = new LinearLayout.LayoutParams(0, AstraTheme.dp(this, 44), 1);
        sr.setMarginStart(AstraTheme.dp(this, 4));
        socialRow.addView(btnGoogle, sl);
        socialRow.addView(btnDiscord, sr);

        socialSep = AstraTheme.text(this, "o con tu correo", 12, AstraTheme.MUTED, false);
        socialSep.setGravity(Gravity.CENTER);
        socialSep.setPadding(0, AstraTheme.dp(this, 10), 0, 0);
        socialSep.setVisibility(View.GONE);
        form.addView(socialSep);

        socialWait = AstraTheme.text(this, "", 13, AstraTheme.GOLD, false);
        socialWait.setPadding(0, AstraTheme.dp(this, 8), 0, 0);
        socialWait.setVisibility(View.GONE);
        form.addView(socialWait);
        socialCancel = AstraTheme.link(this, "Cancelar");
        socialCancel.setVisibility(View.GONE);
        socialCancel.setOnClickListener(v -> cancelSocial());
        form.addView(socialCancel);

        fUser = AstraTheme.input(this, "Usuario o correo", InputType.TYPE_CLASS_TEXT);
        fEmail = AstraTheme.input(this, "Correo", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        fPass = AstraTheme.input(this, "Contraseña", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.addView(fUser);
        form.addView(fEmail);
        form.addView(fPass);

        status = AstraTheme.text(this, "", 13, AstraTheme.ERROR, false);
        form.addView(status);

        action = AstraTheme.primaryButton(this, "");
        action.setOnClickListener(v -> submit());
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(-1, AstraTheme.dp(this, 52));
        btnLp.topMargin = AstraTheme.dp(this, 16);
        form.addView(action, btnLp);

        forgotLink = AstraTheme.link(this, "¿Olvidaste tu contraseña?");
        forgotLink.setOnClickListener(v -> { mode = Mode.FORGOT; render(); });
        form.addView(forgotLink);

        switchLink = AstraTheme.link(this, "");
        switchLink.setOnClickListener(v -> {
            mode = mode == Mode.LOGIN ? Mode.REGISTER : Mode.LOGIN;
            render();
        });
        form.addView(switchLink);

        TextView skip = AstraTheme.link(this, "Jugar sin cuenta");
        skip.setTextColor(AstraTheme.GOLD);
        // Guest mode is recorded before leaving, so requireSession lets this user through later
        // without a session.
        skip.setOnClickListener(v -> { AstraGuest.setGuest(this, true); openLauncher(); });
        form.addView(skip);

        TextView note = AstraTheme.text(this,
                "Tu cuenta Astra identifica tu perfil, modpacks y controles. No sustituye una licencia de Minecraft.",
                11, AstraTheme.MUTED, false);
        note.setGravity(Gravity.CENTER);
        // Uses the form's computed width so the note lines up under it.
        LinearLayout.LayoutParams noteLp = new LinearLayout.LayoutParams(formLp.width, -2);
        noteLp.topMargin = AstraTheme.dp(this, 16);
        root.addView(note, noteLp);

        setContentView(scroll);
    }

    /** A social sign-in button; Google carries the colored G prefix. */
    private TextView socialButton(String label, int bg, int fg, boolean google) {
        TextView button = new TextView(this);
        CharSequence text = label;
        if (google) {
            // Only index 0, the G, gets the blue color and bold style; the two spaces separate it
            // from the label.
            SpannableString s = new SpannableString("G  " + label);
            s.setSpan(new ForegroundColorSpan(0xFF4285F4), 0, 1, 0);
            s.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, 0);
            text = s;
        }
        button.setText(text);
        button.setTextColor(fg);
        button.setTextSize(14);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setGravity(Gravity.CENTER);
        button.setContentDescription("Continuar con " + label);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(bg);
        shape.setCornerRadius(AstraTheme.dp(this, 10));
        button.setBackground(shape);
        button.setClickable(true);
        button.setFocusable(true);
        return button;
    }

    private void startSocial(String provider) {
        // Ignores taps while a sign-in is already pending.
        if (social != null) return;
        status.setText("");
        setSocialBusy(true);
        social = AstraSocialLogin.signIn(this, client, provider, new AstraSocialLogin.Callback() {
            // Shows the code that the flow reports and reveals the cancel link.
            @Override public void onWaiting(String code, String linkUrl) {
                socialWait.setText(code);
                socialWait.setVisibility(View.VISIBLE);
                socialCancel.setVisibility(View.VISIBLE);
            }
            @Override public void onDone() {
                // The handle is cleared before openLauncher finishes the activity, so onDestroy
                // does not cancel a flow that has already completed.
                social = null;
                AstraGuest.setGuest(AstraLoginActivity.this, false);
                openLauncher();
            }
            @Override public void onError(String message) {
                // The handle is reset and the buttons re-enabled, so a new attempt can start.
                social = null;
                setSocialBusy(false);
                error(message);
            }
        });
    }

    private void cancelSocial() {
        // After cancelling, the handle is dropped and setSocialBusy re-enables both the social
        // buttons and the main action.
        if (social != null) social.cancel();
        social = null;
        setSocialBusy(false);
    }

    private void setSocialBusy(boolean busy) {
        for (TextView b : new TextView[]{btnGoogle, btnDiscord}) {
            b.setEnabled(!busy);
            b.setAlpha(busy ? 0.5f : 1f);
        }
        // Also disables the main action, so an email submit cannot run alongside a social sign-in.
        busy(busy);
        if (!busy) {
            socialWait.setVisibility(View.GONE);
            socialCancel.setVisibility(View.GONE);
        }
    }

    private void render() {
        status.setText("");
        boolean loginMode = mode == Mode.LOGIN;
        // Social sign-in appears only in LOGIN mode with at least one provider enabled; this local
        // shadows the social field.
        boolean social = loginMode && (google || discord);
        socialRow.setVisibility(social ? View.VISIBLE : View.GONE);
        socialSep.setVisibility(social ? View.VISIBLE : View.GONE);
        btnGoogle.setVisibility(google ? View.VISIBLE : View.GONE);
        btnDiscord.setVisibility(discord ? View.VISIBLE : View.GONE);
        // LOGIN offers one "user or email" box; REGISTER needs an explicit email.
        fUser.setVisibility(mode == Mode.FORGOT ? View.GONE : View.VISIBLE);
        fEmail.setVisibility(mode == Mode.LOGIN ? View.GONE : View.VISIBLE);
        fPass.setVisibility(mode == Mode.FORGOT ? View.GONE : View.VISIBLE);
        fUser.setHint(mode == Mode.LOGIN ? "Usuario o correo" : "Usuario (3-32: letras, números, _)");
        forgotLink.setVisibility(mode == Mode.LOGIN ? View.VISIBLE : View.GONE);
        switch (mode) {
            case LOGIN -> {
                title.setText("Iniciar sesión");
                action.setText("ENTRAR");
                switchLink.setText("¿No tienes cuenta? Regístrate");
            }
            case REGISTER -> {
                title.setText("Crear cuenta Astra");
                action.setText("REGISTRARME");
                switchLink.setText("Ya tengo cuenta");
            }
            case FORGOT -> {
                title.setText("Recuperar contraseña");
                action.setText("ENVIAR ENLACE");
                switchLink.setText("Volver");
            }
        }
    }

    private void submit() {
        String user = fUser.getText().toString().trim();
        String email = fEmail.getText().toString().trim();
        String password = fPass.getText().toString();
        // The mode is captured so that the background task and its UI callback act on the mode at
        // tap time, even if a link changes this.mode in the meantime.
        Mode mode = this.mode;
        if (mode == Mode.LOGIN && (user.isEmpty() || password.isEmpty())) {
            error("Escribe usuario y contraseña."); return;
        }
        if (mode == Mode.REGISTER) {
            // 3 to 32 ASCII letters, digits or underscores: "ab" fails and "ab_1" passes.
            if (!user.matches("[A-Za-z0-9_]{3,32}")) { error("Usuario: 3 a 32 letras, números o _."); return; }
            // Only an @ is checked here.
            if (!email.contains("@")) { error("Escribe un correo válido."); return; }
            // Needs 10 or more characters with at least one ASCII letter and one digit:
            // "password12" passes, "passwordxy" fails for lacking a digit and "pass1" fails on
            // length.
            if (password.length() < 10 || !password.matches(".*[A-Za-z].*") || !password.matches(".*[0-9].*")) {
                error("La contraseña necesita 10+ caracteres con letras y números."); return;
            }
        }
        if (mode == Mode.FORGOT && !email.contains("@")) { error("Escribe tu correo."); return; }

        // Stays disabled until the UI callback runs, so a second tap cannot queue a duplicate
        // request.
        busy(true);
        io.execute(() -> {
            String error = null;
            String info = null;
            try {
                switch (mode) {
                    case LOGIN -> {
                        // The user field carries either a username or an email.
                        client.login(user, password);
                        AstraGuest.setGuest(this, false);
                    }
                    case REGISTER -> {
                        // A true result selects the verify-your-email message; false says the
                        // account can log in now.
                        boolean verification = client.register(user, email, password, null);
                        info = verification
                                ? "Cuenta creada. Revisa tu correo para verificarla y luego inicia sesión."
                                : "Cuenta creada. Ya puedes iniciar sesión.";
                    }
                    case FORGOT -> {
                        client.forgotPassword(email);
                        info = "Si el correo existe, recibirás un enlace para restablecer tu contraseña.";
                    }
                }
            } catch (AstraApiException apiError) {
                error = friendly(apiError);
            } catch (RuntimeException runtime) {
                // Any RuntimeException from any mode gets this same message.
                error = "Error inesperado al guardar la sesión.";
            }
            String finalError = error;
            String finalInfo = info;
            runOnUiThread(() -> {
                busy(false);
                if (finalError != null) { error(finalError); return; }
                // A successful login leaves for the launcher, while register and forgot return to
                // the login form and show the info message.
                if (mode == Mode.LOGIN) { openLauncher(); return; }
                this.mode = Mode.LOGIN;
                render();
                // render clears the status text, so the color and the info text are set after it.
                status.setTextColor(AstraTheme.GOLD);
                status.setText(finalInfo);
            });
        });
    }

    private static String friendly(AstraApiException e) {
        // Maps known error codes to fixed Spanish messages; validation_failed appends the
        // exception's message, and any other code uses that message or a generic one when it is
        // null.
        return switch (e.code) {
            case "invalid_credentials" -> "Usuario o contraseña incorrectos.";
            case "account_suspended" -> "Esta cuenta está suspendida.";
            case "email_not_verified" -> "Verifica tu correo antes de iniciar sesión.";
            case "rate_limited" -> "Demasiados intentos. Espera un minuto.";
            case "network_error" -> "Sin conexión con AstraCloud. Revisa tu internet.";
            case "validation_failed" -> "Datos no válidos: " + e.getMessage();
            default -> e.getMessage() == null ? "Error de AstraCloud" : e.getMessage();
        };
    }

    private void error(String message) {
        status.setTextColor(AstraTheme.ERROR);
        status.setText(message);
    }

    private void busy(boolean on) {
        action.setEnabled(!on);
        action.setAlpha(on ? 0.5f : 1f);
    }

    private void openLauncher() {
        Intent intent = new Intent(this, LauncherActivity.class);
        // If a launcher is already in the task, the activities above it are closed; finish then
        // removes this screen, so Back does not return to login.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Guard shared by launcher-entry activities: returns true when a session or
     * an explicit guest choice exists; otherwise routes to login and returns false.
     */
    public static boolean requireSession(Activity activity) {
        // Guest mode is checked first, so a guest passes without a session client being built.
        if (AstraGuest.isGuest(activity) || AstraSessionStore.client(activity).hasSession()) return true;
        activity.startActivity(new Intent(activity, AstraLoginActivity.class));
        // The calling activity is finished here, so a false return tells it that it is closing.
        activity.finish();
        return false;
    }
}
