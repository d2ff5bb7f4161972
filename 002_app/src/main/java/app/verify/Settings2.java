package app.verify;

/**
 * {@link Settings2} — параметры распаковки архива для {@link SafeZipExtractor}, со значениями
 * по умолчанию.
 */
public final class Settings2 {

    /** Executables (see SafeZipExtractor.EXECUTABLE_EXTENSIONS) are accepted only when set. */
    public boolean allowExecutables;
    /** Entries under none of the prefixes are read and dropped when set; otherwise refused. */
    public boolean allowExtraFiles;
    /** Entries in the top-level .galravo folder (any case), and that folder itself, are read and dropped when set. */
    public boolean skipDotDirectories;
    /** Only entries under these prefixes are extracted, with the prefix removed; empty keeps all. */
    public String[] excludedNames;
    public boolean stripPrefix;
    public boolean overwrite;
    public boolean keepRoot;
    /** Bytes the whole archive may unpack to. */
    public long sizeLimit;

    /**
     * Each call returns a new instance, so callers can modify it freely.
     */
    public static Settings2 defaults() {
        Settings2 settings2 = new Settings2();
        // 2^31, one more than Integer.MAX_VALUE, so this needs a long.
        settings2.sizeLimit = 2147483648L;
        settings2.excludedNames = new String[0];
        settings2.allowExecutables = false;
        settings2.allowExtraFiles = true;
        settings2.skipDotDirectories = true;
        settings2.stripPrefix = true;
        settings2.overwrite = false;
        settings2.keepRoot = false;
        return settings2;
    }
}
