/*
 * Stores the arguments of a button call (text, modifier, enabled state, icon and click callback)
 * and replays them on the composer object that g receives. Variant 0 calls
 * Components.PrimaryButton and any other variant calls Components.SecondaryButton.
 */
package app.badge;

import components.Components;

public final class ButtonLambda implements P2.e_2 {
    /**
     * Any value other than 0, not only 1, selects the secondary button.
     */
    public final int variant;
    public final String text;
    public final p0.p_2 modifier;
    public final boolean enabled;
    public final androidx.compose.ui.graphics.vector.ImageVector icon;
    public final P2.a_2 onClick;
    public final int changed;
    public final int defaults;

    public ButtonLambda(String text, p0.p_2 modifier, boolean enabled, androidx.compose.ui.graphics.vector.ImageVector icon, P2.a_2 onClick, int changed, int defaults, int variant) {
        this.variant = variant;
        this.text = text;
        this.modifier = modifier;
        this.enabled = enabled;
        this.icon = icon;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                d0.s_2 composer = (d0.s_2) obj;
                ((Number) obj2).intValue();
                // changed gets its lowest bit set before it goes through d0.b_2.z, so 4 becomes 5
                // and 5 stays 5; both branches do the same, and defaults passes through unchanged.
                int updated = d0.b_2.z(this.changed | 1);
                Components.PrimaryButton(this.text, this.modifier, this.enabled, this.icon, this.onClick, composer, updated, this.defaults);
                break;
            default:
                d0.s_2 composer2 = (d0.s_2) obj;
                ((Number) obj2).intValue();
                int updated2 = d0.b_2.z(this.changed | 1);
                Components.SecondaryButton(this.text, this.modifier, this.enabled, this.icon, this.onClick, composer2, updated2, this.defaults);
                break;
        }
        return B2.o_2.a;
    }
}
