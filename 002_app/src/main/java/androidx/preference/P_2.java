// androidx.preference.TwoStatePreference.SavedState under the name the shrunk code uses
package androidx.preference;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

/**
 * Saved state for a two-state preference; all reading and writing is done by
 * TwoStatePreference.SavedState, and CREATOR comes from ParcelCreator made with 11.
 */
public class P_2 extends TwoStatePreference.SavedState {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<P_2> CREATOR = new ParcelCreator(11);

    public P_2(Parcel parcel) {
        super(parcel);
    }
}
