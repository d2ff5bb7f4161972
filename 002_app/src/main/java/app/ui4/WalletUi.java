/*
 * Wallet summary with a words balance, a plus flag and an optional plusUntil string, compared,
 * hashed and printed by value over all three fields.
 */
package app.ui4;

public final class WalletUi {
    public final long words;
    public final boolean plus;
    public final String plusUntil;

    public WalletUi(long words, boolean plus, String plusUntil) {
        this.words = words;
        this.plus = plus;
        this.plusUntil = plusUntil;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WalletUi)) return false;
        WalletUi o = (WalletUi) other;
        if (words != o.words) return false;
        if (plus != o.plus) return false;
        if (!Q2.j_2.a(plusUntil, o.plusUntil)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // words and plus are folded with multiplier 31; a null plusUntil adds 0, so equal wallets
        // with null plusUntil hash alike.
        int hash = p1.a_2.d(Long.hashCode(words) * 31, 31, plus);
        hash = hash + (plusUntil == null ? 0 : plusUntil.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "WalletUi(words=" + words + ", plus=" + plus + ", plusUntil=" + plusUntil + ")";
    }
}
