// androidx.recyclerview.widget.LinearLayoutManager.SavedState under the name the shrunk code uses (e anchor
// position, f anchor offset, g anchor layout from end); the real one's fields are package-private
// under other names, so this is it
package androidx.recyclerview.widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public final class v_2 implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<v_2> CREATOR = new ParcelCreator(12);
    public int e;
    public int f;
    public boolean g;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.e);
        parcel.writeInt(this.f);
        parcel.writeInt(this.g ? 1 : 0);
    }
}
