package app.ui4;

/** PlusPaywall's restart block: draws the paywall again with the same arguments. */
public final class PaywallRestarter implements P2.e_2 {
    public final app.badge.ButtonStyle state;
    public final String title;
    public final boolean autoRenew;
    public final P2.NullaryFunction onRetry;
    public final P2.BinaryFunction onTopup;
    public final P2.UnaryFunction onPlus;
    public final P2.UnaryFunction onAutoRenew;
    public final int changed;

    public PaywallRestarter(app.badge.ButtonStyle state, String title, boolean autoRenew, P2.NullaryFunction onRetry, P2.BinaryFunction onTopup, P2.UnaryFunction onPlus, P2.UnaryFunction onAutoRenew, int changed) {
        this.state = state;
        this.title = title;
        this.autoRenew = autoRenew;
        this.onRetry = onRetry;
        this.onTopup = onTopup;
        this.onPlus = onPlus;
        this.onAutoRenew = onAutoRenew;
        this.changed = changed;
    }

    @Override
    public final Object g(Object composer, Object changedArg) {
        SubscriptionScreens.PlusPaywall(this.state, this.title, this.autoRenew, this.onRetry, this.onTopup, this.onPlus, this.onAutoRenew, (compose.Composer) composer, d0.b_2.z(this.changed | 1));
        return B2.o_2.a;
    }
}
