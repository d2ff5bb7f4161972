/*
 * Stand-in (stubs/services) for the Galravo app's update service on launcher.example: the newest
 * build's facts (app/update.json: version, url, size and SHA-256 in hex, as the app's UpdateInfo
 * holds them) and its APK (app/lumora-<version>.apk), both made from games.json's "galravo"
 * "update" part. Also the service's outages, a test switch (`outage`): "server" answers every
 * call of its API (sign-in, quests, ...) with 503, "network" drops the connection unanswered.
 */
package stubs.services;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class StubGalravoUpdates {
    private StubGalravoUpdates() {
    }

    /** From now on the service has the outage [kind] ("server", "network"; null: none). A system property, which every class loader of a run sees. */
    public static void outage(String kind) {
        if (kind == null) System.clearProperty("stubs.galravo.outage");
        else System.setProperty("stubs.galravo.outage", kind);
    }

    /** Answers what is its own and says so; anything else is left to StubGalravo. */
    static boolean handle(HttpExchange exchange, JsonObject data, String host, String path) throws IOException {
        String outage = System.getProperty("stubs.galravo.outage");
        if (outage != null && path.startsWith("/api/")) {
            if (outage.equals("network")) {
                exchange.close();
            } else {
                byte[] body = "{\"error\":\"Сервер на обслуживании.\"}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(503, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
            return true;
        }
        if (!host.equals("launcher.example") || !path.startsWith("/app/")) return false;
        String version = data.getAsJsonObject("update").get("version").getAsString();
        String apkPath = "/app/lumora-" + version + ".apk";
        byte[] apk = StubServices.modJar("{\"app\":\"galravo\",\"version\":\"" + version + "\"}");
        byte[] body = null;
        if (path.equals(apkPath)) {
            body = apk;
        } else if (path.equals("/app/update.json")) {
            JsonObject update = new JsonObject();
            update.addProperty("version", version);
            update.addProperty("url", "https://launcher.example" + apkPath);
            update.addProperty("size", apk.length);
            update.addProperty("checksum", StubServices.digest(apk, "SHA-256"));
            body = update.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
        return true;
    }
}
