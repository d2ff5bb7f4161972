package app.launcher.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemSnapshot {
    public final int tier;
    public final List items;
    public final String name;
    public final int count;

    public ItemSnapshot(int tier, ArrayList items, String name, int count) {
        this.tier = tier;
        // The list is wrapped, not copied, so later changes to the caller's list still show
        // through this field.
        this.items = Collections.unmodifiableList(items);
        this.name = name;
        this.count = count;
    }
}
