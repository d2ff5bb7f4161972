/*
 * Bundles two lists and a map; items and order are typed Object, so readers must cast them back to
 * List.
 */
package app.badge;

import java.util.List;
import java.util.Map;

public final class GroupedItems {
    public final Object items;
    public final Map index;
    public final Object order;
    public GroupedItems (List items, Map index, List order) {
        this.items = items;
        this.index = index;
        this.order = order;
    }
}
