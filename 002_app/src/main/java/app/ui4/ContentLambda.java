/*
 * Holds every argument of one ProfileComponents.ActionChip call, so g can repeat that exact call
 * later with the same inputs. The composer arrives as g's first argument.
 */
package app.ui4;

public final class ContentLambda implements P2.e_2 {
    public final androidx.compose.ui.graphics.vector.ImageVector style;
    public final String title;
    public final String subtitle;
    public final long timeout;
    public final int flags;
    public final p0.p_2 padding;
    public final kotlin.jvm.functions.Function0 action;
    public final int changedFlags;

    public ContentLambda(final androidx.compose.ui.graphics.vector.ImageVector style, final String title, final String subtitle, final long timeout, final int flags, final p0.p_2 padding, final kotlin.jvm.functions.Function0 action, final int changedFlags) {
        this.style = style;
        this.title = title;
        this.subtitle = subtitle;
        this.timeout = timeout;
        this.flags = flags;
        this.padding = padding;
        this.action = action;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object g(final Object o, final Object o2) {
        final d0.s_2 composer = (d0.s_2) o;
        // The stored flags get bit 0 set before going through d0.b_2.z. For example, stored 0x6 is
        // passed on as z(0x7). The second argument of g is never read.
        final int changedFlags = d0.b_2.z(this.changedFlags | 0x1);
        ProfileComponents.ActionChip(this.style, this.title, this.subtitle, this.timeout, this.flags, this.padding, this.action, (compose.runtime.ComposerImpl) composer, changedFlags);
        return B2.o_2.a;
    }
}
