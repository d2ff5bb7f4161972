/*
 * Describes one cosmetic item as eleven immutable fields: key, slot, id, name and rarity, an
 * optional Vords price, an optional how text, owned and Plus-only flags, and kind and sub strings.
 * Equality and hashing use every field in declaration order, so two items with the same key but
 * different owned flags are not equal.
 */
package app.launcher2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A cosmetic item with its slot, rarity, price and ownership.
 */
public final class Cosmetic {
    @NotNull public final String cosmeticKey;
    @NotNull public final String slot;
    @NotNull public final String cosmeticId;
    @NotNull public final String cosmeticName;
    @NotNull public final String rarity;
    /**
     * Null when there is no price. Both null and a price of 0 add 0 to hashCode.
     */
    @Nullable public final Integer priceVords;
    @Nullable public final String how;
    public final boolean owned;
    public final boolean plusOnly;
    @NotNull public final String kind;
    @NotNull public final String sub;

    /**
     * Only cosmeticKey goes through Q2.j_2.e, with the label "key"; the other parameters are
     * stored as passed.
     */
    public Cosmetic(@NotNull String cosmeticKey, @NotNull String slot, @NotNull String cosmeticId, @NotNull String cosmeticName, @NotNull String rarity, @Nullable Integer priceVords, @Nullable String how, boolean owned, boolean plusOnly, @NotNull String kind, @NotNull String sub) {
        Q2.j_2.e("key", cosmeticKey);
        this.cosmeticKey = cosmeticKey;
        this.slot = slot;
        this.cosmeticId = cosmeticId;
        this.cosmeticName = cosmeticName;
        this.rarity = rarity;
        this.priceVords = priceVords;
        this.how = how;
        this.owned = owned;
        this.plusOnly = plusOnly;
        this.kind = kind;
        this.sub = sub;
    }

    @NotNull
    public String toString() {
        // The printed labels key, id and name differ from the field names cosmeticKey, cosmeticId
        // and cosmeticName.
        return "Cosmetic(key=" + this.cosmeticKey + ", slot=" + this.slot + ", id=" + this.cosmeticId + ", name=" + this.cosmeticName + ", rarity=" + this.rarity + ", priceVords=" + this.priceVords + ", how=" + this.how + ", owned=" + this.owned + ", plusOnly=" + this.plusOnly + ", kind=" + this.kind + ", sub=" + this.sub + ")";
    }

    public int hashCode() {
        int result = this.cosmeticKey.hashCode();
        result = result * 31 + this.slot.hashCode();
        result = result * 31 + this.cosmeticId.hashCode();
        result = result * 31 + this.cosmeticName.hashCode();
        result = result * 31 + this.rarity.hashCode();
        result = result * 31 + (this.priceVords == null ? 0 : this.priceVords.hashCode());
        result = result * 31 + (this.how == null ? 0 : this.how.hashCode());
        result = result * 31 + Boolean.hashCode(this.owned);
        result = result * 31 + Boolean.hashCode(this.plusOnly);
        result = result * 31 + this.kind.hashCode();
        result = result * 31 + this.sub.hashCode();
        return result;
    }

    /**
     * The two booleans are compared directly and every other field goes through Q2.j_2.a. The
     * first mismatch returns false.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof Cosmetic)) return false;
        Cosmetic it = (Cosmetic) other;
        if (!Q2.j_2.a(this.cosmeticKey, it.cosmeticKey)) return false;
        if (!Q2.j_2.a(this.slot, it.slot)) return false;
        if (!Q2.j_2.a(this.cosmeticId, it.cosmeticId)) return false;
        if (!Q2.j_2.a(this.cosmeticName, it.cosmeticName)) return false;
        if (!Q2.j_2.a(this.rarity, it.rarity)) return false;
        if (!Q2.j_2.a(this.priceVords, it.priceVords)) return false;
        if (!Q2.j_2.a(this.how, it.how)) return false;
        if (this.owned != it.owned) return false;
        if (this.plusOnly != it.plusOnly) return false;
        if (!Q2.j_2.a(this.kind, it.kind)) return false;
        if (!Q2.j_2.a(this.sub, it.sub)) return false;
        return true;
    }
}
