// androidx.recyclerview.widget.StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem under the name the
// shrunk code uses (e position, f gap direction, g gap per span, h has unwanted gap after); the real
// one is package-private, so this is it
package androidx.recyclerview.widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public final class b0_2 implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<b0_2> CREATOR = new ParcelCreator(13);
    public int e;
    public int f;
    public int[] g;
    public boolean h;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.e);
        parcel.writeInt(this.f);
        parcel.writeInt(this.h ? 1 : 0);
        if (this.g != null && this.g.length > 0) {
            parcel.writeInt(this.g.length);
            parcel.writeIntArray(this.g);
        } else {
            parcel.writeInt(0);
        }
    }
}
