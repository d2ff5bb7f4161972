package app.sort;

import java.util.Comparator;

import app.launcher2.Cosmetic;
import app.launcher2.Workshop;

/**
 * The workshop grid's order, one step per kind: 2 puts what is worn first (the workshop's equipped
 * map names the item for its slot), 4 then what the player owns, 3 then by name.
 */
public final class SortComparator implements Comparator {
    public final Object first;
    public final int kind;

    public SortComparator(Object first, int kind) {
        this.first = first;
        this.kind = kind;
    }

    @Override
    public int compare(Object left, Object right) {
        Cosmetic a = (Cosmetic) left;
        Cosmetic b = (Cosmetic) right;
        switch (this.kind) {
            case 2: {
                Workshop workshop = (Workshop) this.first;
                return Boolean.compare(worn(workshop, b), worn(workshop, a));
            }
            case 4: {
                int before = ((Comparator) this.first).compare(a, b);
                return before != 0 ? before : Boolean.compare(b.owned, a.owned);
            }
            default: {
                int before = ((Comparator) this.first).compare(a, b);
                return before != 0 ? before : a.cosmeticName.compareToIgnoreCase(b.cosmeticName);
            }
        }
    }

    private static boolean worn(Workshop workshop, Cosmetic cosmetic) {
        return workshop != null && cosmetic.cosmeticId.equals(workshop.equipped.get(cosmetic.slot));
    }
}
