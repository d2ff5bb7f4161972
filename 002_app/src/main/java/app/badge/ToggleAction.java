/*
 * Keeps a label and a style and, on g, passes them with d0.b_2.z(7) to
 * ComposeComponents.UppercaseLabel for kind 0 or to FriendsHeader for kind 1.
 */
package app.badge;

import app.main.ComposeComponents;

public final class ToggleAction implements P2.e_2 {
    public final int kind;
    public final String label;
    public final p0.p_2 style;
    public ToggleAction(String label, p0.p_2 style, int index) {
        this.kind = 0;
        this.label = label;
        this.style = style;
    }

    /**
     * Putting style before label selects kind 1 and the other order selects kind 0, so the
     * argument order at a call site decides which component is called.
     */
    public ToggleAction(p0.p_2 style, String label, int index) {
        this.kind = 1;
        this.style = style;
        this.label = label;
    }

    @Override
    public final Object g(Object composer, Object changedFlags) {
        int kind = this.kind;
        ((Integer) changedFlags).getClass();
        switch (kind) {
            case 0: {
                ComposeComponents.UppercaseLabel(d0.b_2.z(7), (d0.s_2) composer, label, style);
                return B2.o_2.a;
            }
            default: {
                ComposeComponents.FriendsHeader(d0.b_2.z(7), (d0.s_2) composer, label, style);
                return B2.o_2.a;
            }
        }
    }

}
