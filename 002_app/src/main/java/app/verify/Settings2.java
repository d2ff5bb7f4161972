package app.verify;

/**
 * {@link Settings2} — набор настроек со значениями по умолчанию.
 */
public final class Settings2 {

    public boolean enabled;
    public long sizeLimit;
    public boolean verifyHashes;

    public boolean offlineMode;
    public String[] excludedNames;

    /**
     * Each call returns a new instance, so callers can modify it freely.
     */
    public static Settings2 defaults() {
        Settings2 settings2 = new Settings2();
        // 2^31, one more than Integer.MAX_VALUE, so this needs a long.
        settings2.sizeLimit = 2147483648L;
        settings2.enabled = false;
        settings2.excludedNames = new String[0];
        settings2.verifyHashes = true;
        settings2.offlineMode = false;
        return settings2;
    }
}
