package org.cyrotor.mobile.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

/**
 * Cliente HTTP bloqueante de la API v1 de AstraCloud.
 *
 * <p>Debe ejecutarse fuera del hilo de UI: los métodos lanzan
 * {@link AstraApiException} ante cualquier fallo de red o del servidor y pueden
 * bloquear hasta el timeout configurado. Cada llamada crea su propia
 * conexión sobre {@code HttpURLConnection}, por lo que es seguro usar la misma
 * instancia desde varios hilos, aunque las mutaciones de tokens se serializan.</p>
 *
 * <h3>Contrato de sesión</h3>
 * La sesión completa (access y refresh token) se guarda en el {@link TokenStore};
 * el access token se renueva bajo demanda con {@link #validAccessToken()}, y un
 * refresh rechazado borra la sesión local.
 */
public class AstraCloudClient {

    /**
     * Persistencia de la sesión. El almacenamiento real lo implementa el integrador.
     */
    public interface TokenStore {
        /** @return la sesión guardada o {@code null} si no hay sesión. */
        AstraTokens load();
        void save(AstraTokens tokens);
        void clear();
    }

    /** Base por defecto del backend. Usa HTTPS. */
    public static final String DEFAULT_BASE_URL = "https://service.example/api/v1";

    /** Margen de seguridad antes de la caducidad del access token. */
    private static final long REFRESH_SKEW_MS = 30_000L;

    /**
     * One shared instance serves all threads; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();
    /**
     * SecureRandom is used because the verifier must be unpredictable.
     */
    private static final SecureRandom RNG = new SecureRandom();

    /** (provider, request_id, url, verifier, expiresAt ms, interval s) del login OAuth iniciado. */
    public static final class SocialAttempt {
        public final String provider, requestId, url, verifier;
        public final long expiresAtMs;
        public final int intervalSec;
        SocialAttempt(String provider, String requestId, String url, String verifier, long expiresAtMs, int intervalSec) {
            this.provider = provider; this.requestId = requestId; this.url = url;
            this.verifier = verifier; this.expiresAtMs = expiresAtMs; this.intervalSec = intervalSec;
        }
    }

    private final String baseUrl;
    private final TokenStore store;
    private final String deviceName;
    /** Un único lock: los refrescos concurrentes no deben competir por el refresh token. */
    private final Object refreshLock = new Object();

    public AstraCloudClient(String baseUrl, TokenStore store, String deviceName, boolean allowInsecureForTests) {
        // Only one trailing slash is removed, so paths can be appended with a leading "/".
        String normalized = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        // Plain http is accepted only when allowInsecureForTests is true.
        if (!allowInsecureForTests && !normalized.startsWith("https://")) {
            throw new IllegalArgumentException("AstraCloud requires HTTPS");
        }
        this.baseUrl = normalized;
        this.store = store;
        this.deviceName = deviceName;
    }

    public AstraCloudClient(String baseUrl, TokenStore store, String deviceName) {
        this(baseUrl, store, deviceName, false);
    }

    // ---------------------------------------------------------------- Auth

    /** Inicia sesión con usuario o email. Persiste y devuelve la sesión. */
    public AstraTokens login(String usernameOrEmail, String password) throws AstraApiException {
        JsonObject body = new JsonObject();
        body.addProperty("login", usernameOrEmail);
        body.addProperty("password", password);
        body.addProperty("client", "launcher");
        body.addProperty("device_name", deviceName);

        JsonObject response = request("POST", "/auth/login", body, null);
        // If the response has no user.username, the login string typed by the user is stored as
        // the username.
        AstraTokens tokens = parseTokens(response, textOf(response.getAsJsonObject("user"), "username", usernameOrEmail));
        store.save(tokens);
        return tokens;
    }

    /** Qué proveedores OAuth están disponibles. */
    public JsonObject providers() throws AstraApiException {
        return request("GET", "/auth/providers", null, null);
    }

    /**
     * Inicia un login OAuth: genera el verificador PKCE aquí (NUNCA se envía en la URL) y
     * devuelve la URL de autorización que la app abre en el navegador del usuario.
     */
    public SocialAttempt socialStart(String provider) throws AstraApiException {
        checkProvider(provider);
        byte[] bytes = new byte[48]; RNG.nextBytes(bytes);
        // 48 random bytes encode to exactly 64 base64url characters (48 / 3 * 4), with no padding.
        // The verifier stays in the returned SocialAttempt and is sent only in the poll body.
        String verifier = base64Url(bytes); // 64 chars, dentro del rango PKCE
        JsonObject body = new JsonObject();
        // The challenge is the SHA-256 of the verifier's ASCII bytes, base64url-encoded: 32 digest
        // bytes give 43 characters. The server can then check the verifier sent at poll time
        // against it.
        body.addProperty("challenge", base64Url(sha256(verifier.getBytes(StandardCharsets.US_ASCII))));
        body.addProperty("device_name", deviceName);
        JsonObject response = request("POST", "/auth/" + provider + "/start", body, null);
        String requestId = textOf(response, "request_id", "");
        String url = textOf(response, "url", "");
        // Defensa frente a un servidor comprometido: la URL debe apuntar a nuestro origen.
        if (!requestId.matches("[A-Za-z0-9]{40}")
                || !url.startsWith(origin() + "/auth/" + provider + "/redirect/")
                || url.length() > 300) {
            throw new AstraApiException(502, "bad_response", "AstraCloud devolvió una respuesta no válida");
        }
        // Values outside the range are replaced by the default rather than clamped. For example,
        // expires_in 1200 becomes 600 and interval 0 becomes 2.
        long ttl = response.has("expires_in") && response.get("expires_in").isJsonPrimitive() ? response.get("expires_in").getAsLong() : 600;
        if (ttl < 30 || ttl > 900) ttl = 600;
        long interval = response.has("interval") && response.get("interval").isJsonPrimitive() ? response.get("interval").getAsLong() : 2;
        if (interval < 1 || interval > 10) interval = 2;
        // The deadline uses the local clock. With ttl 600 it is now + 600,000 ms.
        return new SocialAttempt(provider, requestId, url, verifier, System.currentTimeMillis() + ttl * 1000, (int) interval);
    }

    /**
     * Sondea el intercambio una vez. Devuelve la sesión al aprobarse o {@code null} si el estado
     * no es {@code approved}.
     */
    public AstraTokens socialPoll(SocialAttempt attempt) throws AstraApiException {
        JsonObject body = new JsonObject();
        body.addProperty("request_id", attempt.requestId);
        body.addProperty("verifier", attempt.verifier);
        JsonObject r = request("POST", "/auth/" + attempt.provider + "/poll", body, null);
        // A "pending" or any other non-approved status returns null. The caller keeps polling
        // every intervalSec until expiresAtMs. Error statuses throw from request instead.
        if (!"approved".equals(textOf(r, "status", ""))) return null;
        AstraTokens tokens = parseTokens(r, textOf(r.getAsJsonObject("user"), "username", ""));
        store.save(tokens);
        return tokens;
    }

    /** Estado de vínculo de un proveedor. */
    public JsonObject socialStatus(String provider) throws AstraApiException {
        checkProvider(provider);
        return authed("GET", "/me/" + provider, null);
    }

    /** Pide la URL para vincular el proveedor a la cuenta. */
    public String socialLinkUrl(String provider) throws AstraApiException {
        checkProvider(provider);
        JsonObject r = authed("POST", "/me/" + provider + "/link-url", new JsonObject());
        String url = textOf(r, "url", "");
        if (!url.startsWith(origin() + "/account/" + provider + "/link?") || url.length() > 600) {
            throw new AstraApiException(502, "bad_response", "AstraCloud devolvió una respuesta no válida");
        }
        return url;
    }

    /** Quita el vínculo del proveedor. */
    public void socialUnlink(String provider) throws AstraApiException {
        checkProvider(provider);
        authed("DELETE", "/me/" + provider, null);
    }

    /** Actualiza el perfil (nombre y/o usuario). Devuelve la respuesta del servidor. */
    public JsonObject updateProfile(String name, String username) throws AstraApiException {
        JsonObject body = new JsonObject();
        if (name != null) body.addProperty("name", name);
        if (username != null) body.addProperty("username", username);
        JsonObject r = authed("PATCH", "/me", body);
        // Mantén el username guardado en la sesión al día tras un cambio de @usuario.
        JsonObject user = r.has("user") && r.get("user").isJsonObject() ? r.getAsJsonObject("user") : null;
        // A response without user or username leaves the stored session untouched.
        if (user != null) rememberUsername(textOf(user, "username", null));
        return r;
    }

    /** Guarda en la sesión local un cambio de @usuario. */
    private void rememberUsername(String username) {
        if (username == null) return;
        synchronized (refreshLock) {
            AstraTokens current = store.load();
            if (current == null || username.equals(current.username)) return;
            // This runs under refreshLock and reloads the stored tokens first. That way a
            // concurrent refresh is never overwritten with older tokens; only the username
            // changes.
            store.save(new AstraTokens(current.accessToken, current.refreshToken, current.accessExpiresAt, current.sessionId, username));
        }
    }

    private static void checkProvider(String p) {
        // The provider is concatenated unencoded into API paths and URL checks, so only these two
        // values ever reach them.
        if (!"google".equals(p) && !"discord".equals(p)) throw new IllegalArgumentException("provider");
    }

    /** Origen del sitio (sin {@code /api/v1}) para validar las URLs que devuelve el servidor. */
    private String origin() {
        return baseUrl.endsWith("/api/v1") ? baseUrl.substring(0, baseUrl.length() - "/api/v1".length()) : baseUrl;
    }

    private static byte[] sha256(byte[] data) {
        try { return MessageDigest.getInstance("SHA-256").digest(data); }
        catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    /** Base64url sin padding. */
    static String base64Url(byte[] data) {
        final String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
        // The capacity is the exact unpadded length: 48 bytes give (192 + 2) / 3 = 64, and 32
        // bytes give 43.
        StringBuilder sb = new StringBuilder((data.length * 4 + 2) / 3);
        for (int i = 0; i < data.length; i += 3) {
            int b0 = data[i] & 0xff;
            int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
            sb.append(alphabet.charAt(b0 >> 2)).append(alphabet.charAt(((b0 & 3) << 4) | (b1 >> 4)));
            // A final group of one byte emits 2 characters and one of two bytes emits 3. No '='
            // padding is ever added.
            if (i + 1 < data.length) sb.append(alphabet.charAt(((b1 & 15) << 2) | (b2 >> 6)));
            if (i + 2 < data.length) sb.append(alphabet.charAt(b2 & 63));
        }
        return sb.toString();
    }

    /** Crea la cuenta sin guardar sesión. Devuelve si el servidor exige verificar el email. */
    public boolean register(String username, String email, String password, String name) throws AstraApiException {
        JsonObject body = new JsonObject();
        body.addProperty("username", username);
        body.addProperty("email", email);
        body.addProperty("password", password);
        if (name != null && !name.isEmpty()) body.addProperty("name", name);
        JsonObject response = request("POST", "/auth/register", body, null);
        // A missing flag means no verification is required.
        return response.has("email_verification_required") && response.get("email_verification_required").getAsBoolean();
    }

    /** Solicita el enlace de recuperación de contraseña. */
    public void forgotPassword(String email) throws AstraApiException {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        request("POST", "/auth/password/forgot", body, null);
    }

    /** Reenvía el correo de verificación. */
    public void resendVerification(String email) throws AstraApiException {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        request("POST", "/auth/email/resend", body, null);
    }

    /**
     * Cierra la sesión en el servidor y borra los tokens locales.
     * Borra siempre lo local aunque el servidor rechace la petición.
     */
    public void logout() {
        // The tokens are loaded before the finally block clears them. The stored access token is
        // sent without a refresh, so an expired one just produces an ignored error.
        AstraTokens tokens = store.load();
        try {
            if (tokens != null) request("POST", "/auth/logout", new JsonObject(), tokens.accessToken);
        } catch (AstraApiException ignored) {
            // El cliente siempre debe poder olvidar su sesión.
        } finally {
            // Runs even if a RuntimeException escapes, so local state is always cleared.
            store.clear();
        }
    }

    public boolean hasSession() {
        return store.load() != null;
    }

    // --------------------------------------------------------------- Token

    /**
     * Devuelve un access token válido, refrescándolo si está a punto de caducar.
     * Serializado: dos refrescos simultáneos consumirían el refresh token dos veces.
     */
    public String validAccessToken() throws AstraApiException {
        synchronized (refreshLock) {
            AstraTokens tokens = store.load();
            if (tokens == null) throw new AstraApiException(401, "unauthenticated", "No hay sesión de Astra");
            // A token with 30 s or less left counts as expired. One expiring at now + 20,000 ms is
            // refreshed before use.
            if (!tokens.accessExpiredWithin(System.currentTimeMillis(), REFRESH_SKEW_MS)) return tokens.accessToken;
            return refreshLocked(tokens).accessToken;
        }
    }

    /** Debe llamarse dentro de {@link #refreshLock}. */
    private AstraTokens refreshLocked(AstraTokens current) throws AstraApiException {
        JsonObject body = new JsonObject();
        body.addProperty("refresh_token", current.refreshToken);
        try {
            JsonObject response = request("POST", "/auth/refresh", body, null);
            AstraTokens fresh = parseTokens(response, current.username);
            store.save(fresh);
            return fresh;
        } catch (AstraApiException e) {
            // Only a 401 or invalid_refresh_token drops the session. Network failures and 5xx keep
            // it, so a later call can try the refresh again.
            if (e.status == 401 || "invalid_refresh_token".equals(e.code)) store.clear();
            throw e;
        }
    }

    // ---------------------------------------------------- Sesión autenticada

    /** Datos de la cuenta. */
    public JsonObject me() throws AstraApiException {
        return authed("GET", "/me", null);
    }

    /** Sesiones activas del usuario. */
    public JsonObject sessions() throws AstraApiException {
        return authed("GET", "/me/sessions", null);
    }

    /** Ejecuta una llamada autenticada con refresco reactivo (un solo reintento). */
    public JsonObject authed(String method, String path, JsonObject body) throws AstraApiException {
        // The token is refreshed before sending if it is about to expire. A 401 from the call
        // itself is handled below.
        String token = validAccessToken();
        try {
            return request(method, path, body, token);
        } catch (AstraApiException e) {
            // Only 401 triggers a refresh. Other statuses and network errors propagate unchanged.
            if (e.status != 401) throw e;
            synchronized (refreshLock) {
                AstraTokens stored = store.load();
                // Otro hilo ya renovó mientras esperábamos: usa su token sin un segundo refresh.
                if (stored == null) throw e;
                // The stored token differs from the one that got 401, so another thread already
                // refreshed. Retry once with that token instead of spending the refresh token
                // again.
                if (!stored.accessToken.equals(token)) return request(method, path, body, stored.accessToken);
                // If this retry fails, the error reaches the caller with no further attempt. A
                // rejected refresh has already cleared the session.
                return request(method, path, body, refreshLocked(stored).accessToken);
            }
        }
    }

    // ----------------------------------------------------------- Catálogo

    /**
     * Catálogo de modpacks de Astra. El token se envía solo si hay sesión.
     */
    public JsonArray modpacks() throws AstraApiException {
        // Público: manda el token si lo tenemos, pero NO se exige: un fallo de
        // refresco o una sesión borrada no bloquea listar modpacks.
        JsonObject response = request("GET", "/modpacks", null, optionalToken());
        // A response without a data array is treated as malformed, not as an empty catalogue.
        if (!response.has("data") || !response.get("data").isJsonArray()) {
            throw new AstraApiException(502, "bad_response", "Respuesta inesperada de AstraCloud");
        }
        return response.getAsJsonArray("data");
    }

    /**
     * Versión publicada de un modpack. El token se envía solo si hay sesión, sin reintento ante 401.
     */
    public JsonObject modpackVersion(String modpackSlug, String versionSlug) throws AstraApiException {
        return request("GET", "/modpacks/" + enc(modpackSlug) + "/versions/" + enc(versionSlug), null, optionalToken());
    }

    /**
     * Consulta las actualizaciones de un modpack en un canal, opcionalmente respecto a la versión instalada.
     */
    public JsonObject modpackUpdates(String modpackSlug, String currentVersion, String channel)
            throws AstraApiException {
        // installed is sent only when a current version is given.
        String q = "?channel=" + enc(channel) + (currentVersion == null ? "" : "&installed=" + enc(currentVersion));
        return request("GET", "/modpacks/" + enc(modpackSlug) + "/updates" + q, null, optionalToken());
    }

    // ----------------------------------------------------------- Skins

    /** Skins de la cuenta ({@code {skins:[…]}}); vacío si la respuesta no las trae. */
    public JsonArray cosmeticSkins() throws AstraApiException {
        JsonObject response = authed("GET", "/cosmetics", null);
        // A missing or non-array skins field yields an empty array, never null.
        return response.has("skins") && response.get("skins").isJsonArray()
                ? response.getAsJsonArray("skins") : new JsonArray();
    }

    /** Activa una skin de la cuenta. */
    public void selectSkin(long skinId) throws AstraApiException {
        authed("POST", "/cosmetics/skins/" + skinId + "/select", new JsonObject());
    }

    /** URL pública de una textura por su nombre de archivo. */
    public String textureUrl(String file) {
        return baseUrl + "/public/textures/" + file + ".png";
    }

    /**
     * Sube una skin (PNG) como multipart y la activa. Devuelve el cuerpo JSON de la respuesta.
     *
     * @throws AstraApiException si el backend rechaza la subida o falla la conexión.
     */
    public JsonObject uploadSkin(byte[] png, String model, String name) throws AstraApiException {
        // Only the proactive refresh applies here. A 401 from the upload is thrown as is, without
        // the retry that authed does.
        String token = validAccessToken();
        // The boundary comes from nanoTime in hex, prefixed with "----astra". It must not occur
        // inside the field values or the PNG bytes.
        String boundary = "----astra" + Long.toHexString(System.nanoTime());
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(baseUrl + "/cosmetics/skins").openConnection();
            c.setRequestMethod("POST");
            c.setConnectTimeout(15000);
            // The read timeout is twice that of request, to give the server time to process the
            // upload.
            c.setReadTimeout(60000);
            c.setInstanceFollowRedirects(false);
            c.setDoOutput(true);
            c.setRequestProperty("Accept", "application/json");
            c.setRequestProperty("Authorization", "Bearer " + token);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = c.getOutputStream()) {
                // Campos de texto, codificados en UTF-8.
                for (String[] f : new String[][]{{"model", model}, {"name", name}, {"activate", "1"}}) {
                    out.write(("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n"
                            + f[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
                }
                out.write(("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"file\"; filename=\"skin.png\"\r\n"
                        + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(png);
                // The leading CRLF ends the file part. The trailing "--" closes the multipart
                // body.
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            int status = c.getResponseCode();
            InputStream stream = status >= 400 ? c.getErrorStream() : c.getInputStream();
            String json = stream == null ? "" : readAll(stream);
            // The error body is mapped the same way as in request.
            if (status >= 400) throw toException(status, json);
            try {
                JsonElement parsed = JsonParser.parseString(json);
                // parseString también da null/primitivo; solo un objeto se devuelve tal cual.
                return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException malformed) {
                throw new AstraApiException(502, "bad_response", "Respuesta inesperada de AstraCloud");
            }
        } catch (IOException e) {
            throw new AstraApiException("No se pudo conectar con AstraCloud", e);
        } finally {
            if (c != null) c.disconnect();
        }
    }

    // ------------------------------------------- Catálogo público (hosting)

    /** Servidores patrocinados. */
    public JsonArray sponsoredServers() throws AstraApiException {
        return request("GET", "/servers/sponsored", null, null).getAsJsonArray("data");
    }

    /** Detalle completo de un modpack. */
    public JsonObject modpack(String slug) throws AstraApiException {
        return request("GET", "/modpacks/" + enc(slug), null, null).getAsJsonObject("modpack");
    }

    /** Perfil público de un usuario. */
    public JsonObject publicProfile(String username) throws AstraApiException {
        return request("GET", "/public/profiles/" + enc(username), null, null);
    }

    /**
     * URL absoluta de descarga de un fichero del catálogo.
     */
    public String fileDownloadUrl(String fileId, String modpackSlug) {
        return baseUrl + "/files/" + fileId + "/download?modpack=" + enc(modpackSlug);
    }

    /** Token para las rutas opcionalmente autenticadas; nunca lanza, devuelve {@code null} si falla. */
    private String optionalToken() {
        try {
            // With no session, validAccessToken is never called. A failed refresh yields null
            // here, and may already have cleared the session.
            return store.load() == null ? null : validAccessToken();
        } catch (AstraApiException | RuntimeException ignored) {
            return null;
        }
    }

    // ----------------------------------------------------------- Transporte

    /**
     * Petición JSON genérica sobre HttpURLConnection.
     */
    private JsonObject request(String method, String path, JsonObject body, String bearerToken)
            throws AstraApiException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            try {
                // HttpURLConnection rejects verbs outside its fixed set, which includes PATCH, so
                // updateProfile takes the override path. The server must honour
                // X-HTTP-Method-Override for that to work.
                connection.setRequestMethod(method);
            } catch (ProtocolException unsupported) {
                // Verbo no admitido por HttpURLConnection (p. ej. PATCH): se envía como POST
                // marcado con el verbo original.
                connection.setRequestMethod("POST");
                connection.setRequestProperty("X-HTTP-Method-Override", method);
            }
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Nunca seguir redirecciones con la cabecera Authorization.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("Accept", "application/json");
            if (bearerToken != null) connection.setRequestProperty("Authorization", "Bearer " + bearerToken);
            if (body != null) {
                byte[] payload = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(payload);
                }
            }
            int status = connection.getResponseCode();
            // getErrorStream can return null when there is no body. That case is read as an empty
            // string.
            InputStream stream = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = stream == null ? "" : readAll(stream);
            if (status >= 400) throw toException(status, text);
            // An empty 2xx body becomes an empty object, so callers that ignore the result, such
            // as logout and forgotPassword, need no special case.
            if (text.isEmpty()) return new JsonObject();
            try {
                // parseString también da null/primitivo; solo un objeto se devuelve tal cual.
                JsonElement parsed = JsonParser.parseString(text);
                return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException malformed) {
                throw new AstraApiException(502, "bad_response", "Respuesta inesperada de AstraCloud");
            }
        } catch (IOException network) {
            throw new AstraApiException("No se pudo conectar con AstraCloud", network);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static AstraApiException toException(int status, String text) {
        String code = "server_error";
        String message = "Error " + status;
        try {
            // A body that is not JSON, or has no error object, throws here and keeps the generic
            // values, for example server_error / "Error 503".
            JsonObject error = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("error");
            code = textOf(error, "code", code);
            message = textOf(error, "message", message);
            // Errores de validación: vienen en details (campo → mensajes), concatenamos
            // el primero para que el usuario sepa qué corregir.
            if (error.has("details") && error.get("details").isJsonObject()) {
                // Only the first field yielding a text value is appended. For 422 with details
                // {"email":["taken"]}, the message becomes "<message> taken".
                for (Map.Entry<String, JsonElement> field : error.getAsJsonObject("details").entrySet()) {
                    JsonElement value = field.getValue();
                    // An array contributes only its first element. Empty arrays and object values
                    // are skipped.
                    if (value.isJsonArray() && value.getAsJsonArray().size() > 0) value = value.getAsJsonArray().get(0);
                    if (value.isJsonPrimitive()) { message = message + " " + value.getAsString(); break; }
                }
            }
        } catch (RuntimeException keepGeneric) {
            // Cuerpo que no es el sobre estándar (p. ej. un error del proxy): conserva el genérico.
        }
        return new AstraApiException(status, code, message);
    }

    private static AstraTokens parseTokens(JsonObject body, String username) throws AstraApiException {
        if (!body.has("access_token") || !body.has("refresh_token")) {
            throw new AstraApiException(502, "bad_response", "Respuesta de sesión incompleta");
        }
        // Without expires_in, 900 s is assumed. expires_in 3600 gives now + 3,600,000 ms, and a
        // missing session_id becomes 0.
        long expiresIn = body.has("expires_in") ? body.get("expires_in").getAsLong() : 900L;
        long sessionId = body.has("session_id") ? body.get("session_id").getAsLong() : 0L;
        return new AstraTokens(body.get("access_token").getAsString(), body.get("refresh_token").getAsString(),
                System.currentTimeMillis() + expiresIn * 1000L, sessionId, username);
    }

    private static String textOf(JsonObject object, String key, String fallback) {
        // A JSON null returns the fallback. An object or array value makes getAsString throw.
        return object != null && object.has(key) && !object.get(key).isJsonNull()
                ? object.get(key).getAsString() : fallback;
    }

    private static String enc(String value) {
        try {
            // This is form encoding, so a space becomes '+' and '/' becomes %2F.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException impossible) {
            throw new IllegalStateException(impossible);
        }
    }

    /** Cota superior defensiva: 8 MiB por respuesta. */
    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
            // The limit is checked after each write, so up to one buffer (8192 bytes) past
            // 8,388,608 can be read before this throws. It then surfaces as a connection error.
            if (out.size() > 8 * 1024 * 1024) throw new IOException("Respuesta demasiado grande");
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
