// androidx.preference.SeekBarPreference.SavedState under the name the shrunk code uses; the real one is private to its
// preference, so this is it: the base saved state and its one value, in the real one's order
package androidx.preference;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class N_2 extends Preference.BaseSavedState {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<N_2> CREATOR = new ParcelCreator(10);
    /** seek bar value, min, max */
    public int[] value;

    public N_2(Parcel parcel) {
        super(parcel);
        this.value = new int[]{parcel.readInt(), parcel.readInt(), parcel.readInt()};
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.value[0]);
        parcel.writeInt(this.value[1]);
        parcel.writeInt(this.value[2]);
    }
}
