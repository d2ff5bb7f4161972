package E;

/**
 * app.ui.DispatchLambda under the name the shrunk code builds it by, handing on to it: the restart
 * lambdas 23 (the log panel), 19 (the home list), 10 (the download card), 12 (the crossplay choice)
 * and 13 (a labelled row), and 25, the wallet card's body (colors, balance).
 */
public final class u_2 implements P2.e_2 {
    public final app.ui.DispatchLambda body;

    public u_2(int changed, int kind, Object first, Object second) {
        this.body = new app.ui.DispatchLambda(changed, kind, first, second);
    }

    public u_2(int kind, Object first, Object second) {
        this.body = new app.ui.DispatchLambda(kind, first, second);
    }

    @Override
    public final Object g(Object composer, Object changed) {
        return body.g(composer, changed);
    }
}
