/*
 * Keeps every argument of one ProfileHeader call in final fields so that g can repeat the call
 * later with the composer it is handed.
 */
package app.ui4;

/** ProfileHeader's restart block: draws the header again with the same arguments. */
public final class ProfileHeaderRecompose implements P2.e_2 {
    public final app.launcher2.Profile profile;
    public final String fallbackName;
    public final boolean hasPlus;
    public final String plusUntil;
    public final Long balance;
    public final kotlin.jvm.functions.Function0 onClick;
    /**
     * The caller's changed bit flags from the first draw, reused unchanged on every redraw.
     */
    public final int changed;

    public ProfileHeaderRecompose(app.launcher2.Profile profile, String fallbackName, boolean hasPlus, String plusUntil, Long balance, kotlin.jvm.functions.Function0 onClick, int changed) {
        this.profile = profile;
        this.fallbackName = fallbackName;
        this.hasPlus = hasPlus;
        this.plusUntil = plusUntil;
        this.balance = balance;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object g(Object composer, Object changedArg) {
        // changedArg is ignored: the stored flags, with their lowest bit set, pass through
        // d0.b_2.z instead.
        ProfileComponents.ProfileHeader(this.profile, this.fallbackName, this.hasPlus, this.plusUntil, this.balance, this.onClick, (compose.runtime.ComposerImpl) composer, d0.b_2.z(this.changed | 1));
        return B2.o_2.a;
    }
}
