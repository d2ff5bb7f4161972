/*
 * Holds an account's money as three long amounts in kopeks, along with the Plus state and the
 * history, and gives them value semantics. toString, hashCode and equals each cover all five
 * fields in declaration order.
 */
package app.launcher2;

import java.util.ArrayList;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Balance in kopeks: the paid, bonus and spendable amounts, the Plus state and the history.
 */
public final class Balance {
    public final long paidKop;
    public final long bonusKop;
    public final long spendableKop;
    @NotNull public final PlusState plus;
    /**
     * The constructor keeps the caller's list itself, so later changes to that list change this
     * object's hashCode and equals results.
     */
    @NotNull public final ArrayList<HistoryLine> history;

    public Balance(long paidKop, long bonusKop, long spendableKop, @NotNull PlusState plus, @NotNull ArrayList<HistoryLine> history) {
        this.paidKop = paidKop;
        this.bonusKop = bonusKop;
        this.spendableKop = spendableKop;
        this.plus = plus;
        this.history = history;
    }

    @NotNull
    public String toString() {
        return "Balance(paidKop=" + this.paidKop + ", bonusKop=" + this.bonusKop + ", spendableKop=" + this.spendableKop + ", plus=" + this.plus + ", history=" + this.history + ")";
    }

    /**
     * Starts from Long.hashCode(paidKop) and folds in each later field as result * 31 + hash. For
     * example, paidKop 150 gives a start of 150.
     */
    public int hashCode() {
        int result = Long.hashCode(this.paidKop);
        result = result * 31 + Long.hashCode(this.bonusKop);
        result = result * 31 + Long.hashCode(this.spendableKop);
        result = result * 31 + this.plus.hashCode();
        result = result * 31 + this.history.hashCode();
        return result;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof Balance)) return false;
        Balance it = (Balance) other;
        if (this.paidKop != it.paidKop) return false;
        if (this.bonusKop != it.bonusKop) return false;
        if (this.spendableKop != it.spendableKop) return false;
        if (!this.plus.equals(it.plus)) return false;
        if (!this.history.equals(it.history)) return false;
        return true;
    }
}
