/*
 * Shows a confirmation dialog for one modpack described by a JSON object and starts its
 * installation, update or repair. The installed version reported by AstraPackService, compared
 * with the pack's latest stable version, chooses the button label and whether the install runs as
 * a repair. Missing or null JSON fields read as empty strings throughout.
 */
package org.cyrotor.mobile.ui;

import android.app.Activity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.cyrotor.mobile.packs.AstraPackService;

/** Diálogo de "descargar modpack": muestra sus datos, pide confirmar y encarga la instalación. */
public final class AstraPackDialog {

    private AstraPackDialog() {}

    public static void show(Activity activity, JsonObject pack) {
        String slug = str(pack, "slug");
        String name = str(pack, "name");
        String latest = str(pack, "latest_stable");
        // Null means the pack is not installed; any other value picks update or repair below.
        String installed = AstraPackService.installedVersion(slug);

        StringBuilder msg = new StringBuilder();
        msg.append("Minecraft ").append(str(pack, "minecraft_version"))
                .append(" · ").append(str(pack, "loader")).append(' ').append(str(pack, "loader_version"));
        msg.append("\nÚltima versión: ").append(latest);
        if (installed != null) msg.append("\nInstalada: ").append(installed);
        // The beta line appears only when the key exists and is not JSON null.
        if (pack.has("latest_beta") && !pack.get("latest_beta").isJsonNull()) {
            msg.append("\nBeta: ").append(str(pack, "latest_beta"));
        }
        msg.append("\n\nLa descarga puede ser de varios cientos de MB: mejor con Wi-Fi.")
                .append(" Tus mundos y ajustes se conservan al actualizar.");
        if (installed != null && installed.equals(latest)) {
            msg.append("\n\nReparar vuelve a comprobar los archivos del modpack"
                    + " y regenera Forge por completo (sirve si el juego se cierra al arrancar).");
        }

        String action;
        // Three cases: not installed gives Instalar, latest already installed gives Reparar, and,
        // e.g., installed 1.2 with latest 1.3 gives "Actualizar a 1.3".
        if (installed == null) action = "Instalar";
        else if (installed.equals(latest)) action = "Reparar";
        else action = "Actualizar a " + latest;
        new AlertDialog.Builder(activity)
                .setTitle(name)
                .setMessage(msg.toString())
                .setPositiveButton(action, (d, w) -> {
                    // A pack with no stable version reads as an empty string, so the click stops
                    // here with a message.
                    if (latest.isEmpty()) {
                        Toast.makeText(activity, "Este modpack aún no tiene una versión estable",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    boolean ok = AstraPackService.install(activity, slug, name, latest,
                            str(pack, "icon_url"), installed != null && installed.equals(latest));
                    // A false result is shown as another task already running.
                    if (ok) {
                        Toast.makeText(activity, "Instalando " + name + "…", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, "Ya hay una tarea en curso", Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton("Cerrar", null)
                .show();
    }

    private static String str(JsonObject o, String k) {
        // Returns "" instead of null so string building never prints null and emptiness checks
        // stay simple.
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
