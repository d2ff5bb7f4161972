package net.telvira.pojavlaunch.stellar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Cliente HTTP mínimo para el launcher Stellar. Las redirecciones se siguen a
 * mano: sólo por HTTPS, y la cabecera Authorization sólo se envía al host
 * propio.
 */
final class StellarHttp {

    /**
     * Thrown for a 401 from any request through open, and for a 400 or 401 answer to postForm.
     */
    static class UnauthorizedException extends IOException {
        UnauthorizedException(String message) { super(message); }
    }

    /** 404 del servidor: recurso inexistente. */
    static class NotFoundException extends IOException {
        NotFoundException(String message) { super(message); }
    }

    /** El SHA-256 del archivo descargado no coincide con el esperado. */
    static class HashMismatchException extends IOException {
        HashMismatchException(String message) { super(message); }
    }

    /**
     * Timeouts in milliseconds; they apply to each connection, so every redirect hop gets its own
     * limits.
     */
    private static final int CONNECT_TIMEOUT = 15_000;
    private static final int READ_TIMEOUT = 30_000;
    /**
     * open runs hops 0 to MAX_REDIRECTS, so it makes at most 6 requests, 5 of them redirects.
     */
    private static final int MAX_REDIRECTS = 5;
    private static final String USER_AGENT = "StellarLauncher/1.0.22 (Android)";

    private StellarHttp() {}

    /**
     * Follows redirects through open and buffers the whole body in memory before decoding it as
     * UTF-8.
     */
    static String getString(String url, String bearer) throws IOException {
        HttpURLConnection con = open(url, bearer);
        try (InputStream in = con.getInputStream();
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            return out.toString("UTF-8");
        } finally {
            con.disconnect();
        }
    }

    /**
     * POST de un formulario (application/x-www-form-urlencoded) que devuelve el
     * cuerpo de la respuesta como String. Sólo se permite por HTTPS contra el
     * propio host.
     */
    static String postForm(String url, String form) throws IOException {
        // postForm does not follow redirects, so a 3xx answer falls into the non-2xx branch and
        // throws.
        URL target = new URL(url);
        if (!"https".equalsIgnoreCase(target.getProtocol()) || !isStellarHost(target)) {
            throw new IOException("Destino no permitido: " + url);
        }
        HttpURLConnection con = (HttpURLConnection) target.openConnection();
        con.setInstanceFollowRedirects(false);
        con.setConnectTimeout(CONNECT_TIMEOUT);
        con.setReadTimeout(READ_TIMEOUT);
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("User-Agent", USER_AGENT);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        byte[] body = form.getBytes("UTF-8");
        // The length must be the UTF-8 byte count, not form.length(); they differ as soon as the
        // form has non-ASCII characters.
        con.setFixedLengthStreamingMode(body.length);
        try {
            try (OutputStream os = con.getOutputStream()) { os.write(body); }
            // Reading the code only after the body stream is closed keeps the write ahead of the
            // response.
            int code = con.getResponseCode();
            // 400/401: el servidor rechazó el código de login.
            if (code == 400 || code == 401)
                throw new UnauthorizedException("Código de login no válido (" + code + ")");
            if (code < 200 || code >= 300) throw new IOException("HTTP " + code + " en " + url);
            try (InputStream in = con.getInputStream();
                 ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
                return out.toString("UTF-8");
            }
        } finally {
            con.disconnect();
        }
    }

    /**
     * Callback de progreso: recibe los bytes acumulados del archivo en curso.
     * Se invoca desde el hilo que descarga.
     */
    interface Progress { void onBytes(long downloaded); }

    /**
     * Descarga a un temporal (sufijo .part) calculando el SHA-256 mientras se
     * escribe, y mueve el temporal al destino final sólo si el hash coincide;
     * si no coincide, el archivo existente no se toca.
     */
    static void downloadVerified(String url, String bearer, File dest,
                                 String expectedSha256, byte[] buffer,
                                 Progress progress) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs())
            throw new IOException("No se pudo crear " + parent);
        // The .part sits beside dest, so the final rename stays in the same directory. A leftover
        // .part from an earlier run is overwritten.
        File part = new File(dest.getPath() + ".part");
        // The digest is fed the same bytes that are written, so the check covers exactly what ends
        // up on disk.
        MessageDigest digest = sha256();
        HttpURLConnection con = open(url, bearer);
        try (InputStream in = con.getInputStream();
             OutputStream out = new FileOutputStream(part)) {
            long downloaded = 0;
            int read;
            // The caller's buffer is reused across files. Two downloads must not share it at the
            // same time.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                digest.update(buffer, 0, read);
                downloaded += read;
                // Reports the running total for this file only, for example 16384 then 32768 with
                // a 16 KiB buffer.
                if (progress != null) progress.onBytes(downloaded);
            }
        } catch (IOException | RuntimeException e) {
            // The partial file is removed on any failure and the original exception is rethrown
            // unchanged.
            part.delete();
            throw e;
        } finally {
            con.disconnect();
        }
        // equalsIgnoreCase accepts an uppercase expected hash. A null expected hash never matches,
        // so the download is rejected.
        String actual = hex(digest.digest());
        if (!actual.equalsIgnoreCase(expectedSha256)) {
            part.delete();
            throw new HashMismatchException(dest.getName() + ": el hash no coincide"
                    + " (esperado " + expectedSha256 + ", recibido " + actual + ")");
        }
        // renameTo no sobrescribe: se borra antes el destino.
        if (dest.exists() && !dest.delete())
            throw new IOException("No se pudo reemplazar " + dest);
        // Only reached after a matching hash, so dest is replaced only by verified content.
        if (!part.renameTo(dest))
            throw new IOException("No se pudo mover " + part + " a " + dest);
    }

    /** SHA-256 en hex de un archivo, con el mismo buffer. */
    static String sha256Of(File file, byte[] buffer) throws IOException {
        // Produces the same lowercase hex as downloadVerified, so the result can be compared with
        // a manifest sha256.
        MessageDigest digest = sha256();
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) digest.update(buffer, 0, read);
        }
        return hex(digest.digest());
    }

    /**
     * Returns a connection that has already answered 2xx; the caller must disconnect it. Every
     * error path disconnects before throwing.
     */
    private static HttpURLConnection open(String url, String bearer) throws IOException {
        String current = url;
        for (int hops = 0; hops <= MAX_REDIRECTS; hops++) {
            URL target = new URL(current);
            // Sólo HTTPS, también tras una redirección.
            if (!"https".equalsIgnoreCase(target.getProtocol()))
                throw new IOException("Solo se permiten descargas HTTPS: " + current);
            HttpURLConnection con = (HttpURLConnection) target.openConnection();
            con.setInstanceFollowRedirects(false); // cada salto se valida y se decide el header aquí
            con.setConnectTimeout(CONNECT_TIMEOUT);
            con.setReadTimeout(READ_TIMEOUT);
            con.setRequestProperty("User-Agent", USER_AGENT);
            // Sin compresión: se reciben los bytes tal cual.
            con.setRequestProperty("Accept-Encoding", "identity");
            // El Bearer sólo se envía al host propio.
            if (bearer != null && isStellarHost(target))
                con.setRequestProperty("Authorization", "Bearer " + bearer);
            // This call sends the request. Every hop uses GET with the same headers.
            int code = con.getResponseCode();
            // Any 3xx, including 304, is treated as a redirect and needs a Location header.
            if (code >= 300 && code < 400) {
                String location = con.getHeaderField("Location");
                con.disconnect();
                if (location == null) throw new IOException("Redirección sin destino: " + current);
                // The relative Location is resolved against the URL that answered, not against the
                // first one.
                current = new URL(target, location).toString(); // Location puede ser relativa
                continue;
            }
            if (code == 401) {
                con.disconnect();
                throw new UnauthorizedException("Sesión no válida (401) en " + current);
            }
            if (code == 404) {
                con.disconnect();
                throw new NotFoundException("No encontrado (404): " + current);
            }
            if (code < 200 || code >= 300) {
                con.disconnect();
                throw new IOException("HTTP " + code + " en " + current);
            }
            return con;
        }
        // The message shows the starting URL, not the last hop.
        throw new IOException("Demasiadas redirecciones: " + url);
    }

    /**
     * Matches the portal's domain (StellarConfig.SITE) or a subdomain of it. The leading dot keeps a
     * host such as xlauncher.example from matching.
     */
    private static boolean isStellarHost(URL url) {
        String host = url.getHost().toLowerCase(Locale.ROOT);
        return host.equals("launcher.example") || host.endsWith(".launcher.example");
    }

    /**
     * The text is hashed as UTF-8, so the same string always gives the same hex.
     */
    static String sha256Hex(String text) throws IOException {
        return hex(sha256().digest(text.getBytes("UTF-8")));
    }

    private static MessageDigest sha256() throws IOException {
        try {
            // Failure is wrapped in IOException so callers handle a single exception type.
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /**
     * Two lowercase digits per byte, and negative bytes print unsigned: {0x0a, (byte) 0xff} gives
     * "0aff". A SHA-256 gives 64 characters.
     */
    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format(Locale.ROOT, "%02x", b));
        return sb.toString();
    }
}
