/*
 * Replays one Components.Gap call with the stored size and modifier on the composer object that g
 * receives, passing changed with its lowest bit set through d0.b_2.z.
 */
package app.badge;

import components.Components;

public final class SpacerLambda implements P2.e_2 {
    public final float size;
    public final p0.p_2 modifier;
    public final int changed;

    public SpacerLambda(float size, p0.p_2 modifier, int changed) {
        this.size = size;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        d0.s_2 composer = (d0.s_2) obj;
        ((Number) obj2).intValue();
        Components.Gap(this.size, this.modifier, composer, d0.b_2.z(this.changed | 1));
        return B2.o_2.a;
    }
}
