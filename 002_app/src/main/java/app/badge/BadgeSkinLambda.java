/*
 * Holds the arguments of one drawSkinImage call. drawSkinImage sets an instance on the scope
 * returned by composer.t(), and g() calls drawSkinImage again with them, passing changed | 1
 * through d0.b_2.z.
 */
package app.badge;

public final class BadgeSkinLambda implements P2.e_2 {

    public final String path;

    public final p0.p_2 modifier;

    public final float size;

    public final int changed;

    public BadgeSkinLambda(float size, int changed, String path, p0.p_2 modifier) {
        this.path = path;
        this.modifier = modifier;
        this.size = size;
        this.changed = changed;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        d0.s_2 composer = (d0.s_2) obj;
        ((Integer) obj2).getClass();
        int iUpdateChangedFlags = d0.b_2.z(this.changed | 1);
        String str = this.path;
        p0.p_2 modifier = this.modifier;
        BadgeComposables.drawSkinImage(this.size, iUpdateChangedFlags, composer, str, modifier);
        return B2.o_2.a;
    }
}
