/*
 * Gathers the hosting settings in one immutable holder. It holds the plan list and an optional
 * trial plan, the Plus terms, integer top-up bounds, a bonuses list, hosting and payments flags,
 * and a set of payment method names. All nine fields feed toString, hashCode and equals in
 * declaration order.
 */
package app.launcher2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Host configuration: plans, trial, Plus terms, top-up limits, bonuses, the hosting and payments
 * flags and the payment methods.
 */
public final class HostConfig {
    @NotNull public final ArrayList<Plan> plans;
    @Nullable public final Plan trial;
    @NotNull public final List<String> plusTerms;
    /**
     * Both bounds are stored as given; the constructor checks neither their order nor their sign.
     */
    public final int topupMin;
    public final int topupMax;
    /**
     * A raw ArrayList, so its element type is not checked at compile time. Equality calls its own
     * equals.
     */
    @NotNull public final ArrayList bonuses;
    public final boolean hosting;
    public final boolean payments;
    /**
     * A Set, so equality ignores order, unlike plans, plusTerms and bonuses, whose order matters.
     */
    @NotNull public final Set<String> methods;

    public HostConfig(@NotNull ArrayList<Plan> plans, @Nullable Plan trial, @NotNull List<String> plusTerms, int topupMin, int topupMax, @NotNull ArrayList bonuses, boolean hosting, boolean payments, @NotNull Set<String> methods) {
        this.plans = plans;
        this.trial = trial;
        this.plusTerms = plusTerms;
        this.topupMin = topupMin;
        this.topupMax = topupMax;
        this.bonuses = bonuses;
        this.hosting = hosting;
        this.payments = payments;
        this.methods = methods;
    }

    @NotNull
    public String toString() {
        return "HostConfig(plans=" + this.plans + ", trial=" + this.trial + ", plusTerms=" + this.plusTerms + ", topupMin=" + this.topupMin + ", topupMax=" + this.topupMax + ", bonuses=" + this.bonuses + ", hosting=" + this.hosting + ", payments=" + this.payments + ", methods=" + this.methods + ")";
    }

    public int hashCode() {
        int result = this.plans.hashCode();
        // trial is the only nullable field. When null it adds 0 here, and equals compares it
        // through Q2.j_2.a.
        result = result * 31 + (this.trial == null ? 0 : this.trial.hashCode());
        result = result * 31 + this.plusTerms.hashCode();
        result = result * 31 + Integer.hashCode(this.topupMin);
        result = result * 31 + Integer.hashCode(this.topupMax);
        result = result * 31 + this.bonuses.hashCode();
        result = result * 31 + Boolean.hashCode(this.hosting);
        result = result * 31 + Boolean.hashCode(this.payments);
        result = result * 31 + this.methods.hashCode();
        return result;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof HostConfig)) return false;
        HostConfig it = (HostConfig) other;
        if (!this.plans.equals(it.plans)) return false;
        if (!Q2.j_2.a(this.trial, it.trial)) return false;
        if (!this.plusTerms.equals(it.plusTerms)) return false;
        // The top-up bounds are compared as primitives, and the collections by their own equals.
        if (this.topupMin != it.topupMin) return false;
        if (this.topupMax != it.topupMax) return false;
        if (!this.bonuses.equals(it.bonuses)) return false;
        if (this.hosting != it.hosting) return false;
        if (this.payments != it.payments) return false;
        if (!this.methods.equals(it.methods)) return false;
        return true;
    }
}
