/*
 * Holds the workshop state: a shop flag, an optional Vords balance, a raw list of items and a map
 * of equipped entries, with value equality over all four.
 */
package app.launcher2;

import java.util.List;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Workshop state: the shop flag, the Vords balance, the items and what is equipped.
 */
public final class Workshop {
    public final boolean shop;
    /**
     * Null when there is no balance; null adds 0 to hashCode.
     */
    @Nullable public final Long vords;
    /**
     * A raw List, so its element type is not checked at compile time.
     */
    @NotNull public final List items;
    @NotNull public final Map<String, String> equipped;

    public Workshop(boolean shop, @Nullable Long vords, @NotNull List items, @NotNull Map<String, String> equipped) {
        this.shop = shop;
        this.vords = vords;
        this.items = items;
        this.equipped = equipped;
    }

    @NotNull
    public String toString() {
        return "Workshop(shop=" + this.shop + ", vords=" + this.vords + ", items=" + this.items + ", equipped=" + this.equipped + ")";
    }

    /**
     * Example: shop true, vords null, an empty items list and an empty map give 1231, then 38161,
     * then 1182992, and finally 36672752.
     */
    public int hashCode() {
        int result = Boolean.hashCode(this.shop);
        result = result * 31 + (this.vords == null ? 0 : this.vords.hashCode());
        result = result * 31 + this.items.hashCode();
        result = result * 31 + this.equipped.hashCode();
        return result;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof Workshop)) return false;
        Workshop it = (Workshop) other;
        if (this.shop != it.shop) return false;
        if (!Q2.j_2.a(this.vords, it.vords)) return false;
        if (!Q2.j_2.a(this.items, it.items)) return false;
        if (!Q2.j_2.a(this.equipped, it.equipped)) return false;
        return true;
    }
}
