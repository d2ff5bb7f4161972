/*
 * Immutable value for one payment as parsePayment builds it: an id, a status text, an optional
 * confirmation link, and an amount and bonus in kopecks. Equality, hashing and toString cover all
 * five fields in declaration order, so two payments with equal fields behave as the same map key.
 */
package app.launcher2;

import runtime.Intrinsics;
import hashing.CollectionHashing;
import support.Strings;

/** Платёж: id, статус, ссылка подтверждения, сумма и бонус (копейки). */
public final class Payment {
    public final String id;
    public final String status;
    public final String url;
    public final long amountKop;
    public final long bonusKop;

    public Payment(String id, String status, String url, long amountKop, long bonusKop) {
        this.id = id;
        this.status = status;
        this.url = url;
        this.amountKop = amountKop;
        this.bonusKop = bonusKop;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Payment)) return false;
        Payment that = (Payment) other;
        if (!Intrinsics.areEqual(this.id, that.id)) return false;
        if (!Intrinsics.areEqual(this.status, that.status)) return false;
        if (!Intrinsics.areEqual(this.url, that.url)) return false;
        if (this.amountKop != that.amountKop) return false;
        return this.bonusKop == that.bonusKop;
    }

    @Override
    public final int hashCode() {
        // The id is hashed without a null guard, so it must be non-null, while a null url adds 0;
        // parsePayment only builds a Payment after the id passes its pattern, and it may leave url
        // null.
        int h = CollectionHashing.addHash(this.id.hashCode() * 31, 31, this.status);
        String str = this.url;
        return Long.hashCode(this.bonusKop)
                + Strings.addLongHash((h + (str == null ? 0 : str.hashCode())) * 31, 31, this.amountKop);
    }

    @Override
    public final String toString() {
        StringBuilder sb = CollectionHashing.builder("Payment(id=", this.id, ", status=", this.status, ", url=");
        sb.append(this.url);
        sb.append(", amountKop=");
        sb.append(this.amountKop);
        sb.append(", bonusKop=");
        sb.append(this.bonusKop);
        sb.append(")");
        return sb.toString();
    }
}
