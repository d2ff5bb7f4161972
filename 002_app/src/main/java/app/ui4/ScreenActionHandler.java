/*
 * Holds the arguments of one ServerRows.ServerRow call and repeats that call whenever g runs,
 * passing the composer received as the first argument.
 */
package app.ui4;

import app.launcher.TintResources;
import app.launcher2.HostServer;

public final class ScreenActionHandler implements P2.e_2 {
    public final boolean $addChecked;
    public final l0.c_2 $content;
    public final boolean $exportChecked;
    public final HostServer $host;
    public final P2.a_2 $onToggleAdd;
    public final TintResources $s;

    /**
     * Because the fields are final, each g call draws the row from the same host, both checked
     * values, tint resources, toggle callback and content.
     */
    public ScreenActionHandler(HostServer hostServer, boolean addChecked, TintResources tintResources, boolean exportChecked, P2.a_2 onToggleAdd, l0.c_2 content, int flags) {
        this.$host = hostServer;
        this.$addChecked = addChecked;
        this.$s = tintResources;
        this.$exportChecked = exportChecked;
        this.$onToggleAdd = onToggleAdd;
        this.$content = content;
    }

    // Re-runs the server row composable with fixed changed flags
    @Override
    public final Object g(Object p1, Object p2) {
        d0.s_2 composer = (d0.s_2) p1;
        // The last argument comes from d0.b_2.z over a constant, so it is the same on every call
        // whatever the caller passes.
        ServerRows.ServerRow(this.$host, this.$addChecked, this.$s, this.$exportChecked, this.$onToggleAdd, this.$content, composer, d0.b_2.z(196609));
        return B2.o_2.a;
    }
}
