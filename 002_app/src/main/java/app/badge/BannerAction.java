/*
 * Holds the values for one list row and, when g runs with a composer and an Integer flag, passes
 * them all to ComposeComponents.ListItem, then returns B2.o_2.a.
 */
package app.badge;

import app.main.ComposeComponents;

public final class BannerAction implements P2.e_2 {
    public final String title;
    public final String subtitle;
    public final String message;
    public final P2.a_2 action;
    public final int index;
    public final int count;
    public BannerAction(String title, String subtitle, String message, P2.a_2 action, int index, int count) {
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.action = action;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object g(Object composer, Object changedFlags) {
        ((Integer) changedFlags).getClass();
        // index has its low bit set before going through d0.b_2.z, while count is passed unchanged
        // as the last argument.
        int changed = d0.b_2.z(index | 1);
        ComposeComponents.ListItem(title, subtitle, message, action, (d0.s_2) composer, changed, count);
        return B2.o_2.a;
    }

}
