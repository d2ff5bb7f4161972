/*
 * Calls GuideScreensKt.showError again with the arguments captured at construction. g() takes the
 * composer and an Integer, sets bit 0 of the stored changed flags, passes them through d0.b_2.z
 * and forwards flags unchanged.
 */
package app.badge;

public final class BadgeItemLambda implements P2.e_2 {

    public final String badgeId;
    public final String contentDescription;
    public final boolean selected;
    public final P2.a_2 onClick;
    public final p0.p_2 modifier;
    public final String testTag;
    public final int changed;
    public final int flags;

    /**
     * Parameter names do not match the fields; by position, str is badgeId, str2
     * contentDescription, btnColor selected, selectedIndex onClick, dateFormat modifier, events
     * testTag, items changed and length flags.
     */
    public BadgeItemLambda(String str, String str2, boolean btnColor, P2.a_2 selectedIndex, p0.p_2 dateFormat, String events, int items, int length) {
        this.badgeId = str;
        this.contentDescription = str2;
        this.selected = btnColor;
        this.onClick = selectedIndex;
        this.modifier = dateFormat;
        this.testTag = events;
        this.changed = items;
        this.flags = length;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        // The Integer argument is only cast (a null would throw from getClass), and its value is
        // not used.
        d0.s_2 composer = (d0.s_2) obj;
        ((Integer) obj2).getClass();
        int iUpdateChangedFlags = d0.b_2.z(this.changed | 1);
        int length = this.flags;
        String badgeId = this.badgeId;
        String str = this.contentDescription;
        boolean items = this.selected;
        P2.a_2 onClick = this.onClick;
        p0.p_2 dateFormat = this.modifier;
        String events = this.testTag;
        GuideScreensKt.showError(badgeId, str, items, onClick, dateFormat, events, composer, iUpdateChangedFlags, length);
        return B2.o_2.a;
    }
}
