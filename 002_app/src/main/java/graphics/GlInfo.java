package graphics;

/**
 * What the device's OpenGL ES driver reports: the version (0.0 when none could be read) and the
 * renderer string.
 */
public final class GlInfo {
    public final int major;
    public final int minor;
    public final String renderer;

    public GlInfo(int major, int minor, String renderer) {
        this.major = major;
        this.minor = minor;
        this.renderer = renderer;
    }
}
