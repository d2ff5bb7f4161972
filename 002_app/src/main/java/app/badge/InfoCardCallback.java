/*
 * Stores the arguments of a Components.InfoCard call and replays them when g receives the composer
 * object; it has no variant, so every instance makes the same call.
 */
package app.badge;

import components.Components;

public final class InfoCardCallback implements P2.e_2 {
    public final String title;
    public final String subtitle;
    public final boolean checked;
    public final String actionLabel;
    public final boolean enabled;
    public final P2.a_2 onClick;
    public final int defaults;

    public InfoCardCallback(String title, String subtitle, boolean checked, String actionLabel, boolean enabled, P2.a_2 onClick, int changed, int defaults) {
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
        this.actionLabel = actionLabel;
        this.enabled = enabled;
        this.onClick = onClick;
        this.defaults = defaults;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        d0.s_2 composer = (d0.s_2) obj;
        ((Number) obj2).intValue();
        // The flags passed are the constant d0.b_2.z(1), not a stored value, while the stored
        // defaults go through unchanged.
        int changed = d0.b_2.z(1);
        Components.InfoCard(this.title, this.subtitle, this.checked, this.actionLabel, this.enabled, this.onClick, composer, changed, this.defaults);
        return B2.o_2.a;
    }
}
