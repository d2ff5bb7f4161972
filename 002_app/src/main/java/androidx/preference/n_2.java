// androidx.preference.Preference.BaseSavedState under the name the shrunk code uses
package androidx.preference;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class n_2 extends Preference.BaseSavedState {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<n_2> CREATOR = new ParcelCreator(8);

    public n_2(Parcel parcel) {
        super(parcel);
    }
}
