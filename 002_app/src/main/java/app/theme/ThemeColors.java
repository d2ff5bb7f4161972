/*
 * Spreads sixteen palette colors over the many color names the screens read. nameColors copies
 * each argument into every field that stands for it, including surface, primaryText and
 * secondaryText from theme.AppColors, and derives three tinted surfaces. Until a subclass calls
 * nameColors, every field declared here holds 0.
 */
package app.theme;

/**
 * The theme's colors under the other names the screens read them by. PatinaColors extends this and
 * names its own colors here once, at the end of its constructor.
 */
public abstract class ThemeColors extends theme.AppColors {
    /**
     * No other code in this class writes these fields, so a read before nameColors runs gets 0.
     */
    public long textPrimary;
    public long textSecondary;
    public long textTertiary;
    public long textMuted;
    public long textBody;
    public long text;
    public long caption;
    public long inkFaint;
    public long background;
    public long surfaceHigh;
    public long field;
    public long cursor;
    public long success;
    public long warning;
    public long error;
    public long danger;
    public long iconTint;
    public long iconAccent;
    public long iconHighlight;
    public long iconSubtle;
    public long placeholderLight;
    public long placeholderStrong;
    public long streakIdle;
    public long streakLit;
    public long border;
    public long borderMuted;
    public long muted;
    public long sub;
    public long neutral;
    public long textFaint;
    public long placeholder;
    public long positive;
    public long attention;
    public long dialog;
    public long accentSurface;
    public long successContainer;
    public long dangerContainer;
    public long dim;

    /**
     * The parameters are sixteen longs of one type, so swapped arguments still compile. The order
     * is bg, bg2, bg3, the four inks, line, line2, fill, fill2, accent, brand, ok, warn, bad.
     */
    protected final void nameColors(long bg, long bg2, long bg3, long ink, long ink2, long ink3, long ink4, long line, long line2,
            long fill, long fill2, long accent, long brand, long ok, long warn, long bad) {
        this.background = bg;
        this.surface = bg2;
        this.field = bg2;
        this.surfaceHigh = bg3;
        this.textPrimary = ink;
        this.primaryText = ink;
        this.text = ink;
        this.textBody = ink;
        this.textSecondary = ink2;
        this.secondaryText = ink2;
        this.iconTint = ink2;
        this.textTertiary = ink3;
        this.textMuted = ink3;
        this.caption = ink3;
        this.iconSubtle = ink3;
        this.inkFaint = ink4;
        this.streakIdle = ink4;
        this.placeholderLight = fill;
        this.placeholderStrong = fill2;
        this.cursor = accent;
        this.iconAccent = accent;
        // Several parameters feed a single name: brand only iconHighlight, bg3 only surfaceHigh,
        // fill2 only placeholderStrong.
        this.iconHighlight = brand;
        this.success = ok;
        this.warning = warn;
        this.streakLit = warn;
        this.error = bad;
        this.danger = bad;
        // border takes line2 and borderMuted takes line, the reverse of the parameter order.
        this.border = line2;
        this.borderMuted = line;
        this.muted = ink3;
        this.sub = ink2;
        this.neutral = ink3;
        this.dim = ink3;
        this.textFaint = ink4;
        this.placeholder = fill;
        this.positive = ok;
        this.attention = warn;
        this.dialog = bg2;
        // The tinted surfaces at the alpha PatinaColors' badTint and okTint use
        this.accentSurface = graphics.Color2.withAlpha(0.14f, accent);
        // withAlpha takes the alpha first and the color second.
        this.successContainer = graphics.Color2.withAlpha(0.14f, ok);
        this.dangerContainer = graphics.Color2.withAlpha(0.14f, bad);
    }
}
