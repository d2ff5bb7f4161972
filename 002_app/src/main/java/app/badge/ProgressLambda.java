/*
 * Stores the arguments of one Components.ClickableCard call, including an E.Q_2 padding, a size
 * and an l0.c_2 content value, and replays them on the composer object that g receives.
 */
package app.badge;

import components.Components;

public final class ProgressLambda implements P2.e_2 {
    public final p0.p_2 modifier;
    public final P2.a_2 onClick;
    public final E.Q_2 padding;
    public final float size;
    public final l0.c_2 content;
    public final int changed;
    public final int defaults;

    public ProgressLambda(p0.p_2 modifier, P2.a_2 onClick, E.Q_2 padding, float size, l0.c_2 content, int changed, int defaults) {
        this.modifier = modifier;
        this.onClick = onClick;
        this.padding = padding;
        this.size = size;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        d0.s_2 composer = (d0.s_2) obj;
        ((Number) obj2).intValue();
        // changed has its lowest bit set before going through d0.b_2.z, so 6 becomes 7 and 7 stays
        // 7.
        int updated = d0.b_2.z(this.changed | 1);
        Components.ClickableCard(this.modifier, this.onClick, this.padding, this.size, this.content, composer, updated, this.defaults);
        return B2.o_2.a;
    }
}
