/*
 * Immutable tariff row that parsePlan fills from one JSON object: id and display name, RAM from
 * the ram key, player slots, a plain and a Plus hourly price in kopecks, and a fits text. equals
 * compares all seven fields in declaration order, and hashCode folds them in the same order so
 * that equal plans hash alike.
 */
package app.launcher2;

import runtime.Intrinsics;
import hashing.CollectionHashing;
import support.Strings;

/** Тариф: id, имя, ОЗУ, слоты, цены (копейки). */
public final class Plan {
    public final String id;
    public final String name;
    public final int ramGb;
    public final int players;
    public final long perHourKop;
    public final long perHourPlusKop;
    public final String fits;

    /**
     * Values arrive already clipped by parsePlan: the name to 30 characters, falling back to the
     * id, and fits to 120 characters, falling back to an empty string.
     */
    public Plan(String id, String name, int ramGb, int players, long perHourKop, long perHourPlusKop, String fits) {
        this.id = id;
        this.name = name;
        this.ramGb = ramGb;
        this.players = players;
        this.perHourKop = perHourKop;
        this.perHourPlusKop = perHourPlusKop;
        this.fits = fits;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Plan)) return false;
        Plan that = (Plan) other;
        if (!Intrinsics.areEqual(this.id, that.id)) return false;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (this.ramGb != that.ramGb) return false;
        if (this.players != that.players) return false;
        if (this.perHourKop != that.perHourKop) return false;
        if (this.perHourPlusKop != that.perHourPlusKop) return false;
        return Intrinsics.areEqual(this.fits, that.fits);
    }

    @Override
    public final int hashCode() {
        int hashCode = CollectionHashing.addHash(this.id.hashCode() * 31, 31, this.name);
        // fits and id are dereferenced without a null check; plans from parsePlan satisfy this
        // because fits falls back to an empty string and a Plan is only built once id passes
        // idPattern.
        return this.fits.hashCode()
                + Strings.addLongHash(Strings.addLongHash(Strings.addIntHash(this.players, Strings.addIntHash(this.ramGb, hashCode, 31), 31), 31, this.perHourKop), 31, this.perHourPlusKop);
    }

    @Override
    public final String toString() {
        StringBuilder sb = CollectionHashing.builder("Plan(id=", this.id, ", name=", this.name, ", ramGb=");
        sb.append(this.ramGb);
        sb.append(", players=");
        sb.append(this.players);
        sb.append(", perHourKop=");
        sb.append(this.perHourKop);
        sb.append(", perHourPlusKop=");
        sb.append(this.perHourPlusKop);
        sb.append(", fits=");
        return Strings.appendAndBuild(sb, this.fits, ")");
    }
}
