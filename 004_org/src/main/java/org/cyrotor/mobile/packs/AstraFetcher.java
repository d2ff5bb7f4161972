/*
 * Downloads one pack entry to a local file, either from the API's download endpoint keyed by the
 * entry's SHA-256 or from the entry's own URL. Redirects are followed by hand so that every hop is
 * checked for HTTPS. The bearer token from TokenSupplier is attached only to requests that go to
 * the API host before the first redirect. The body is streamed to the destination and aborted once
 * it exceeds the declared size.
 */
package org.cyrotor.mobile.packs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Descarga cada entrada del paquete, desde su URL directa o desde
 * /files/{sha256}/download?modpack= de la API. El token se pide en cada
 * peticion.
 */
public final class AstraFetcher implements PackInstaller.Fetcher {

    public interface TokenSupplier {
        /** Devuelve el token actual o null si no hay sesion. */
        String token();
    }

    private static final int MAX_REDIRECTS = 5;

    private final String apiBase;
    private final String packSlug;
    private final TokenSupplier tokens;
    private final String channelToken;

    public AstraFetcher(String apiBase, String packSlug, TokenSupplier tokens, String channelToken) {
        // Drops one trailing slash so that appending "/files/" does not produce a double slash.
        this.apiBase = apiBase.endsWith("/") ? apiBase.substring(0, apiBase.length() - 1) : apiBase;
        this.packSlug = packSlug;
        this.tokens = tokens;
        this.channelToken = channelToken;
    }

    @Override
    public void fetch(PackManifest.Entry entry, File dest) throws IOException {
        String url;
        boolean proxied; // ¿debe ir el token de usuario?
        // Both API entries and entries without a direct URL use the API endpoint; the optional
        // channel token travels as a query parameter.
        if ("astra".equals(entry.provider) || entry.downloadUrl == null) {
            url = apiBase + "/files/" + entry.sha256 + "/download"
                + "?modpack=" + URLEncoder.encode(packSlug, "UTF-8")
                + (channelToken != null ? "&token=" + URLEncoder.encode(channelToken, "UTF-8") : "");
            proxied = true;
        } else {
            url = entry.downloadUrl;
            proxied = false;
        }

        // Only the host of the API base is used, to decide which hops may carry the bearer token.
        URL api = new URL(apiBase);
        // hop runs from 0 through MAX_REDIRECTS, allowing six requests in total before giving up.
        for (int hop = 0; hop <= MAX_REDIRECTS; hop++) {
            URL target = new URL(url);
            // Checked on every hop, so a redirect to plain HTTP fails as well.
            if (!"https".equals(target.getProtocol())) {
                throw new IOException("Solo se permiten descargas HTTPS: " + entry.path);
            }
            boolean sendAuth = proxied
                && target.getHost().equalsIgnoreCase(api.getHost());
            HttpURLConnection conn = (HttpURLConnection) target.openConnection();
            try {
                // Automatic redirects are off so that the protocol and authorization checks apply
                // to each Location.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(20_000);
                conn.setReadTimeout(60_000);
                if (sendAuth) {
                    // The token is requested for each connection, so a refreshed or cleared
                    // session takes effect immediately; no session means no header.
                    String token = tokens == null ? null : tokens.token();
                    if (token != null) conn.setRequestProperty("Authorization", "Bearer " + token);
                }
                int code = conn.getResponseCode();
                if (code == 301 || code == 302 || code == 303 || code == 307 || code == 308) {
                    String location = conn.getHeaderField("Location");
                    if (location == null)
                        throw new IOException("Redirección sin destino: " + entry.path);
                    // Jamás se reenvía el token de coordinación al CDN.
                    url = new URL(target, location).toString();
                    // Once cleared, no later hop receives the bearer token, even one that returns
                    // to the API host; relative Location values were resolved against the current
                    // URL.
                    proxied = false;
                    continue;
                }
                if (code != 200)
                    throw new IOException("HTTP " + code + " al descargar " + entry.path);

                try (InputStream in = conn.getInputStream();
                     OutputStream out = new FileOutputStream(dest)) {
                    byte[] buffer = new byte[65536];
                    long total = 0;
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        total += read;
                        // The check runs before writing, so at most entry.size bytes reach the
                        // file; a declared size of 0 rejects any body.
                        if (total > entry.size)
                            throw new IOException("Archivo mayor al declarado: " + entry.path);
                        out.write(buffer, 0, read);
                    }
                }
                return;
            } finally {
                // Also runs after a redirect's continue, releasing each hop's connection.
                conn.disconnect();
            }
        }
        throw new IOException("Demasiadas redirecciones: " + entry.path);
    }
}
