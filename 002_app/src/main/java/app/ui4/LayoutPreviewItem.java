/*
 * Renders one lazy-list item holding a ServerScreens.SelectableLayout preview of a control layout.
 * The group and the click and long-click callbacks are passed straight through. The preview is
 * sized from the given width and height, and the item goes to T when the Q check on the flags in
 * o3 fails.
 */
package app.ui4;

import P3.ControlLayouts;
import P3.TouchControl;
import theme.Spacing;

public final class LayoutPreviewItem implements P2.f_2 {
    public final ControlLayouts layout;
    public final int width;
    public final int height;
    public final TouchControl group;
    public final P2.c_2 onClick;
    public final P2.c_2 onLongClick;

    public LayoutPreviewItem(final ControlLayouts layout, final int width, final int height, final TouchControl group, final P2.c_2 onClick, final P2.c_2 onLongClick) {
        this.layout = layout;
        this.width = width;
        this.height = height;
        this.group = group;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    @Override
    public final Object c(final Object o, final Object o2, final Object o3) {
        final kotlin.Unit a = B2.o_2.a;
        final androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) o;
        final d0.s_2 composer = (d0.s_2) o2;
        final int intValue = (Integer) o3;
        Q2.j_2.e("$this$item", itemScope);
        if (composer.Q(intValue & 0x1, (intValue & 0x11) != 0x10)) {
            final p0.p_2 modifier = androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0f);
            final int width = this.width;
            // The ratio is width divided by height as a float. For example, 1920 by 1080 gives
            // about 1.78. A height of 0 gives Infinity, or NaN when width is also 0.
            final int height = this.height;
            // Keeps the preview at the screen's aspect ratio
            final p0.p_2 general = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.layout.a_2.c(modifier, (float) width / height),
                    0.0f, Spacing.itemGap, 0.0f, 0.0f, 13);
            // The modifier carrying the ratio and Spacing.itemGap goes in as the modifier
            // argument; false, 0 and 128 are passed as they are.
            ServerScreens.SelectableLayout(layout, width, height, group, onClick, onLongClick, general, false, composer, 0, 128);
        }
        else {
            composer.T();
        }
        return a;
    }
}
