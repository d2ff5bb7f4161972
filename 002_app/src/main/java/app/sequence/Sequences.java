/*
 * Collects a sequence source into a list in a single pass, choosing the list type by size.
 */
package app.sequence;

import app.collections.EmptyList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.result.ResultUtils;

public abstract class Sequences extends SequenceBase {
    public static List toList(SequenceSource sequenceSource) {
        Iterator it = sequenceSource.iterator();
        // Example: no items give the shared EmptyList, one item a singleton list, and three items
        // an ArrayList of three.
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object first = it.next();
        if (!it.hasNext()) {
            return ResultUtils.singletonList(first);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(first);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
