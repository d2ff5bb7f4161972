package net.telvira.pojavlaunch.stellar;

import android.content.Context;

import net.telvira.pojavlaunch.Tools;

/** Nivel de ajuste del equipo. */
public enum StellarTier {

    LOW("low"),
    HIGH("high");

    /** Identificador estable para guardar en preferencias. */
    public final String key;

    StellarTier(String key) {
        this.key = key;
    }

    /** @return el tier con esa clave, o {@code null} si no existe. */
    public static StellarTier fromKey(String key) {
        // A null or unknown key matches no tier and returns null.
        for (StellarTier tier : values()) {
            if (tier.key.equals(key)) {
                return tier;
            }
        }
        return null;
    }

    /** Recomendación inicial según la RAM física del equipo. */
    public static StellarTier suggest(Context context) {
        // Same 6000 MB threshold as StellarPerf.isWeak.
        return Tools.getTotalDeviceMemory(context) < 6000 ? LOW : HIGH;
    }

    /** Tier en uso: siempre HIGH. */
    public static StellarTier current(Context context) {
        // Always HIGH: neither the context nor a tier stored by save() is consulted.
        return HIGH;
    }

    public static void save(Context context, StellarTier tier) {
        StellarPrefs.get(context).edit().putString("tier", tier.key).apply();
    }
}
