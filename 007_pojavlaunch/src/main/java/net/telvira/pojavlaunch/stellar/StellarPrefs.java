package net.telvira.pojavlaunch.stellar;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferencias privadas de Stellar, en su propio archivo. Guardan el tier y
 * la versión de los ajustes aplicados.
 */
final class StellarPrefs {

    private StellarPrefs() {}

    static SharedPreferences get(Context context) {
        // Uses the application context, so every caller opens the same private "stellar" file.
        return context.getApplicationContext().getSharedPreferences("stellar", Context.MODE_PRIVATE);
    }
}
