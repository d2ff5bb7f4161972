/*
 * Saved view state that adds one scroll position to the superclass state; writeToParcel appends it
 * after the superclass data, and ParcelCreator type 0 reads it back in that same order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class HorizontalSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<HorizontalSavedState> CREATOR = new ParcelCreator(0);
    public int scrollPosition;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("HorizontalScrollView.SavedState{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" scrollPosition=");
        sb.append(this.scrollPosition);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.scrollPosition);
    }

    public HorizontalSavedState(Parcel parcel) {
        super(parcel);
    }

    /**
     * Used when saving; scrollPosition stays 0 until the caller sets it.
     */
    public HorizontalSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
