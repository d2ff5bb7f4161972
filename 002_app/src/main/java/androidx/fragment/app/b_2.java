// androidx.fragment.app.BackStackState (final, package-private) under the name the shrunk code uses: a parcelable
// wrapper that reads and writes through the real one
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public final class b_2 implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<b_2> CREATOR = new ParcelCreator(1);
    public final BackStackState state;

    public b_2(Parcel parcel) {
        this.state = new BackStackState(parcel);
    }

    @Override
    public int describeContents() {
        return this.state.describeContents();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        this.state.writeToParcel(parcel, flags);
    }
}
