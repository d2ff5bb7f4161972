package app.badge;

import java.util.List;

/**
 * The ten colors of a profile banner's scene (sky, buildings, lights, moon and stars). Each value goes
 * through w0.G_2.d once, when the static list is built.
 */
public final class ColorPalette {
    // Predefined color palettes
    public static final List palettes = C2.l_2.q0(new ColorPalette[]{
        new ColorPalette(
            w0.G_2.d(4279113760L),
            w0.G_2.d(4281025104L),
            w0.G_2.d(4279904304L),
            w0.G_2.d(4279179036L),
            w0.G_2.d(4282346330L),
            w0.G_2.d(4290171874L),
            w0.G_2.d(4281226310L),
            w0.G_2.d(4282002466L),
            w0.G_2.d(4293456373L),
            w0.G_2.d(4293849844L)
        ),
        new ColorPalette(
            w0.G_2.d(4279768100L),
            w0.G_2.d(4282068805L),
            w0.G_2.d(4280951859L),
            w0.G_2.d(4279570971L),
            w0.G_2.d(4282284622L),
            w0.G_2.d(4287619240L),
            w0.G_2.d(4281294912L),
            w0.G_2.d(4282067488L),
            w0.G_2.d(4294175704L),
            w0.G_2.d(4294242559L)
        ),
        new ColorPalette(
            w0.G_2.d(4280161301L),
            w0.G_2.d(4283576362L),
            w0.G_2.d(4281212186L),
            w0.G_2.d(4279635984L),
            w0.G_2.d(4285221418L),
            w0.G_2.d(4294091628L),
            w0.G_2.d(4283390506L),
            w0.G_2.d(4280949780L),
            w0.G_2.d(4294957480L),
            w0.G_2.d(4294961104L)
        ),
        new ColorPalette(
            w0.G_2.d(4278982696L),
            w0.G_2.d(4280566368L),
            w0.G_2.d(4279775305L),
            w0.G_2.d(4279049001L),
            w0.G_2.d(4281298547L),
            w0.G_2.d(4284204794L),
            w0.G_2.d(4280506965L),
            w0.G_2.d(4281213980L),
            w0.G_2.d(4293326079L),
            w0.G_2.d(4293326079L)
        ),
        new ColorPalette(
            w0.G_2.d(4279504416L),
            w0.G_2.d(4282002005L),
            w0.G_2.d(4280556088L),
            w0.G_2.d(4279307291L),
            w0.G_2.d(4284107402L),
            w0.G_2.d(4290223359L),
            w0.G_2.d(4282201200L),
            w0.G_2.d(4281016368L),
            w0.G_2.d(4293978367L),
            w0.G_2.d(4293978367L)
        )
    });

    /**
     * The palettes list depends on this positional order.
     */
    public final long primary;
    public final long secondary;
    public final long frameColor;
    public final long inactiveColor;
    public final long activeColor;
    public final long accent;
    public final long highlightColor;
    public final long shadowColor;
    public final long glowColor;
    public final long haloColor;
    /**
     * Arguments are positional and all of type long, so a swapped pair still compiles but silently
     * reorders a palette. In the fourth and fifth list entries, glowColor and haloColor hold equal
     * values.
     */
    public ColorPalette (long primary, long secondary, long frameColor, long inactiveColor, long activeColor, long accent, long highlightColor, long shadowColor, long glowColor, long haloColor) {
        this.primary = primary;
        this.secondary = secondary;
        this.frameColor = frameColor;
        this.inactiveColor = inactiveColor;
        this.activeColor = activeColor;
        this.accent = accent;
        this.highlightColor = highlightColor;
        this.shadowColor = shadowColor;
        this.glowColor = glowColor;
        this.haloColor = haloColor;
    }

}
