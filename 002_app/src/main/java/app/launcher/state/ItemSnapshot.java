/*
 * Immutable record of a tier, reasons, a name and a count. The reasons list is a read-only
 * wrapper, so it still reflects later changes to the ArrayList the caller passed in.
 */
package app.launcher.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemSnapshot {
    public final int tier;
    public final List reasons;
    public final String name;
    public final int count;

    public ItemSnapshot(int tier, ArrayList reasons, String name, int count) {
        this.tier = tier;
        this.reasons = Collections.unmodifiableList(reasons);
        this.name = name;
        this.count = count;
    }
}
