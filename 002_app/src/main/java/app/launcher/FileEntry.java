package app.launcher;

import java.io.File;

/*
    Класс FileEntry отвечает за файл - имя, версию, хэш и сам файл.
 */

public final class FileEntry {
    public final String name;
    public final File file;
    public final String hash;
    public final String version;

    /**
     * Parameters come in the order name, version, hash, file, which differs from the field order.
     */
    public FileEntry(String name, String version, String hash, File file) {
        this.name = name;
        this.version = version;
        this.hash = hash;
        this.file = file;
    }
}
