// androidx.preference.ListPreference.SavedState under the name the shrunk code uses; the real one is private to its
// preference, so this is it: the base saved state and its one value, in the real one's order
package androidx.preference;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class g_2 extends Preference.BaseSavedState {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<g_2> CREATOR = new ParcelCreator(6);
    public String value;

    public g_2(Parcel parcel) {
        super(parcel);
        this.value = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.value);
    }
}
