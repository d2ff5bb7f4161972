package app.verify;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.launch.LaunchUtils;
import common.AbstractSequenceBase;
import text.Strings;

/**
 * {@link DownloadedFile} — скачиваемый файл с его хешами и лимитом места.
 */
public final class DownloadedFile {
    /** Имя файла после санации пути. */
    public final String fileName;
    /** Полный URL файла. */
    public final String url;
    /** Ожидаемый размер (−1 — размер неизвестен). */
    public final long expectedSize;
    /** Ожидаемый хеш типа 1 или null. */
    public final String primaryHash;
    /** Ожидаемый хеш типа 3 или null. */
    public final String secondaryHash;
    /** Верхняя граница размера файла. */
    public final long maxSize;

    /**
     * Stores the values as given; all checks are done in create.
     */
    public DownloadedFile(
            String url,
            String fileName,
            long expectedSize,
            String primaryHash,
            String secondaryHash,
            long maxSize) {
        this.url = url;
        this.fileName = fileName;
        this.expectedSize = expectedSize;
        this.primaryHash = primaryHash;
        this.secondaryHash = secondaryHash;
        this.maxSize = maxSize;
    }

    /**
     * @param url            ссылка на файл (только https из разрешённых источников)
     * @param path           путь файла, проходит санацию
     * @param expectedSize   ожидаемый размер (−1 — неизвестен)
     * @param hash           хеш типа 1 (может быть null, если задан altHash)
     * @param altHash        хеш типа 3 (если задан — обязан совпасть)
     * @param maxSize        верхняя граница размера, > 0
     * @param allowedSources коды источников, из которых файл можно брать
     */
    public static DownloadedFile create(
            String url,
            String path,
            long expectedSize,
            String hash,
            String altHash,
            long maxSize,
            int... allowedSources) {
        // Throws SecurityException unless the host is listed and its source code is in
        // allowedSources. An empty allowedSources rejects every URL.
        TrustedSources.checkSource(url, allowedSources);
        TrustedSources.identifySource(url);
        String urlPath = LaunchUtils.sanitizeRelativePath(path);
        // At least one of the two hashes is required.
        if (hash == null && altHash == null) {
            throw new SecurityException(
                    Strings.concat("У файла нет хеша — скачивать его нельзя: ", LaunchUtils.quoteForDisplay(urlPath)));
        }
        String digest = null;
        // Hashes are normalized by type here, so verify can compare bytes directly.
        String primary = hash == null ? null : AbstractSequenceBase.normalizeHash(1, hash);
        if (altHash != null) {
            digest = AbstractSequenceBase.normalizeHash(3, altHash);
        }
        // −1 means the size is unknown. Any other negative value, or a value above maxSize, is
        // rejected.
        if (expectedSize < -1 || expectedSize > maxSize) {
            throw new SecurityException(
                    Strings.concat("Неверный размер файла: ", LaunchUtils.quoteForDisplay(urlPath)));
        }
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize");
        }
        return new DownloadedFile(url, urlPath, expectedSize, primary, digest, maxSize);
    }

    /** Проверяет скачанный файл: размер, затем хеш типа 3, затем хеш типа 1. */
    public final void verify(File file) throws IOException {
        // The cheap size check comes before hashing. The first mismatch throws, so later checks do
        // not run.
        if (!file.isFile()) {
            throw new IOException("Файл не скачался: ".concat(this.fileName));
        }
        long size = this.expectedSize;
        // An expected size of −1 skips the length comparison.
        if (size >= 0 && file.length() != size) {
            throw new SecurityException(
                    "Размер файла не совпал: ".concat(this.fileName));
        }
        String expected = this.secondaryHash;
        if (expected != null) {
            String actual = AbstractSequenceBase.hashFile(file, 3);
            Charset charset = StandardCharsets.US_ASCII;
            // MessageDigest.isEqual takes time that does not depend on where the bytes first
            // differ. Both strings are compared as US-ASCII bytes.
            if (!MessageDigest.isEqual(expected.getBytes(charset), actual.getBytes(charset))) {
                throw new SecurityException(
                        "Хеш файла не совпал, файл отброшен: ".concat(this.fileName));
            }
        }
        String expected2 = this.primaryHash;
        if (expected2 != null) {
            String actual2 = AbstractSequenceBase.hashFile(file, 1);
            Charset charset2 = StandardCharsets.US_ASCII;
            if (!MessageDigest.isEqual(expected2.getBytes(charset2), actual2.getBytes(charset2))) {
                throw new SecurityException(
                        "Хеш файла не совпал, файл отброшен: ".concat(this.fileName));
            }
        }
    }
}
