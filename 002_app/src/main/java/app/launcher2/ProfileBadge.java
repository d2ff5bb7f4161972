/*
 * Immutable badge entry made of an id, an optional tier and the server's raw rarity key, which
 * StoreParser.rarityLabel turns into display text. Value equality and hashing cover all three
 * fields.
 */
package app.launcher2;

import runtime.Intrinsics;
import support.Strings;

/** Бейдж для рендера в профиле. */
public final class ProfileBadge {
    public final String id;
    public final Integer tier;
    /** Сырой ключ редкости сервера. */
    public final String rarity;

    public ProfileBadge(String id, Integer tier, String rarity) {
        this.id = id;
        this.tier = tier;
        this.rarity = rarity;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProfileBadge)) return false;
        ProfileBadge that = (ProfileBadge) other;
        if (!Intrinsics.areEqual(this.id, that.id)) return false;
        if (!Intrinsics.areEqual(this.tier, that.tier)) return false;
        return Intrinsics.areEqual(this.rarity, that.rarity);
    }

    @Override
    public final int hashCode() {
        // id and rarity must be non-null for hashing, while a null tier adds 0.
        int h = this.id.hashCode() * 31;
        Integer num = this.tier;
        return this.rarity.hashCode() + (h + (num == null ? 0 : num.hashCode())) * 31;
    }

    @Override
    public final String toString() {
        // The output is labelled ProfileBadgeUi(, not with the class name.
        return Strings.appendAndBuild(new StringBuilder("ProfileBadgeUi(id=").append(this.id).append(", tier=").append(this.tier).append(", rarity="), this.rarity, ")");
    }
}
