// androidx.collection.ArrayMap (the method and class caches of androidx.versionedparcelable's VersionedParcel) under the name the shrunk code uses
package app.segments;

import androidx.collection.ArrayMap;

public class LayoutSlot extends ArrayMap {

    public LayoutSlot(int capacity) {
        super(capacity);
    }
}
