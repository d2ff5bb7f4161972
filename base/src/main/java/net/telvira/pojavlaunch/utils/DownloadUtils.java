package net.telvira.pojavlaunch.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import net.telvira.pojavlaunch.Tools;

/** Downloads over HTTP(S), with a cache for lists that change slowly. */
public final class DownloadUtils {
    /** How long a cached download stays fresh. */
    private static final long CACHE_MILLIS = 3 * 60 * 60 * 1000L;

    private DownloadUtils() {
    }

    private static InputStream open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(30_000);
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        return connection.getInputStream();
    }

    public static String downloadString(String url) throws IOException {
        try (InputStream in = open(url)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Downloads into a temporary file first, so the target is whole or untouched. */
    public static void downloadFile(String url, File target) throws IOException {
        FileUtils.ensureParentDirectory(target);
        File part = new File(target.getPath() + ".part");
        try (InputStream in = open(url)) {
            Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Downloads and parses a text, kept as <cache>/string_cache/<name> for a while; the cached text
     * is used while fresh, and when the download fails.
     */
    public static <T> T downloadStringCached(String url, String cacheName, ParseCallback<T> parseCallback)
            throws IOException, ParseException {
        File cache = new File(Tools.DIR_CACHE, "string_cache/" + cacheName);
        if (cache.isFile() && System.currentTimeMillis() - cache.lastModified() < CACHE_MILLIS) {
            try {
                return parseCallback.process(Tools.read(cache.getPath()));
            } catch (ParseException ignored) {
                // a broken cache is downloaded again
            }
        }
        String text;
        try {
            text = downloadString(url);
        } catch (IOException e) {
            if (!cache.isFile()) throw e;
            return parseCallback.process(Tools.read(cache.getPath()));
        }
        T parsed = parseCallback.process(text);
        Tools.write(cache.getPath(), text);
        return parsed;
    }

    public interface ParseCallback<T> {
        T process(String input) throws ParseException;
    }

    public static class ParseException extends Exception {
        public ParseException(Throwable cause) {
            super(cause);
        }
    }
}
