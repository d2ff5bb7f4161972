// androidx.recyclerview.widget.StaggeredGridLayoutManager.SavedState under the name the shrunk code uses
// (e anchor position, f visible anchor position, g/h span offsets, i/j span lookup, k full span items,
// l reverse layout, m anchor layout from end, n last layout RTL); the real one's fields are
// package-private under other names, so this is it
package androidx.recyclerview.widget;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.parcel.ParcelCreator;

public final class c0_2 implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<c0_2> CREATOR = new ParcelCreator(14);
    public int e;
    public int f;
    public int g;
    public int[] h;
    public int i;
    public int[] j;
    public List k;
    public boolean l;
    public boolean m;
    public boolean n;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.e);
        parcel.writeInt(this.f);
        parcel.writeInt(this.g);
        if (this.g > 0) {
            parcel.writeIntArray(this.h);
        }
        parcel.writeInt(this.i);
        if (this.i > 0) {
            parcel.writeIntArray(this.j);
        }
        parcel.writeInt(this.l ? 1 : 0);
        parcel.writeInt(this.m ? 1 : 0);
        parcel.writeInt(this.n ? 1 : 0);
        parcel.writeList(this.k);
    }
}
