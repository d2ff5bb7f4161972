// the part of androidx.versionedparcelable.VersionedParcel that the shrunk code kept (its three caches; createSubParcel, readField and setOutputField as copy, seekKey and writeKey), under the name it uses
package app.parcel2;

import app.segments.LayoutSlot;

public abstract class ParcelBase {
    public final LayoutSlot firstSlot;
    public final LayoutSlot secondSlot;
    public final LayoutSlot thirdSlot;

    public ParcelBase(LayoutSlot readCache, LayoutSlot writeCache, LayoutSlot parcelizerCache) {
        this.firstSlot = readCache;
        this.secondSlot = writeCache;
        this.thirdSlot = parcelizerCache;
    }

    public abstract ParcelBase copy();

    public abstract boolean seekKey(int key);

    public abstract void writeKey(int key);
}
