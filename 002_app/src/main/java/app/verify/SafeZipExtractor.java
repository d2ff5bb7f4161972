package app.verify;

import app.launch.LaunchUtils;
import common.StatusResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public abstract class SafeZipExtractor {
    /**
     * Расширения исполняемых/загружаемых файлов, которые не принимаем из
     * ZIP-архивов.
     */
    public static final Set EXECUTABLE_EXTENSIONS = Set.of(
            "jar", "class", "so", "dex", "odex", "vdex", "oat", "art",
            "apk", "apks", "aab", "xapk", "sh", "bash", "bat", "cmd",
            "ps1", "exe", "dll", "dylib", "jnilib", "elf", "bin", "jsa"
    );

    /**
     * Переводит путь записи архива в путь относительно одного из заданных
     * префиксов — или возвращает {@code null}, если запись не лежит ни под
     * одним из них. Без префиксов путь возвращается как есть. Префикс
     * совпадает только целым сегментом пути: {@code bin} задаёт {@code bin/x},
     * но не {@code binary/x}.
     */
    public static String relativize(String path, String[] excludedNames) {
        // A null or empty prefix list means no filtering; every path is kept.
        if (excludedNames == null || excludedNames.length == 0) {
            return path;
        }

        for (String excludedName : excludedNames) {
            int end = excludedName.length();
            // Trailing slashes are stripped so "bin/" and "bin" both match only whole segments.
            while (end > 0 && excludedName.charAt(end - 1) == '/') {
                end--;
            }
            String prefix = excludedName.substring(0, end);
            if (path.equals(prefix)) {
                // The prefix itself maps to "", which callers skip rather than create.
                return "";
            }
            if (path.startsWith(prefix + "/")) {
                return path.substring(prefix.length() + 1);
            }
        }
        // null, unlike "", means the path lies under no prefix.
        return null;
    }

    /** Удаляет файл или каталог целиком; внутрь символических ссылок не заходит. */
    public static void deleteRecursively(File directory) {
        if (directory == null || !directory.exists()) {
            return;
        }
        // A symbolic link to a directory is deleted as a link; its target's contents are left
        // alone.
        if (directory.isDirectory() && !Files.isSymbolicLink(directory.toPath())) {
            File[] children = directory.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        // The result is ignored, so an entry that cannot be emptied or removed stays in place.
        directory.delete();
    }

    /**
     * Вычитывает текущую запись архива, не сохраняя её, с проверкой объёма:
     * размер одной записи, общий объём распаковки и коэффициент сжатия
     * относительно {@code compressedSize} (после 1 МБ — не более 200:1).
     * Возвращает обновлённый общий объём.
     */
    public static long readEntryLimited(ZipInputStream archive, byte[] buffer, long totalUnzipped,
                                 long compressedSize, long sizeLimit, String entryName) throws IOException {
        long entrySize = 0;
        int read;
        while ((read = archive.read(buffer)) > 0) {
            entrySize += read;
            totalUnzipped += read;
            // 268435456 is 256 MiB. The limit counts bytes actually decompressed, not the size
            // declared in the entry header.
            if (entrySize > 268435456L) {
                throw new SecurityException("Файл в архиве слишком большой: " + LaunchUtils.quoteForDisplay(entryName));
            }
            if (totalUnzipped > sizeLimit) {
                throw new SecurityException("Архив распаковывается в слишком большой объём.");
            }
            // The ratio uses integer division of the running total by the whole archive's
            // compressed size. It applies only past 1 MiB, so small archives may compress well.
            // Example: with compressedSize 10,000, 2,010,000 bytes gives 201, which is rejected.
            if (totalUnzipped > 1_048_576 && totalUnzipped / compressedSize > 200) {
                throw new SecurityException("Архив похож на zip-бомбу: сжатие слишком сильное.");
            }
        }
        return totalUnzipped;
    }


    /**
     * Распаковывает поток архива во временный каталог с тем же родителем,
     * и только после полной проверки переносит его на место целевой папки.
     * Целевая папка должна отсутствовать или быть пустой; битый архив не
     * оставляет в ней частично распакованных файлов.
     */
    public static void extractAtomically(FileInputStream source, long compressedSize, File destinationDirectory, Settings2 options) throws IOException {
        if (destinationDirectory.exists()) {
            String[] existing = destinationDirectory.list();
            // list() returns null for a non-directory or an unreadable one; both are treated as
            // not empty.
            if (existing == null || existing.length > 0) {
                throw new IOException("Папка для распаковки не пуста.");
            }
        }
        File parent = destinationDirectory.getAbsoluteFile().getParentFile();
        if (parent == null) {
            throw new IOException("Неверная папка распаковки.");
        }
        // Using the same parent keeps the move a rename within one file system. The nanoTime
        // suffix separates concurrent calls, and mkdirs fails if the name is taken.
        File temporary = new File(parent, "." + destinationDirectory.getName() + ".unzip-"
                + Long.toHexString(System.nanoTime()));
        if (!temporary.mkdirs()) {
            throw new IOException("Не удалось создать временную папку.");
        }
        try {
            // Math.max keeps the ratio divisor at least 1, so a zero or negative size cannot
            // divide by zero. With a divisor of 1, every byte past 1 MiB fails the ratio check.
            extractZip(source, Math.max(compressedSize, 1), temporary, options);
            // renameTo onto an existing directory is not reliable across platforms, so the empty
            // target is removed first.
            if (destinationDirectory.exists() && !destinationDirectory.delete()) {
                throw new IOException("Не удалось подготовить папку.");
            }
            if (!temporary.renameTo(destinationDirectory)) {
                throw new IOException("Не удалось переместить распакованные файлы.");
            }
        } finally {
            // After a successful rename the temporary folder no longer exists, so this cleans up
            // only on failure.
            deleteRecursively(temporary);
        }
    }

    /**
     * Распаковывает поток ZIP-архива в каталог, закрывая поток даже при
     * исключении. Путь каждой записи в каталоге строит
     * {@link LaunchUtils#resolveInside}.
     */
    public static StatusResult extractZip(FileInputStream source, long compressedSize, File destinationDirectory, Settings2 settings) throws IOException {
        Set<String> extractedPaths = new HashSet<>();

        long filesInArchive = 0;
        long totalUnzippedSize = 0;
        byte[] buffer = new byte[65536];

        // try-with-resources закрывает ZipInputStream и в норме, и на любом
        // исключении.
        try (ZipInputStream archive = new ZipInputStream(source)) {
            ZipEntry entry;

            while ((entry = archive.getNextEntry()) != null) {
                filesInArchive++;
                if (filesInArchive > 20000L) {
                    throw new SecurityException("В архиве слишком много файлов.");
                }

                String entryName = entry.getName();
                // Some archives mark directories only by a trailing slash.
                boolean directory = entry.isDirectory() || entryName.endsWith("/");
                if (directory) {
                    int length = entryName.length();
                    while (length > 0 && entryName.charAt(length - 1) == '/') {
                        length--;
                    }
                    entryName = entryName.substring(0, length);
                }

                // Names made only of slashes reduce to "" and are skipped.
                if (entryName.isEmpty()) {
                    continue;
                }

                // Записи вне заданных префиксов либо отклоняются, либо только
                // вычитываются с учётом объёма.
                String sanitized = LaunchUtils.sanitizeRelativePath(entryName);

                // The check runs on the full sanitized name before relativize, so executables
                // outside the prefixes are rejected rather than drained.
                if (!directory && !settings.allowExecutables && EXECUTABLE_EXTENSIONS.contains(LaunchUtils.fileExtension(sanitized))) {
                    throw new SecurityException("В архиве исполняемый файл, такой архив не принимаем: " + LaunchUtils.quoteForDisplay(sanitized));
                }

                entryName = relativize(sanitized, settings.excludedNames);
                if (entryName == null) {
                    // Вычитываем запись, чтобы её объём учитывался в защите
                    // от zip-бомб.
                    if (!settings.allowExtraFiles) {
                        throw new SecurityException("Лишний файл в архиве: " + LaunchUtils.quoteForDisplay(sanitized));
                    }
                    totalUnzippedSize = readEntryLimited(archive, buffer, totalUnzippedSize, compressedSize, settings.sizeLimit, sanitized);
                    continue;
                }
                // The prefix directory itself is not created.
                if (entryName.isEmpty()) {
                    continue;
                }

                // Пропускаемые записи всё равно вычитываются с учётом объёма.
                if (settings.skipDotDirectories && LaunchUtils.isHiddenDotDirectory(entryName)) {
                    totalUnzippedSize = readEntryLimited(archive, buffer, totalUnzippedSize, compressedSize, settings.sizeLimit, entryName);
                    continue;
                }

                // Повтор пути без учёта регистра считается дубликатом: на
                // регистронезависимых файловых системах вторая запись
                // перезаписала бы первую.
                String canonicalName = entryName.toLowerCase(Locale.ROOT);
                // Directories are exempt, since a repeated directory entry is harmless.
                if (!directory && !extractedPaths.add(canonicalName)) {
                    throw new SecurityException("Файл повторяется в архиве: " + LaunchUtils.quoteForDisplay(entryName));
                }
                if (!directory && !settings.allowExecutables && EXECUTABLE_EXTENSIONS.contains(LaunchUtils.fileExtension(entryName))) {
                    throw new SecurityException("В архиве исполняемый файл, такой архив не принимаем: " + LaunchUtils.quoteForDisplay(entryName));
                }

                File targetFile = LaunchUtils.resolveInside(destinationDirectory, entryName);

                if (directory) {
                    // Checking isDirectory first lets a directory repeat without failing mkdirs.
                    if (!targetFile.isDirectory() && !targetFile.mkdirs()) {
                        throw new IOException("Не удалось создать папку.");
                    }
                    continue;
                }

                File parent = targetFile.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("Не удалось создать папку.");
                }
                // Уже существующий файл на этом пути означает повтор записи;
                // молча заменять его нельзя.
                if (targetFile.exists()) {
                    throw new SecurityException("Файл повторяется в архиве: " + LaunchUtils.quoteForDisplay(entryName));
                }

                long fileSize = 0;
                int read;

                // A file interrupted by an exception stays partly written in the destination.
                // extractAtomically removes it together with the temporary folder.
                try (FileOutputStream out = new FileOutputStream(targetFile)) {
                    while ((read = archive.read(buffer)) > 0) {
                        fileSize += read;
                        totalUnzippedSize += read;

                        // All limits are checked before the write, so a chunk that crosses a limit
                        // never reaches the file.
                        if (fileSize > 268435456L) {
                            throw new SecurityException("Файл в архиве слишком большой: " + LaunchUtils.quoteForDisplay(entryName));
                        }
                        if (totalUnzippedSize > settings.sizeLimit) {
                            throw new SecurityException("Архив распаковывается в слишком большой объём.");
                        }
                        if (totalUnzippedSize > 1_048_576 && totalUnzippedSize / compressedSize > 200) {
                            throw new SecurityException("Архив похож на zip-бомбу: сжатие слишком сильное.");
                        }
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
        return new StatusResult(10);
    }

    /**
     * Читает одну запись архива размером до 4 МБ; имя сравнивается без учёта
     * регистра. Повтор искомой записи отклоняется, остальные записи
     * вычитываются с учётом общего объёма для защиты от zip-бомб.
     */
    public static byte[] readEntryBytes(FileInputStream source, long compressedSize, String entryName, long maxEntries) throws IOException {
        String wanted = LaunchUtils.sanitizeRelativePath(entryName);
        long filesInArchive = 0;
        long totalUnzippedSize = 0;
        byte[] buffer = new byte[16384];
        // A non-positive size becomes Long.MAX_VALUE. It is passed as the ratio divisor, so the
        // ratio check in readEntryLimited never fires.
        long fileSizeLimit = compressedSize > 0 ? compressedSize : Long.MAX_VALUE;
        Settings2 zipOptions = Settings2.defaults();
        byte[] result = null;
        try (ZipInputStream archive = new ZipInputStream(source)) {
            ZipEntry entry;
            while ((entry = archive.getNextEntry()) != null) {
                filesInArchive++;
                // Here the entry limit comes from the caller; extractZip uses a fixed 20000.
                if (filesInArchive > maxEntries) {
                    throw new SecurityException("В архиве слишком много файлов.");
                }
                String name = entry.getName();
                if (entry.isDirectory() || name.endsWith("/")) {
                    continue;
                }
                String sanitized = LaunchUtils.sanitizeRelativePath(name);
                // Case-insensitive matching means "A.TXT" finds "a.txt", consistent with how
                // duplicates are detected.
                if (!sanitized.toLowerCase(Locale.ROOT).equals(wanted.toLowerCase(Locale.ROOT))) {
                    // Остальные записи вычитываются, чтобы их объём
                    // учитывался в защите от zip-бомб.
                    totalUnzippedSize = readEntryLimited(archive, buffer, totalUnzippedSize, fileSizeLimit, zipOptions.sizeLimit, sanitized);
                    continue;
                }

                if (result != null) {
                    throw new SecurityException("Файл повторяется в архиве: " + LaunchUtils.quoteForDisplay(wanted));
                }

                // Искомая запись читается в память, поэтому её размер
                // ограничен 4 МБ.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int read;
                while ((read = archive.read(buffer)) > 0) {
                    // 4 << 20 is 4,194,304 bytes. The check runs before the write, so the buffer
                    // never exceeds it.
                    if (out.size() + read > (4 << 20)) {
                        throw new SecurityException("Файл в архиве слишком большой: " + LaunchUtils.quoteForDisplay(wanted));
                    }
                    out.write(buffer, 0, read);
                }
                // The wanted entry's size is added without a limit check, but checks on later
                // entries include it.
                totalUnzippedSize += out.size();
                result = out.toByteArray();
            }
        }
        // Directory entries never match, because they are skipped above.
        if (result == null) {
            throw new IOException("В архиве нет файла " + wanted + ".");
        }
        return result;
    }

}
