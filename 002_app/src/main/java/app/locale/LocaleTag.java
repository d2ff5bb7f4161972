/*
 * Wraps a Locale so that equals, hashCode and toString all use its language tag. Two Locale
 * objects with the same tag therefore compare equal and hash alike.
 */
package app.locale;

import intrinsics.Intrinsics;

import java.util.Locale;

public final class LocaleTag {
    public final Locale locale;

    public LocaleTag(Locale locale) {
        this.locale = locale;
    }

    public final boolean equals(Object other) {
        if (other == null || !(other instanceof LocaleTag)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        // Both tags are rebuilt from their Locale on every call; nothing is cached.
        return Intrinsics.areEqual(this.locale.toLanguageTag(), ((LocaleTag) other).locale.toLanguageTag());
    }

    public final int hashCode() {
        return this.locale.toLanguageTag().hashCode();
    }

    public final String toString() {
        return this.locale.toLanguageTag();
    }
}
