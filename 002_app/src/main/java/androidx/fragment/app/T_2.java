// androidx.fragment.app.FragmentManager.LaunchedFragmentInfo under the name the shrunk code uses (e = who,
// f = request code); the fragment library on the class path (1.2.4) has no such class, so this is it
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public final class T_2 implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<T_2> CREATOR = new ParcelCreator(2);
    public String e;
    public int f;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.e);
        parcel.writeInt(this.f);
    }
}
