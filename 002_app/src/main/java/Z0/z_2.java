package Z0;

import app.ui4.ServerScreens;

/**
 * The app's restart lambdas of screens with no parameters (merged under one name): they draw the
 * screen again with the flags of the call that drew it. Kind 5 is ServerScreens.HintCard, 19
 * ServerScreens.LayoutPreview.
 */
public final class z_2 implements P2.e_2 {
    public final int changed;
    public final int kind;

    public z_2(int changed, int kind) {
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object g(Object composer, Object ignored) {
        int flags = d0.b_2.z(this.changed | 1);
        switch (this.kind) {
            case 5:
                ServerScreens.HintCard(flags, (d0.s_2) composer);
                break;
            default:
                ServerScreens.LayoutPreview(flags, (d0.s_2) composer);
                break;
        }
        return B2.o_2.a;
    }
}
