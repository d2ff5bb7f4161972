/*
 * Keeps the paywall's load state, title, auto-renew flag and four callbacks together with the
 * first call's changed flags. g replays them into PlusPaywall with the composer it receives and
 * leaves its second argument unused.
 */
package app.ui4;

import app.badge.ButtonStyle;
import P2.BinaryFunction;
import P2.NullaryFunction;
import P2.UnaryFunction;

/** Runs SubscriptionScreens.PlusPaywall again with its arguments when its group recomposes. */
public final class PaywallRestarter implements P2.e_2 {
    /**
     * The load state the paywall shows. Like every field here, it is set once in the constructor
     * and read only by g.
     */
    public final ButtonStyle state;
    public final String title;
    public final boolean autoRenew;
    public final NullaryFunction onRetry;
    public final BinaryFunction onTopup;
    public final UnaryFunction onPlus;
    public final UnaryFunction onAutoRenew;
    public final int changed;

    public PaywallRestarter(ButtonStyle state, String title, boolean autoRenew, NullaryFunction onRetry, BinaryFunction onTopup, UnaryFunction onPlus, UnaryFunction onAutoRenew, int changed) {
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
    public final Object g(Object composer, Object changed) {
        // The composer is cast to compose.Composer. The stored flags, with their lowest bit set,
        // pass through d0.b_2.z, so the replayed paywall counts as forced.
        SubscriptionScreens.PlusPaywall(this.state, this.title, this.autoRenew, this.onRetry, this.onTopup, this.onPlus, this.onAutoRenew, (compose.Composer) composer, d0.b_2.z(this.changed | 1));
        return B2.o_2.a;
    }
}
