package app.modpack;

/**
 * A pack file to download: its URL, expected SHA-512 and size in bytes.
 */
public final class ModFile {
    public final String url;
    public final String sha512;
    public final long size;

    public ModFile(String url, String sha512, long size) {
        Q2.j_2.e("url", url);
        Q2.j_2.e("sha512", sha512);
        this.url = url;
        this.sha512 = sha512;
        this.size = size;
    }

    @Override
    public String toString() {
        return "ModFile(url=" + this.url + ", sha512=" + this.sha512 + ", size=" + this.size + ")";
    }
}
