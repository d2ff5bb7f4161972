/*
 * Deferred call that redraws ServerScreens.ItemIcon with the captured item, atlas, modifier, index
 * and mask, passing the stored changed flags with bit 0 set through d0.b_2.z.
 */
package app.ui4;

import app.launcher2.Cosmetic;

public final class SpriteContent implements P2.e_2 {
    public final Cosmetic item;
    public final LookupMaps atlas;
    public final p0.p_2 modifier;
    public final int index;
    public final int changed;
    public final int mask;

    public SpriteContent(Cosmetic item, LookupMaps atlas, p0.p_2 modifier, int index, int changed, int mask) {
        this.item = item;
        this.atlas = atlas;
        this.modifier = modifier;
        this.index = index;
        this.changed = changed;
        this.mask = mask;
    }

    @Override
    public Object g(Object composerArg, Object changedArg) {
        d0.s_2 composer = (d0.s_2) composerArg;
        ((Integer) changedArg).getClass();
        ServerScreens.ItemIcon(this.item, this.atlas, this.modifier, this.index, composer, d0.b_2.z(this.changed | 1), this.mask);
        return B2.o_2.a;
    }
}
