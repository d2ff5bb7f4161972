/*
 * Holds the seven arguments of one drawBadge call. g passes them back to
 * BadgeComposables.drawBadge in the same order, and the composer comes from g's first argument.
 */
package app.badge;

// drawBadge's restart lambda: draws the badge again with the arguments it was given.
public final class VanillaOrigin implements P2.e_2 {
    public final String id;
    public final float size;
    public final p0.p_2 modifier;
    public final Integer currentHour;
    public final boolean contentDesc;
    public final int changed;
    public final int defaults;

    public VanillaOrigin(String id, float size, p0.p_2 modifier, Integer currentHour, boolean contentDesc, int changed, int defaults) {
        this.id = id;
        this.size = size;
        this.modifier = modifier;
        this.currentHour = currentHour;
        this.contentDesc = contentDesc;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object g(Object composer, Object changedFlags) {
        ((Integer) changedFlags).getClass();
        // Only the changed flags are altered: bit 0 is set, so 6 becomes 7. The defaults value is
        // passed through exactly as it was stored.
        BadgeComposables.drawBadge(this.id, this.size, this.modifier, this.currentHour, this.contentDesc, (d0.s_2) composer, d0.b_2.z(this.changed | 1), this.defaults);
        return B2.o_2.a;
    }
}
