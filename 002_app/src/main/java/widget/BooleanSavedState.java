// a widget's saved state of one flag (a View.BaseSavedState with a boolean) under the name the shrunk code uses
package widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.parcel.ParcelCreator;

public class BooleanSavedState extends View.BaseSavedState {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<BooleanSavedState> CREATOR = new ParcelCreator(18);
    public boolean value;

    public BooleanSavedState(Parcel parcel) {
        super(parcel);
    }

    public BooleanSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeByte((byte) (this.value ? 1 : 0));
    }
}
