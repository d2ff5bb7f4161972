// androidx.preference.MultiSelectListPreference.SavedState under the name the shrunk code uses; the real one is private to its
// preference, so this is it: the base saved state and its one value, in the real one's order
package androidx.preference;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class j_2 extends Preference.BaseSavedState {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<j_2> CREATOR = new ParcelCreator(7);
    public java.util.Set<String> value;

    public j_2(Parcel parcel) {
        super(parcel);
        int count = parcel.readInt();
        String[] strings = new String[count];
        parcel.readStringArray(strings);
        this.value = new java.util.HashSet<>(java.util.Arrays.asList(strings));
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.value.size());
        parcel.writeStringArray(this.value.toArray(new String[0]));
    }
}
