package E;

/**
 * Restart lambdas chosen by kind, each redrawing with the arguments of the call that drew it: 23
 * home.ButtonHelper.LogPanel, 19 the home list (ServerScreens.Content), 10 ServerScreens.DownloadProgress,
 * 12 ServerScreens.LoginChoice, 13 ServerScreens.LabeledRow.
 */
public final class u_2 implements P2.e_2 {
    public final int changed;
    public final int kind;
    public final Object first;
    public final Object second;

    public u_2(int changed, int kind, Object first, Object second) {
        this.changed = changed;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object g(Object composer, Object ignored) {
        switch (kind) {
            case 19:
                app.ui4.ServerScreens.Content((app.ui4.HomeState) first, (app.anim.ScreenActions) second, (d0.s_2) composer, d0.b_2.z(changed | 1));
                break;
            case 10:
                app.ui4.ServerScreens.DownloadProgress((app.launcher2.DownloadState) first, (P2.a_2) second, (d0.s_2) composer, d0.b_2.z(changed | 1));
                break;
            case 12:
                app.ui4.ServerScreens.LoginChoice((P2.a_2) first, (P2.a_2) second, (d0.s_2) composer, d0.b_2.z(changed | 1));
                break;
            case 13:
                app.ui4.ServerScreens.LabeledRow((String) first, (String) second, (d0.s_2) composer, d0.b_2.z(changed | 1));
                break;
            default:
                home.ButtonHelper.LogPanel((java.util.List) first, (P2.c_2) second, (d0.s_2) composer, d0.b_2.z(changed | 1));
                break;
        }
        return B2.o_2.a;
    }
}
