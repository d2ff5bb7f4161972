/*
 * Calls GuideScreensKt.stepItem again with the stored name, mask, size, tag and enabled, the
 * composer from g() and the flags from d0.b_2.z(1), which do not depend on any stored value.
 */
package app.badge;

public final class BadgeNameLambda implements P2.e_2 {

    public final String name;

    public final int mask;

    public final float size;

    public final String tag;

    public final boolean enabled;

    /**
     * The final onActive argument is not stored; the others are kept by position: preset as mask,
     * cutoff as size, onChange as tag, onResize as enabled.
     */
    public BadgeNameLambda(String str, int preset, float cutoff, String onChange, boolean onResize, int onActive) {
        this.name = str;
        this.mask = preset;
        this.size = cutoff;
        this.tag = onChange;
        this.enabled = onResize;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        d0.s_2 composer = (d0.s_2) obj;
        ((Integer) obj2).getClass();
        int iUpdateChangedFlags = d0.b_2.z(1);
        String str = this.name;
        int preset = this.mask;
        GuideScreensKt.stepItem(str, preset, this.size, this.tag, this.enabled, composer, iUpdateChangedFlags);
        return B2.o_2.a;
    }
}
