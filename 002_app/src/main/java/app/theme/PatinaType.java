/*
 * Builds seven text styles whose font sizes and line heights all scale by one factor, and gives
 * value equality over that factor and the styles. Six styles use the shared
 * PatinaSurfaceKt.fontFamily, while mono uses FontStyle.monospace with no weight. Render creates
 * one per call with mask 254 and the requested scale.
 */
package app.theme;

import androidx.compose.ui.text.TextStyle;

import text.FontFamily;
import text.FontStyle;
import text.FontWeight;

import units.TextUnits;

import intrinsics.Intrinsics;

import helpers.CollectionHashing;

public class PatinaType extends ThemeTypography {
    public final float scale;
    public final TextStyle display;
    public final TextStyle headline;
    public final TextStyle title;
    public final TextStyle body;
    public final TextStyle label;
    public final TextStyle caption;
    public final TextStyle mono;

    public PatinaType(int mask, float scale) {
        // Mask flag 1 forces the factor to 1.0; otherwise scale is used. The effective factor, not
        // the argument, is what gets stored.
        float f = (mask & 1) != 0 ? 1.0f : scale;
        FontFamily fontFamily = PatinaSurfaceKt.fontFamily;
        androidx.compose.ui.text.font.FontWeight fontWeight = FontWeight.semiBold;
        this.scale = f;
        // Letters 0.4 sp closer (as -0.4 em, 12 sp at 30 sp, they overlapped).
        this.display = Z0.TextStyle.create(0L, TextUnits.pack(30 * f, 4294967296L), fontWeight, fontFamily, TextUnits.pack(-0.4f, 4294967296L), 0, TextUnits.pack(36 * f, 4294967296L), 16645977);
        // Headline through label leave letter spacing at 0. Only display and caption set it, and
        // neither spacing scales with the factor.
        this.headline = Z0.TextStyle.create(0L, TextUnits.pack(22 * f, 4294967296L), fontWeight, fontFamily, 0L, 0, TextUnits.pack(28 * f, 4294967296L), 16646105);
        this.title = Z0.TextStyle.create(0L, TextUnits.pack(20 * f, 4294967296L), fontWeight, fontFamily, 0L, 0, TextUnits.pack(26 * f, 4294967296L), 16646105);
        // Example: factor 1.5 gives body a size of 16 × 1.5 = 24 and a line height of 22 × 1.5 =
        // 33.
        this.body = Z0.TextStyle.create(0L, TextUnits.pack(16 * f, 4294967296L), FontWeight.normal, fontFamily, 0L, 0, TextUnits.pack(22 * f, 4294967296L), 16646105);
        this.label = Z0.TextStyle.create(0L, TextUnits.pack(14 * f, 4294967296L), FontWeight.medium, fontFamily, 0L, 0, TextUnits.pack(18 * f, 4294967296L), 16646105);
        this.caption = Z0.TextStyle.create(0L, TextUnits.pack(12 * f, 4294967296L), FontWeight.normal, fontFamily, TextUnits.em(0.2d), 0, TextUnits.pack(16 * f, 4294967296L), 16645977);
        // mono passes null as the weight and puts FontStyle.monospace in the slot where the other
        // styles pass fontFamily.
        this.mono = Z0.TextStyle.create(0L, TextUnits.pack(13 * f, 4294967296L), null, FontStyle.monospace, 0L, 0, TextUnits.pack(18 * f, 4294967296L), 16646109);
        // Only title, body, label and caption go to nameStyles; display, headline and mono are
        // left out.
        nameStyles(this.title, this.body, this.label, this.caption);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PatinaType)) {
            return false;
        }
        PatinaType other2 = (PatinaType) other;
        // scale is compared with Float.compare, so NaN equals NaN while 0.0 and -0.0 differ. The
        // styles are compared with Intrinsics.areEqual.
        return Float.compare(this.scale, other2.scale) == 0 && Intrinsics.areEqual(this.display, other2.display) && Intrinsics.areEqual(this.headline, other2.headline) && Intrinsics.areEqual(this.title, other2.title) && Intrinsics.areEqual(this.body, other2.body) && Intrinsics.areEqual(this.label, other2.label) && Intrinsics.areEqual(this.caption, other2.caption) && Intrinsics.areEqual(this.mono, other2.mono);
    }

    public final int hashCode() {
        // Folds scale and six styles in field order with multiplier 31 and adds mono's hash last.
        // It reads the same eight values that equals compares.
        return this.mono.hashCode() + CollectionHashing.combineHash(CollectionHashing.combineHash(CollectionHashing.combineHash(CollectionHashing.combineHash(CollectionHashing.combineHash(CollectionHashing.combineHash(Float.hashCode(this.scale) * 31, 31, this.display), 31, this.headline), 31, this.title), 31, this.body), 31, this.label), 31, this.caption);
    }

    public final String toString() {
        return "PatinaType(scale=" + this.scale + ", display=" + this.display + ", headline=" + this.headline + ", title=" + this.title + ", body=" + this.body + ", label=" + this.label + ", caption=" + this.caption + ", mono=" + this.mono + ")";
    }
}
