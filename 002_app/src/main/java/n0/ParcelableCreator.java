// androidx.customview.view.AbsSavedState.CREATOR (kind 1, the one the shrunk code makes) under the name it uses
package n0;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return AbsSavedState.CREATOR.createFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return AbsSavedState.CREATOR.newArray(size);
    }
}
