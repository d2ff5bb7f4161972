package org.cyrotor.mobile.cloud;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

import net.telvira.pojavlaunch.PojavProfile;
import net.telvira.pojavlaunch.value.MinecraftAccount;

/**
 * Modo invitado. Guarda el flag de invitado y, si el launcher no tiene ninguna cuenta,
 * crea UNA cuenta offline local sembrada con el username Astra.
 */
public final class AstraGuest {

    private static final String PREFS = "astra_guest";
    private static final String KEY = "guest";

    private AstraGuest() {}

    public static boolean isGuest(Context ctx) {
        return prefs(ctx).getBoolean(KEY, false);
    }

    public static void setGuest(Context ctx, boolean guest) {
        prefs(ctx).edit().putBoolean(KEY, guest).apply();
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Normaliza un username de Astra a nombre valido de Minecraft (3-16, [A-Za-z0-9_]). */
    public static String toMinecraftName(String astra) {
        if (astra == null) return null;
        // Each disallowed character is replaced, not removed, so "ana.luz" becomes "ana_luz".
        String n = astra.replaceAll("[^A-Za-z0-9_]", "_");
        // Longer names keep only their first 16 characters.
        if (n.length() > 16) n = n.substring(0, 16);
        // Fewer than 3 characters cannot form a valid name; null tells the caller to skip.
        return n.length() >= 3 ? n : null;
    }

    /**
     * Crea la cuenta offline sembrada con el username Astra y la deja SELECCIONADA si el
     * launcher no tiene ninguna todavia.
     */
    public static void ensureOfflineAccountFor(Context ctx, String astraUsername) {
        // Acts only when no account exists at all, so repeated calls never add a second account.
        if (!PojavProfile.getAllProfilesList().isEmpty()) return;
        String mc = toMinecraftName(astraUsername);
        if (mc == null) return;
        MinecraftAccount acc = new MinecraftAccount();
        acc.username = mc;
        // The account is selected only after save() succeeds. A save failure is swallowed and
        // leaves nothing selected.
        try {
            acc.save();
            PojavProfile.setCurrentProfile(ctx, mc);
        } catch (IOException e) {
            // best-effort
        }
    }

}
