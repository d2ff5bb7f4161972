/*
 * Immutable Plus package holding months, a price in kopecks and a length in days, built by
 * parseStore from plus.terms or from its single-month fallback. Value equality and hashing cover
 * all three fields.
 */
package app.launcher2;

import support.Strings;

/** Один пакет подписки Plus: срок в месяцах, цена (копейки) и длина в днях. */
public final class PlusTerm {
    public final int months;
    /** Цена пакета, копейки. */
    public final long priceKop;
    /** Длина пакета в днях. */
    public final int days;

    /**
     * The parameter order is months, days, price, which differs from the field and toString order;
     * parseStore passes them in this order, so any new call must check the order by hand.
     */
    public PlusTerm(int months, int days, long priceKop) {
        this.months = months;
        this.priceKop = priceKop;
        this.days = days;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlusTerm)) return false;
        PlusTerm that = (PlusTerm) other;
        if (this.months != that.months) return false;
        if (this.priceKop != that.priceKop) return false;
        return this.days == that.days;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.days)
                + Strings.addLongHash(Integer.hashCode(this.months) * 31, 31, this.priceKop);
    }

    @Override
    public final String toString() {
        return "PlusTerm(months=" + this.months + ", priceKop=" + this.priceKop + ", days=" + this.days + ")";
    }
}
