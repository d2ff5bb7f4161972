/*
 * Stores the arguments of a Components.NoticeBanner call (message, severity, modifier, action
 * label, icon and action callback) and replays them when g receives the composer object. Both
 * switch branches make an identical call, so variant never changes what is drawn.
 */
package app.badge;

import components.Components;

public final class MemoryWarningLambda implements P2.e_2 {
    /**
     * Any int is accepted here; 0 and every other value reach the same call.
     */
    public final int variant;
    public final String message;
    public final Severity severity;
    public final p0.p_2 modifier;
    public final String actionLabel;
    public final androidx.compose.ui.graphics.vector.ImageVector icon;
    public final P2.a_2 onAction;
    public final int changed;
    public final int defaults;

    public MemoryWarningLambda(String message, Severity severity, p0.p_2 modifier, String actionLabel, androidx.compose.ui.graphics.vector.ImageVector icon, P2.a_2 onAction, int changed, int defaults, int variant) {
        this.variant = variant;
        this.message = message;
        this.severity = severity;
        this.modifier = modifier;
        this.actionLabel = actionLabel;
        this.icon = icon;
        this.onAction = onAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                d0.s_2 composer = (d0.s_2) obj;
                ((Number) obj2).intValue();
                // The stored changed flags get their lowest bit set before d0.b_2.z, turning 0
                // into 1 and leaving 1 as it is; defaults goes through untouched.
                int updated = d0.b_2.z(this.changed | 1);
                Components.NoticeBanner(this.message, this.severity, this.modifier, this.actionLabel, this.icon, this.onAction, composer, updated, this.defaults);
                break;
            default:
                d0.s_2 composer2 = (d0.s_2) obj;
                ((Number) obj2).intValue();
                int updated2 = d0.b_2.z(this.changed | 1);
                Components.NoticeBanner(this.message, this.severity, this.modifier, this.actionLabel, this.icon, this.onAction, composer2, updated2, this.defaults);
                break;
        }
        return B2.o_2.a;
    }
}
