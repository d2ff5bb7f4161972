// androidx.preference.PreferenceGroup.SavedState under the name the shrunk code uses
package androidx.preference;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class C_2 extends PreferenceGroup.SavedState {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<C_2> CREATOR = new ParcelCreator(9);

    public C_2(Parcel parcel) {
        super(parcel);
    }
}
