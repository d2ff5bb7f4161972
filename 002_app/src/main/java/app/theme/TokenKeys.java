package app.theme;

/** The gaps, in dp, of the friends screen's columns (lead) and rows (trail), from PatinaSpacing. */
public final class TokenKeys {
    public static final float lead = PatinaSpacing.small;
    public static final float trail = PatinaSpacing.medium;

    private TokenKeys() {
    }
}
