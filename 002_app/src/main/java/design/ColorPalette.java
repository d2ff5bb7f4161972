package design;

/** PatinaColors under the name the theme's default colors are built by. */
public final class ColorPalette extends app.theme.PatinaColors {
    public ColorPalette(long bg, long bg2, long bg3, long ink, long ink2, long ink3, long ink4, long line, long line2, long fill, long fill2, long glass, long glassSolid, long accent, long accentInk, long brand, long ok, long warn, long bad, int mask) {
        super(bg, bg2, bg3, ink, ink2, ink3, ink4, line, line2, fill, fill2, glass, glassSolid, accent, accentInk, brand, ok, warn, bad, mask);
    }
}
