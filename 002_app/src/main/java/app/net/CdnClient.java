/*
 * Fetches data over HTTPS: small covers as bytes, API responses as code, body and Retry-After, and
 * files to disk with resume, retries and mirror rotation. Every request goes through
 * openConnection, which follows redirects by hand, keeps each hop on the same source as the first
 * URL, and sends a token or game key only on the first hop. downloadWithRetry owns a temporary
 * .part file next to the target, calls downloadResumable for each attempt, verifies the result and
 * renames it into place. downloadResumable reports byte deltas through the progress callback,
 * negative when it discards data. The many request overloads funnel into rawRequest, whose
 * defaults bits pick which arguments to ignore, and checked exceptions leave the public methods
 * unwrapped through sneakyThrow.
 */
package app.net;


import collections.ArrayUtils;
import collections.CollectionUtils;
import collections.Maps;
import collections.MapBuilders;

import app.ui2.UserError;

import text.Charsets;
import text.StringUtils;
import text.StringUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import app.verify.DownloadedFile;
import app.verify.TrustedSources;
import app.launcher.MirrorHosts;
import app.launch.LaunchUtils;
import files.FileUtils;
import io.Closeables;
import util.CollectionHashing;
import P2.UnaryFunction;

/**
 * HTTP-клиент на HttpsURLConnection: только https, редиректы обходятся вручную
 * и только в пределах того же источника. Загрузка файлов — с докачкой по Range,
 * повторами и сменой зеркал.
 */
public final class CdnClient {
    public CdnClient() {}

    /**
     * The class has no instance fields, so one instance serves the static entry points.
     */
    public static final CdnClient shared = new CdnClient();

    /** Байты обложки: только с CDN сборок, не больше 2 МБ. */
    public static byte[] downloadBytes(String url) {
        try {
            // Only URLs that TrustedSources classifies as source 5, 6 or 7 are accepted; anything
            // else fails before a connection is opened.
            int source = TrustedSources.identifySource(url);
            if (source != 5 && source != 6 && source != 7) {
                throw new SecurityException("Обложки — только с CDN сборок.");
            }
            // 2 MiB = 2097152 bytes; the cap is enforced twice, against Content-Length and against
            // the bytes actually read.
            long limit = 2097152;
            // Bits 240 = 0x10|0x20|0x40|0x80 make openConnection drop form, game key and headers
            // and use the 30 s read timeout; no token or body is passed.
            HttpsURLConnection conn = openConnection(shared, url, "GET", null, null, null, null, null, 240);
            try {
                // Anything but exactly 200 fails, including other 2xx codes and 304, which
                // openConnection returns rather than following.
                if (conn.getResponseCode() != 200) {
                    throw new IOException("Сервер ответил " + conn.getResponseCode() + ".");
                }
                // getContentLengthLong is -1 when the length is unknown, so this check passes and
                // only the read loop below enforces the cap.
                if (conn.getContentLengthLong() > limit) {
                    throw new IOException("Картинка слишком большая.");
                }
                InputStream received = conn.getInputStream();
                byte[] use;
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[16384];
                    while (true) {
                        int read = received.read(buffer);
                        if (read > 0) {
                            // Checked before writing, so a body of exactly 2097152 bytes is
                            // accepted and one more byte fails without being buffered.
                            if (out.size() + read > 2097152) {
                                throw new IOException("Картинка слишком большая.");
                            }
                            out.write(buffer, 0, read);
                        } else {
                            use = out.toByteArray();
                            break;
                        }
                    }
                } catch (Throwable th) {
                    // On failure the stream goes to Closeables.closeWithSuppressed along with the
                    // error, which is then rethrown; on the normal path it is closed directly
                    // below.
                    Closeables.closeWithSuppressed(received, th);
                    throw th;
                }
                received.close();
                return use;
            } finally {
                conn.disconnect();
            }
        } catch (Throwable th) {
            // Rethrows checked exceptions unchanged so the method needs no throws clause.
            throw sneakyThrow(th);
        }
    }

    /** Скачать файл с повторами (до 5 попыток) и сменой зеркал. Недоступное зеркало
     * попытку не расходует. Если проверка файла не сошлась, недокачанный файл
     * обнуляется и качается заново. */
    public final void downloadWithRetry(DownloadedFile file, File root, UnaryFunction progress) {
        try {
            String url = file.url;
            File dest = LaunchUtils.resolveInside(root, file.fileName);
            // An existing target that passes verify counts as done, and its whole length is
            // reported as progress at once. One that fails verify is deleted and downloaded again.
            if (dest.isFile()) {
                try {
                    file.verify(dest);
                    progress.invoke(dest.length());
                    return;
                } catch (Exception sha1) {
                    dest.delete();
                }
            }
            // mkdirs is needed because the temp file below is created in the target's directory.
            File parent = dest.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // The .part file sits beside the target so renameTo stays within one directory. Its
            // prefix uses at most the last 60 characters of the target name. createTempFile makes
            // a new empty file, so the first attempt always starts at offset 0.
            File part = File.createTempFile(CollectionHashing.concat(".", StringUtils.takeLast(60, dest.getName()), "."),
                    ".part", dest.getParentFile());
            try {
                String lastHost = null;
                Exception lastError = null;
                // attempt counts only failures other than an unavailable mirror, while hostOffset
                // advances on every pass so each pass tries the next mirror.
                int attempt = 0;
                int hostOffset = 0;
                boolean ok = false;
                while (attempt < 5) {
                    // The mirror list is fetched again on every pass. With 3 URLs, hostOffset 0,
                    // 1, 2, 3 picks indexes 0, 1, 2, 0.
                    ArrayList mirrors = MirrorHosts.mirrorUrls(url);
                    String mirror = (String) mirrors.get(hostOffset % mirrors.size());
                    hostOffset++;
                    long delay = 0;
                    // Пауза перед повтором на том же зеркале; смена зеркала — без паузы.
                    if ((lastHost == null || lastHost.equals(mirror)) && attempt > 0) {
                        // Backoff doubles from 1 s: attempt 1 waits 1000 ms, 2 waits 2000, 3 waits
                        // 4000 and 4 waits 8000. The shift is capped at 3 and the result at 8000.
                        delay = Math.min(8000L, 1000L << Math.min(attempt - 1, 3));
                    }
                    if (delay > 0) {
                        Thread.sleep(delay);
                    }
                    lastHost = mirror;
                    try {
                        // downloadResumable continues from whatever the part file already holds,
                        // so a failed attempt's bytes are reused unless they were truncated.
                        downloadResumable(mirror, file, part, progress);
                        file.verify(part);
                        // renameTo returns false instead of throwing, so a failure becomes an
                        // IOException here and is retried like other I/O errors.
                        if (!part.renameTo(dest)) {
                            throw new IOException("Не удалось сохранить " + file.fileName);
                        }
                        ok = true;
                        break;
                    } catch (MirrorUnavailableException e) {
                        // Only the first such error is kept, so a later real failure replaces it
                        // but another unavailable mirror does not. continue skips the attempt
                        // increment.
                        if (lastError == null) {
                            lastError = e;
                        }
                        continue;
                    } catch (BoostCatalog e) {
                        lastError = e;
                        // Timeout, too-early, rate-limit and 5xx codes are always retried. Other
                        // codes, such as 404, end the download at once only when the file has a
                        // single URL; otherwise the next mirror is tried.
                        if (e.code != 408 && e.code != 425 && e.code != 429 && e.code < 500
                                && MirrorHosts.mirrorUrls(url).size() == 1) {
                            throw e;
                        }
                    } catch (SecurityException e) {
                        lastError = e;
                        // Only a mismatch as judged by UserError.isFileMismatch is retried; any
                        // other SecurityException ends the download.
                        if (!UserError.isFileMismatch(e)) {
                            throw e;
                        }
                        // The bytes already reported are taken back and the part file is emptied,
                        // so the next attempt downloads from zero instead of resuming bad data.
                        progress.invoke(-part.length());
                        FileUtils.writeBytes(part, new byte[0]);
                    } catch (IOException e) {
                        // Plain I/O errors just count an attempt and fall through to the next
                        // pass.
                        lastError = e;
                    }
                    attempt++;
                }
                if (ok) {
                    return;
                }
                // After five counted failures the last recorded error is thrown, or a generic
                // IOException if none was recorded.
                throw lastError == null ? new IOException("Не удалось скачать " + file.fileName) : lastError;
            } finally {
                // After a successful rename the part path no longer exists, so this delete only
                // removes leftovers from failed runs.
                part.delete();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /** HTTP-загрузка с докачкой по Range в [part]; размер не больше ожидаемого. */
    public final void downloadResumable(String url, DownloadedFile file, File part, UnaryFunction progress) throws IOException {
        // The part file's current length is the resume offset; 0 means a full download.
        long offset = part.length();
        // Accept-Encoding: identity keeps the body uncompressed, so the offsets in Range and
        // Content-Range refer to the file's own bytes.
        kotlin.Pair[] serverPair = {new kotlin.Pair("Accept-Encoding", "identity")};
        LinkedHashMap linkedHashMap = new LinkedHashMap(MapBuilders.capacity(1));
        MapBuilders.putAll(linkedHashMap, serverPair);
        if (offset > 0) {
            // For example, a 1000-byte part sends Range: bytes=1000-.
            linkedHashMap.put("Range", "bytes=" + offset + "-");
        }
        // Bits 48 = 0x10|0x20 drop form and game key but keep these headers; the read timeout
        // stays at 15 s.
        HttpsURLConnection conn = openConnection(this, url, "GET", null, null, null, null, linkedHashMap, 48);
        boolean append = false;
        try {
            // A mirror URL counts as reachable only if the response carries the X-Galravo-Mirror
            // header. Otherwise its host is added to extraHosts and MirrorUnavailableException is
            // thrown, which the retry loop does not count as an attempt.
            if (MirrorHosts.mirrorHost(url) != null && conn.getHeaderField("X-Galravo-Mirror") == null) {
                String host = MirrorHosts.mirrorHost(url);
                if (host != null) {
                    MirrorHosts.extraHosts.add(host);
                }
                throw new MirrorUnavailableException("Зеркало недоступно.");
            }
            // If the ranged request gets 403, 404 or 410, it is repeated once without Range; a 200
            // from that request then restarts the file from zero below.
            if (offset > 0 && ArrayUtils.asList(new Integer[]{403, 404, 410}).contains(conn.getResponseCode())) {
                conn.disconnect();
                conn = openConnection(this, url, "GET", null, null, null, null,
                        MapBuilders.of(new kotlin.Pair("Accept-Encoding", "identity")), 48);
            }
            int code = conn.getResponseCode();
            // Appending needs a 206 whose Content-Range starts at offset. For offset 1000, 'bytes
            // 1000-4999/5000' yields '1000' and appends; a missing header or another start does
            // not.
            if (offset > 0 && code == 206) {
                String header = conn.getHeaderField("Content-Range");
                if (header != null) {
                    String start = StringUtils.trim(
                            StringUtils.substringBefore(StringUtils.substringAfter(header, "bytes "), '-')).toString();
                    Long startValue = StringUtils2.toLongOrNull(start);
                    if (startValue != null && startValue.longValue() == offset) {
                        append = true;
                    }
                }
            }
            // Any code other than 200 that cannot be appended fails. A 206 with the wrong start,
            // or a 416, means the part file no longer matches the server, so it is emptied and its
            // progress withdrawn, letting the next attempt start fresh.
            if (code != 200 && !append) {
                if (code == 206 || code == 416) {
                    progress.invoke(-offset);
                    FileUtils.writeBytes(part, new byte[0]);
                }
                throw new BoostCatalog(code, file.fileName);
            }
            // A 200 to a ranged request carries the whole file, so the part file is overwritten
            // (append is false) and the earlier progress is withdrawn.
            if (!append && offset > 0) {
                progress.invoke(-offset);
                offset = 0;
            }
            // The cap is expectedSize when it is non-negative, otherwise maxSize.
            long maxBytes = file.expectedSize;
            if (maxBytes < 0) {
                maxBytes = file.maxSize;
            }
            // received starts at offset so the cap covers the whole file, not just this response.
            // With expectedSize 5000 and offset 1000, a 4001-byte body fails at byte 5001.
            long received = offset;
            InputStream input = conn.getInputStream();
            try {
                FileOutputStream output = new FileOutputStream(part, append);
                try {
                    byte[] buffer = new byte[65536];
                    while (true) {
                        int read = input.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        received += (long) read;
                        if (received > maxBytes) {
                            throw new SecurityException("Файл больше ожидаемого: " + file.fileName);
                        }
                        output.write(buffer, 0, read);
                        // Each chunk's size is reported after it is written, so the callback's
                        // running total tracks the bytes on disk.
                        progress.invoke((long) read);
                    }
                } catch (Throwable th) {
                    Closeables.closeWithSuppressed(output, th);
                    throw th;
                }
                output.close();
            } catch (Throwable th) {
                Closeables.closeWithSuppressed(input, th);
                throw th;
            }
            input.close();
        } finally {
            conn.disconnect();
        }
    }

    /** Открывает https-соединение, обходя редиректы вручную (не больше 6 переходов)
     * и только в пределах того же источника. Токен или ключ игры не уходят
     * дальше первого запроса; запрос с данными не перенаправляется.
     * Биты [defaults] говорят, какие параметры взять по умолчанию. */
    public static HttpsURLConnection openConnection(CdnClient client, String url, String method, String galravoToken,
            String jsonBody, String form, String gameKey, Map headers, int defaults) throws IOException {
        // defaults bits: 0x10 drops form, 0x20 drops gameKey, 0x40 replaces headers with an empty
        // map, and 0x80 raises the read timeout from 15 s to 30 s. No bit here touches
        // galravoToken, jsonBody or method.
        if ((defaults & 0x10) != 0) {
            form = null;
        }
        if ((defaults & 0x20) != 0) {
            gameKey = null;
        }
        if ((defaults & 0x40) != 0) {
            headers = Maps.EMPTY;
        }
        int readTimeout = (defaults & 0x80) != 0 ? 30000 : 15000;
        int source = TrustedSources.identifySource(url);
        // A token is allowed only for source 7 on one fixed host. If parseSecureUri throws
        // SecurityException, the token is refused rather than the exception escaping.
        if (galravoToken != null) {
            boolean allowed = false;
            try {
                allowed = TrustedSources.identifySource(url) == 7
                        && "launcher-api.example".equals(TrustedSources.parseSecureUri(url).getHost());
            } catch (SecurityException e) {
                // адрес не разобран — токен не отправляем
            }
            if (!allowed) {
                throw new SecurityException("Токен ACME — только для launcher-api.example.");
            }
        }
        // A game key may only go to source 8.
        if (gameKey != null && source != 8) {
            throw new SecurityException("Ключ игры — только для серверов входа.");
        }
        String current = url;
        for (int hop = 0; hop < 6; hop++) {
            // Every hop is compared with the original url's source, not the previous hop's, so a
            // chain of redirects cannot drift across sources.
            if (TrustedSources.identifySource(url) != TrustedSources.identifySource(current)) {
                throw new SecurityException("Перенаправление на другой источник запрещено.");
            }
            URL parsed = new URL(current);
            URLConnection connection = parsed.openConnection();
            HttpsURLConnection https = connection instanceof HttpsURLConnection ? (HttpsURLConnection) connection : null;
            // A non-https URL yields a connection that is not HttpsURLConnection, which is refused
            // here.
            if (https == null) {
                throw new SecurityException("Разрешён только https.");
            }
            // Automatic redirects are off so every Location passes the source check at the top of
            // the loop.
            https.setInstanceFollowRedirects(false);
            https.setConnectTimeout(10000);
            https.setReadTimeout(readTimeout);
            https.setRequestMethod(method);
            https.setRequestProperty("User-Agent", "ACME-Android/0.1 (+https://launcher-api.example)");
            // Caller headers are set after these two, and setRequestProperty replaces earlier
            // values, so a caller can override User-Agent and Accept. Authorization is set after
            // the caller headers and wins over them.
            https.setRequestProperty("Accept", "application/json, */*");
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                https.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            // The token takes precedence when both are given; the checks above have already
            // limited where each may be sent.
            String bearer = galravoToken == null ? gameKey : galravoToken;
            if (bearer != null) {
                // A redirect of an authenticated request is refused rather than repeated.
                if (hop > 0) {
                    throw new SecurityException("Перенаправление запроса с ключом остановлено.");
                }
                https.setRequestProperty("Authorization", "Bearer ".concat(bearer));
            }
            // JSON wins over form when both are set. The body is written before getResponseCode,
            // which sends the request.
            if (jsonBody != null || form != null) {
                https.setDoOutput(true);
                https.setRequestProperty("Content-Type", jsonBody != null ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded");
                OutputStream output = https.getOutputStream();
                String payload = jsonBody == null ? form : jsonBody;
                try {
                    byte[] bytes = payload.getBytes(Charsets.UTF_8);
                    output.write(bytes);
                } catch (Throwable th) {
                    Closeables.closeWithSuppressed(output, th);
                    throw th;
                }
                output.close();
            }

            int code = https.getResponseCode();
            // Non-3xx codes and 304 are returned with the connection still open, so the caller
            // reads status and body from it.
            if (300 > code || code >= 400 || code == 304) {
                return https;
            }
            String location = https.getHeaderField("Location");
            if (location == null) {
                throw new IOException("Пустое перенаправление.");
            }
            https.disconnect();
            // Only GET is followed; once this hop's connection is closed, any other method fails.
            if (!method.equals("GET")) {
                throw new SecurityException("Перенаправление запроса с данными запрещено.");
            }
            // Location is resolved against the current URL, so a relative value such as '/next'
            // keeps the current scheme and host.
            current = new URL(parsed, location).toString();
        }
        // Reached after 6 redirects in a row.
        throw new IOException("Слишком много перенаправлений.");
    }

    /** Читает поток в строку, не больше [maxBytes] байт. */
    public static String readString(InputStream input, int maxBytes) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[16384];
        while (true) {
            int read = input.read(chunk);
            if (read <= 0) {
                break;
            }
            // The limit is checked before each write, so exactly maxBytes bytes are accepted and
            // one more throws.
            if (buffer.size() + read > maxBytes) {
                throw new IOException("Ответ сервера слишком большой.");
            }
            buffer.write(chunk, 0, read);
        }
        // Bytes are decoded once at the end, so a UTF-8 character split across two reads still
        // decodes correctly.
        String text = buffer.toString(Charsets.UTF_8.name());
        return text;
    }

    /** Запрос к API: возвращает код, тело (тело ошибки тоже) и Retry-After.
     * Биты [defaults] говорят, какие параметры взять по умолчанию. */
    public static HttpResponse rawRequest(String url, String method, String galravoToken, String jsonBody, int maxBytes,
            Map formFields, String gameKey, int defaults) {
        // Passes null headers, which leads to openConnection bits 192.
        return rawRequest(url, method, galravoToken, jsonBody, maxBytes, formFields, gameKey, null, defaults);
    }

    /** The same request with extra request headers (null: none). */
    public static HttpResponse rawRequest(String url, String method, String galravoToken, String jsonBody, int maxBytes,
            Map formFields, String gameKey, Map headers, int defaults) {
        try {
            // Bits here: 0x02 forces GET, 0x04 drops the token, 0x08 the JSON body, 0x10 replaces
            // maxBytes with 8388608 (8 MiB), 0x20 drops form fields and 0x40 the game key.
            String verb = (defaults & 2) != 0 ? "GET" : method;
            Long retryAfter = null;
            String token = (defaults & 4) != 0 ? null : galravoToken;
            String json = (defaults & 8) != 0 ? null : jsonBody;
            int limit = (defaults & 0x10) != 0 ? 8388608 : maxBytes;
            Map fields = (defaults & 0x20) != 0 ? null : formFields;
            String key = (defaults & 0x40) != 0 ? null : gameKey;
            Set entries;
            String form;
            // Fields become key=value pairs joined by '&' in map order, e.g. {a=1, b=2} gives
            // a=1&b=2.
            if (fields != null && (entries = fields.entrySet()) != null) {
                form = CollectionUtils.joinToString(entries, "&", null, null,
                        entry -> ((Map.Entry) entry).getKey() + "=" + ((Map.Entry) entry).getValue(), 30);
            } else {
                form = null;
            }
            // 192 = 0x40|0x80, so the null headers become an empty map and the read timeout is 30
            // s.
            // Given headers (the device poll's) are sent, with only 0x80.
            HttpsURLConnection connection = openConnection(shared, url, verb, token, json, form, key, headers, headers == null ? 192 : 128);
            try {
                int code = connection.getResponseCode();
                InputStream stream;
                // Error responses are read from getErrorStream so the caller still gets the
                // server's error body; a null stream gives an empty body.
                if (code >= 400) {
                    stream = connection.getErrorStream();
                } else {
                    stream = connection.getInputStream();
                }
                String body;
                if (stream == null) {
                    body = "";
                } else {
                    try {
                        body = readString(stream, limit);
                    } catch (Throwable th) {
                        Closeables.closeWithSuppressed(stream, th);
                        throw th;
                    }
                    stream.close();
                }
                // Retry-After is kept only when its trimmed value parses as a number; otherwise
                // retryAfter stays null.
                String headerField = connection.getHeaderField("Retry-After");
                if (headerField != null) {
                    String trimmed = StringUtils.trim(headerField).toString();
                    if (trimmed != null) {
                        retryAfter = StringUtils2.toLongOrNull(trimmed);
                    }
                }
                return new HttpResponse(code, body, retryAfter);
            } finally {
                connection.disconnect();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /** rawRequest under the names the callers use; the same arguments and default bits. */
    public static HttpResponse sendRequest(String url, String method, String galravoToken, String jsonBody, int maxBytes,
            Map formFields, String gameKey, int defaults) {
        // Same arguments and bits as rawRequest.
        return rawRequest(url, method, galravoToken, jsonBody, maxBytes, formFields, gameKey, defaults);
    }

    public static HttpResponse sendRequest$default(String url, String method, String galravoToken, String jsonBody,
            int maxBytes, Map formFields, String gameKey, int defaults) {
        return rawRequest(url, method, galravoToken, jsonBody, maxBytes, formFields, gameKey, defaults);
    }

    public static HttpResponse request(String url, String method, String galravoToken, String jsonBody, int maxBytes,
            Map formFields, String gameKey, int defaults) {
        return rawRequest(url, method, galravoToken, jsonBody, maxBytes, formFields, gameKey, defaults);
    }

    /** GET of [url], no token, 8 MiB at most. */
    public static HttpResponse sendRequest(String url) {
        // 0x7E = 0x02|0x04|0x08|0x10|0x20|0x40: GET, with no token, body, form or key, and an 8
        // MiB cap; method and maxBytes are ignored.
        return rawRequest(url, "GET", null, null, 0, null, null, 0x7E);
    }

    /** [method] to [url] with a JSON [body] (null: none), no token, 8 MiB at most. */
    public static HttpResponse sendRequest(String url, String method, String body) {
        // 0x74 = 0x04|0x10|0x20|0x40: method and JSON body are kept, token, form and key are
        // dropped, and the cap is 8 MiB.
        return rawRequest(url, method, null, body, 0, null, null, 0x74);
    }

    public static HttpResponse request(String url, String method, String body) {
        return sendRequest(url, method, body);
    }

    /** [method] to [url] with the [fields] as its JSON body (the device-code poll's form), no token, 8 MiB at most. */
    public static HttpResponse sendRequest(String url, String method, Map fields) {
        // Each entry becomes a pair for LaunchUtils.toJsonObject, which builds the JSON body; bits
        // 0x74 keep that body and the method.
        ArrayList<kotlin.Pair> pairs = new ArrayList<>();
        for (Object field : fields.entrySet()) {
            pairs.add(new kotlin.Pair(((Map.Entry) field).getKey(), ((Map.Entry) field).getValue()));
        }
        return rawRequest(url, method, null, app.launch.LaunchUtils.toJsonObject(pairs.toArray(new kotlin.Pair[0])), 0, null, null, null, 0x74);
    }

    /** downloadWithRetry under the name the callers use. */
    public final void download(DownloadedFile file, File root, UnaryFunction progress) {
        downloadWithRetry(file, root, progress);
    }

    /** Пробрасывает любое исключение без объявления в throws. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is unchecked and never fails, so the original throwable
        // is rethrown as it is. The RuntimeException return type lets callers write throw
        // sneakyThrow(th); the method never returns.
        throw (T) thrown;
    }
}
