package net.telvira.pojavlaunch.stellar;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.IOException;
import java.security.SecureRandom;

import net.telvira.pojavlaunch.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Almacena el token del usuario y completa el login abierto desde la web.
 *
 * La app abre la web de Stellar al iniciar sesion y la web devuelve el
 * resultado a la app por un enlace stellarlauncher://auth. El state guardado
 * antes de salir se valida al volver, y el codigo se canjea junto con un
 * verificador que solo conoce la app.
 */
public final class StellarAuth {
    private static final String PREF_VERIFIER = "auth_verifier";

    private StellarAuth() {}

    public static boolean hasToken(Context context) {
        return getToken(context) != null;
    }

    public static String getToken(Context context) {
        String token = StellarPrefs.get(context).getString(StellarConfig.PREF_TOKEN, null);
        // A stored token that is blank counts as no session.
        return StellarManifest.notBlank(token) ? token : null;
    }

    public static String getDiscordName(Context context) {
        return StellarPrefs.get(context).getString(StellarConfig.PREF_DISCORD_NAME, null);
    }

    /** Para actualizar la pantalla cuando cambia la sesion (al volver del login). */
    public static void registerListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        StellarPrefs.get(context).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        StellarPrefs.get(context).unregisterOnSharedPreferenceChangeListener(listener);
    }

    /** Cierra la sesion por completo (token + vinculacion + omision del aviso). */
    public static void logout(Context context) {
        // Unlike clearToken, this also drops the Discord link keys, so the link prompt can show
        // again.
        StellarPrefs.get(context).edit()
                .remove(StellarConfig.PREF_TOKEN)
                .remove(StellarConfig.PREF_DISCORD_NAME)
                .remove("discord_linked_account")
                .remove("discord_link_skipped")
                .apply();
    }

    /** Borra solo la credencial; se conserva la cuenta de Minecraft vinculada. */
    public static void clearToken(Context context) {
        StellarPrefs.get(context).edit()
                .remove(StellarConfig.PREF_TOKEN)
                .remove(StellarConfig.PREF_DISCORD_NAME)
                .apply();
    }

    /** Inicia el login en la web de Stellar. Seguro de llamar desde el hilo UI. */
    public static void startLogin(Activity activity) {
        // Every login gets a fresh state (24 random bytes) and verifier (32 random bytes), so an
        // older link cannot finish a newer login.
        String state = random(24);
        String verifier = random(32);
        String challenge;
        try {
            challenge = StellarHttp.sha256Hex(verifier);
        } catch (IOException shouldNotHappen) {
            // If hashing fails, nothing is stored and the browser is not opened, so the login
            // attempt silently does nothing.
            return;
        }
        // commit() writes synchronously, so the state and verifier are on disk before the browser
        // takes over. If the process dies while the user is on the web, the callback can still
        // read them.
        StellarPrefs.get(activity).edit()
                .putString(StellarConfig.PREF_AUTH_STATE, state)
                .putString(PREF_VERIFIER, verifier)
                .commit();
        // AUTH_START_URL already ends in "?state=", so the state goes straight after it and the
        // challenge is the second parameter. Only the hash leaves the app here; the verifier is
        // sent only when the code is exchanged.
        Tools.openURL(activity, StellarConfig.AUTH_START_URL + Uri.encode(state)
                + "&challenge=" + Uri.encode(challenge));
    }

    /**
     * Procesa el regreso de la web (enlace stellarlauncher://auth?code=&state=).
     * Valida el parametro state, canjea el codigo por el token y guarda la
     * sesion. Hace red: llamar desde el hilo de fondo. Devuelve true si la
     * sesion quedo iniciada.
     */
    static boolean handleCallback(Context context, Uri callback) {
        if (callback == null) return false;
        if (!StellarConfig.CALLBACK_SCHEME.equals(callback.getScheme())) return false;
        if (!StellarConfig.CALLBACK_HOST.equals(callback.getHost())) return false;

        SharedPreferences prefs = StellarPrefs.get(context);
        String expected = prefs.getString(StellarConfig.PREF_AUTH_STATE, null);
        String verifier = prefs.getString(PREF_VERIFIER, null);
        String returned = callback.getQueryParameter("state");
        String code = callback.getQueryParameter("code");
        // The pair is cleared before any check, so each one serves exactly one callback. A
        // repeated, forged or failed return needs a new startLogin.
        prefs.edit()
                .remove(StellarConfig.PREF_AUTH_STATE)
                .remove(PREF_VERIFIER)
                .commit();
        // A missing or mismatched state, a blank code, or a code over 256 characters is rejected
        // before any network call.
        if (expected == null || verifier == null || returned == null
                || !expected.equals(returned)
                || !StellarManifest.notBlank(code) || code.length() > 256) return false;
        try {
            String body = "code=" + Uri.encode(code) + "&verifier=" + Uri.encode(verifier);
            String json = StellarHttp.postForm(StellarConfig.AUTH_TOKEN_URL, body);
            JSONObject root = new JSONObject(json);
            String token = root.optString("token", "");
            String name = root.optString("name", "");
            // A blank token or one over 512 characters leaves the previous session untouched. The
            // name may be stored as an empty string.
            if (!StellarManifest.notBlank(token) || token.length() > 512) return false;
            prefs.edit()
                    .putString(StellarConfig.PREF_TOKEN, token.trim())
                    .putString(StellarConfig.PREF_DISCORD_NAME, name)
                    .commit();
            return true;
        } catch (IOException | JSONException ignored) {
            // Network or JSON errors store nothing. The state is already consumed, so the user has
            // to log in again.
            return false;
        }
    }

    private static String random(int bytes) {
        byte[] raw = new byte[bytes];
        new SecureRandom().nextBytes(raw);
        return StellarHttp.hex(raw);
    }
}
