/*
 * Redraws a status row from stored arguments. g passes the icon, title, subtitle, severity,
 * modifier and click handler to ActionHelpers.showStatusRow, together with the stored flags
 * adjusted through d0.b_2.z.
 */
package app.ui4;

import app.badge.Severity;

public final class StatusCardContent implements P2.e_2 {
    public final androidx.compose.ui.graphics.vector.ImageVector style;
    public final String title;
    public final String subtitle;
    public final Severity status;
    public final p0.p_2 modifier;
    public final P2.a_2 onClick;
    public final /* synthetic */ int flags;

    public StatusCardContent(androidx.compose.ui.graphics.vector.ImageVector imageVector, String str, String str2, Severity severity, p0.p_2 modifier, P2.a_2 nullaryFunction, int i) {
        this.style = imageVector;
        this.title = str;
        this.subtitle = str2;
        this.status = severity;
        this.modifier = modifier;
        this.onClick = nullaryFunction;
        this.flags = i;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        d0.s_2 composer = (d0.s_2) obj;
        ((Integer) obj2).getClass();
        // Sets bit 1 on the stored flags before conversion: flags 54 becomes 55, and 55 stays 55.
        int i = this.flags | 1;
        int makeGlobals = d0.b_2.z(i);
        ActionHelpers.showStatusRow(this.style, this.title, this.subtitle, this.status, this.modifier, this.onClick, composer, makeGlobals);
        return B2.o_2.a;
    }
}
