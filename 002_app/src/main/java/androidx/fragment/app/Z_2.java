// androidx.fragment.app.FragmentManagerState under the name the shrunk code uses (e active, f added,
// g back stack, h back stack index, i primary navigation who, j result keys, k results, l launched
// fragments); the fragment library on the class path (1.2.4) has the first five only, so this is it
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.parcel.ParcelCreator;

public final class Z_2 implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<Z_2> CREATOR = new ParcelCreator(3);
    public ArrayList<d0_2> e;
    public ArrayList<String> f;
    public b_2[] g;
    public int h;
    public String i;
    public ArrayList<String> j;
    public ArrayList<Bundle> k;
    public ArrayList<T_2> l;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(this.e);
        parcel.writeStringList(this.f);
        parcel.writeTypedArray(this.g, flags);
        parcel.writeInt(this.h);
        parcel.writeString(this.i);
        parcel.writeStringList(this.j);
        parcel.writeTypedList(this.k);
        parcel.writeTypedList(this.l);
    }
}
