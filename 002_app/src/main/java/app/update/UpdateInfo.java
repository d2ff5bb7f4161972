package app.update;

/**
 * A newer build of the app: where its APK is (an https address of a trusted source), its version,
 * its exact size in bytes and its SHA-256 as lowercase hex, both checked before it is installed.
 */
public final class UpdateInfo {
    public final String url;
    public final String version;
    public final long size;
    public final String checksum;

    public UpdateInfo(String url, String version, long size, String checksum) {
        this.url = url;
        this.version = version;
        this.size = size;
        this.checksum = checksum;
    }
}
