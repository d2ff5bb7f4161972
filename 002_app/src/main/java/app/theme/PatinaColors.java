/*
 * Holds a theme's 21 colors as long values, each resolved once in the constructor and read-only
 * afterwards. The constructor takes one argument per color except brand2 and brand3, plus an int
 * mask. Each mask flag it tests discards the matching argument and uses a built-in color instead.
 * A full mask therefore yields the built-in set that Render uses when dark is true, while DEFAULT
 * supplies explicit colors that Render uses otherwise. equals, hashCode and toString cover all 21
 * fields, and two helpers derive tinted variants of bad and ok.
 */
package app.theme;

import graphics.Color2;
import graphics.ColorValues;

import helpers.CollectionHashing;

import textutil.Strings;

public class PatinaColors extends ThemeColors {
    /**
     * Used for accent when mask flag 8192 is set. It is built from the same argument as the brand
     * default, so those two defaults match.
     */
    public static final long DEFAULT_ACCENT;
    /**
     * Built with mask 196608, which sets only flags 65536 and 131072. No color check reads those
     * flags, so all 19 arguments are kept, and brand2 and brand3 still take their fixed values.
     */
    public static final PatinaColors DEFAULT;
    /**
     * Every color field is final and written only by the constructor.
     */
    public final long bg;
    public final long bg2;
    public final long bg3;
    public final long ink;
    public final long ink2;
    public final long ink3;
    public final long ink4;
    public final long line;
    public final long line2;
    public final long fill;
    public final long fill2;
    public final long glass;
    public final long glassSolid;
    public final long accent;
    public final long accentInk;
    public final long brand;
    public final long brand2;
    public final long brand3;
    public final long ok;
    public final long warn;
    public final long bad;

    static {
        ColorValues.fromArgbLong(4294091628L);
        ColorValues.fromArgbLong(4285259972L);
        ColorValues.fromArgbLong(4290223359L);
        ColorValues.fromArgbLong(4290171874L);
        // Assigned before DEFAULT is built because the constructor reads this static field for
        // accent when flag 8192 is set. Read before this assignment, it would still be 0.
        DEFAULT_ACCENT = ColorValues.fromArgbLong(4284204794L);
        DEFAULT = new PatinaColors(ColorValues.fromArgbLong(4294178294L), ColorValues.fromArgbLong(4294967295L), ColorValues.fromArgbLong(4293455086L), ColorValues.fromArgbLong(4279112470L), ColorValues.fromArgbLong(3641578262L),
                ColorValues.fromArgbLong(2785940246L), ColorValues.fromArgbLong(2148406038L), ColorValues.fromArgbInt(386798358), ColorValues.fromArgbInt(688788246), ColorValues.fromArgbInt(168694550),
                ColorValues.fromArgbInt(336466710), ColorValues.fromArgbLong(4294967295L), ColorValues.fromArgbLong(4076863487L), ColorValues.fromArgbLong(4278877624L), ColorValues.fromArgbLong(4294967295L),
                ColorValues.fromArgbLong(4278877624L), ColorValues.fromArgbLong(4280187452L), ColorValues.fromArgbLong(4288305920L), ColorValues.fromArgbLong(4290786860L), 196608);
    }

    // Each set bit of mask replaces the matching argument with its default; brand2 and brand3 are always defaults.
    public PatinaColors(long bg, long bg2, long bg3, long ink, long ink2, long ink3, long ink4, long line, long line2, long fill, long fill2, long glass, long glassSolid, long accent, long accentInk, long brand, long ok, long warn, long bad, int mask) {
        // Flags start at 1 for bg and double for each field in declaration order: bg2 2, bg3 4,
        // ink 8, and so on up to brand 32768. 65536 and 131072 are skipped where brand2 and brand3
        // sit, and ok, warn and bad take 262144, 524288 and 1048576. Example: mask 9 (1 + 8)
        // replaces only bg and ink.
        long bgValue = (mask & 1) != 0 ? ColorValues.fromArgbLong(4278914318L) : bg;
        long bg2Value = (mask & 2) != 0 ? ColorValues.fromArgbLong(4279506970L) : bg2;
        long bg3Value = (mask & 4) != 0 ? ColorValues.fromArgbLong(4280033572L) : bg3;
        long inkValue = (mask & 8) != 0 ? ColorValues.fromArgbLong(4293849844L) : ink;
        long ink2Value = (mask & 16) != 0 ? ColorValues.fromArgbLong(3522097908L) : ink2;
        long ink3Value = (mask & 32) != 0 ? ColorValues.fromArgbLong(2750345972L) : ink3;
        long ink4Value = (mask & 64) != 0 ? ColorValues.fromArgbInt(1978594036) : ink4;
        long lineValue = (mask & 128) != 0 ? ColorValues.fromArgbInt(318767103) : line;
        long line2Value = (mask & 256) != 0 ? ColorValues.fromArgbInt(620756991) : line2;
        long fillValue = (mask & 512) != 0 ? ColorValues.fromArgbInt(234881023) : fill;
        long fill2Value = (mask & 1024) != 0 ? ColorValues.fromArgbInt(402653183) : fill2;
        long glassValue = (mask & 2048) != 0 ? ColorValues.fromArgbLong(4279506970L) : glass;
        long glassSolidValue = (mask & 4096) != 0 ? ColorValues.fromArgbLong(4061403162L) : glassSolid;
        // Unlike the other defaults, this one comes from the static DEFAULT_ACCENT rather than a
        // fresh conversion here.
        long accentValue = (mask & 8192) != 0 ? DEFAULT_ACCENT : accent;
        long accentInkValue = (mask & 16384) != 0 ? ColorValues.fromArgbLong(4278457372L) : accentInk;
        long brandValue = (32768 & mask) != 0 ? ColorValues.fromArgbLong(4284204794L) : brand;
        long brand2Value = ColorValues.fromArgbLong(4287607700L);
        long brand3Value = ColorValues.fromArgbLong(4284333990L);
        long okValue = (262144 & mask) != 0 ? ColorValues.fromArgbLong(4289191348L) : ok;
        long warnValue = (524288 & mask) != 0 ? ColorValues.fromArgbLong(4294099582L) : warn;
        long badValue = (mask & 1048576) != 0 ? ColorValues.fromArgbLong(4294938503L) : bad;
        // All values are resolved into locals first and then assigned, so each final field is
        // written exactly once.
        this.bg = bgValue;
        this.bg2 = bg2Value;
        this.bg3 = bg3Value;
        this.ink = inkValue;
        this.ink2 = ink2Value;
        this.ink3 = ink3Value;
        this.ink4 = ink4Value;
        this.line = lineValue;
        this.line2 = line2Value;
        this.fill = fillValue;
        this.fill2 = fill2Value;
        this.glass = glassValue;
        this.glassSolid = glassSolidValue;
        this.accent = accentValue;
        this.accentInk = accentInkValue;
        this.brand = brandValue;
        this.brand2 = brand2Value;
        this.brand3 = brand3Value;
        this.ok = okValue;
        this.warn = warnValue;
        this.bad = badValue;
        // Hands 16 of the resolved colors to nameColors, leaving out glass, glassSolid, accentInk,
        // brand2 and brand3. The call runs after every field is set.
        nameColors(bgValue, bg2Value, bg3Value, inkValue, ink2Value, ink3Value, ink4Value, lineValue, line2Value, fillValue, fill2Value, accentValue, brandValue, okValue, warnValue, badValue);
    }

    /**
     * Two instances are equal only when all 21 colors match under Color2.ColorComparator. The
     * chain stops at the first mismatch, checked in field order.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PatinaColors)) {
            return false;
        }
        PatinaColors other2 = (PatinaColors) other;
        return Color2.ColorComparator(this.bg, other2.bg) && Color2.ColorComparator(this.bg2, other2.bg2) && Color2.ColorComparator(this.bg3, other2.bg3) && Color2.ColorComparator(this.ink, other2.ink) && Color2.ColorComparator(this.ink2, other2.ink2) && Color2.ColorComparator(this.ink3, other2.ink3) && Color2.ColorComparator(this.ink4, other2.ink4) && Color2.ColorComparator(this.line, other2.line) && Color2.ColorComparator(this.line2, other2.line2) && Color2.ColorComparator(this.fill, other2.fill) && Color2.ColorComparator(this.fill2, other2.fill2) && Color2.ColorComparator(this.glass, other2.glass) && Color2.ColorComparator(this.glassSolid, other2.glassSolid) && Color2.ColorComparator(this.accent, other2.accent) && Color2.ColorComparator(this.accentInk, other2.accentInk) && Color2.ColorComparator(this.brand, other2.brand) && Color2.ColorComparator(this.brand2, other2.brand2) && Color2.ColorComparator(this.brand3, other2.brand3) && Color2.ColorComparator(this.ok, other2.ok) && Color2.ColorComparator(this.warn, other2.warn) && Color2.ColorComparator(this.bad, other2.bad);
    }

    /**
     * Folds the colors in field order through Strings.combineHash with multiplier 31, starting
     * from bg's hash times 31, and adds bad's hash last without a further multiply. It reads the
     * same 21 fields that equals compares.
     */
    public final int hashCode() {
        int stable = Color2.stable;
        return Long.hashCode(this.bad) + Strings.combineHash(Strings.combineHash(Strings.combineHash(Strings.combineHash(Strings.combineHash(Strings.combineHash(Strings.combineHash(Strings.combineHash(Strings.combineHash(Strings.combineHash(Strings.combineHash(Strings.combineHash(Strings.combineHash(Strings.combineHash(Strings.combineHash(Strings.combineHash(Strings.combineHash(Strings.combineHash(Strings.combineHash(Long.hashCode(this.bg) * 31, 31, this.bg2), 31, this.bg3), 31, this.ink), 31, this.ink2), 31, this.ink3), 31, this.ink4), 31, this.line), 31, this.line2), 31, this.fill), 31, this.fill2), 31, this.glass), 31, this.glassSolid), 31, this.accent), 31, this.accentInk), 31, this.brand), 31, this.brand2), 31, this.brand3), 31, this.ok), 31, this.warn);
    }

    /**
     * Converts every color to text first, then appends the values in field order as
     * PatinaColors(bg=..., bg2=..., ..., bad=...). Each appendAll call adds two values with their
     * labels, and finishBuilder adds bad and the closing parenthesis.
     */
    public final String toString() {
        String bgText = Color2.colorToString(this.bg);
        String bg2Text = Color2.colorToString(this.bg2);
        String bg3Text = Color2.colorToString(this.bg3);
        String inkText = Color2.colorToString(this.ink);
        String ink2Text = Color2.colorToString(this.ink2);
        String ink3Text = Color2.colorToString(this.ink3);
        String ink4Text = Color2.colorToString(this.ink4);
        String lineText = Color2.colorToString(this.line);
        String line2Text = Color2.colorToString(this.line2);
        String fillText = Color2.colorToString(this.fill);
        String fill2Text = Color2.colorToString(this.fill2);
        String glassText = Color2.colorToString(this.glass);
        String glassSolidText = Color2.colorToString(this.glassSolid);
        String accentText = Color2.colorToString(this.accent);
        String accentInkText = Color2.colorToString(this.accentInk);
        String brandText = Color2.colorToString(this.brand);
        String brand2Text = Color2.colorToString(this.brand2);
        String brand3Text = Color2.colorToString(this.brand3);
        String okText = Color2.colorToString(this.ok);
        String warnText = Color2.colorToString(this.warn);
        String badText = Color2.colorToString(this.bad);
        StringBuilder sbNewBuilder = CollectionHashing.newBuilder("PatinaColors(bg=", bgText, ", bg2=", bg2Text, ", bg3=");
        CollectionHashing.appendAll(sbNewBuilder, bg3Text, ", ink=", inkText, ", ink2=");
        CollectionHashing.appendAll(sbNewBuilder, ink2Text, ", ink3=", ink3Text, ", ink4=");
        CollectionHashing.appendAll(sbNewBuilder, ink4Text, ", line=", lineText, ", line2=");
        CollectionHashing.appendAll(sbNewBuilder, line2Text, ", fill=", fillText, ", fill2=");
        CollectionHashing.appendAll(sbNewBuilder, fill2Text, ", glass=", glassText, ", glassSolid=");
        CollectionHashing.appendAll(sbNewBuilder, glassSolidText, ", accent=", accentText, ", accentInk=");
        CollectionHashing.appendAll(sbNewBuilder, accentInkText, ", brand=", brandText, ", brand2=");
        CollectionHashing.appendAll(sbNewBuilder, brand2Text, ", brand3=", brand3Text, ", ok=");
        CollectionHashing.appendAll(sbNewBuilder, okText, ", warn=", warnText, ", bad=");
        return Strings.finishBuilder(sbNewBuilder, badText, ")");
    }

    /**
     * Returns bad passed through Color2.withAlpha with 0.14f; the stored bad itself is unchanged.
     */
    public final long badTint() {
        return Color2.withAlpha(0.14f, this.bad);
    }

    /**
     * Same derivation as badTint, applied to ok.
     */
    public final long okTint() {
        return Color2.withAlpha(0.14f, this.ok);
    }
}
