// androidx.compose.foundation.lazy.layout.DefaultLazyKey's CREATOR under the name the shrunk code uses
package app.ui2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds DefaultLazyKey values from a parcel.
 */
public final class DefaultLazyKeyCreator implements Parcelable.Creator<DefaultLazyKey> {
    @Override
    public DefaultLazyKey createFromParcel(Parcel parcel) {
        // The whole key is one int read from the parcel's current position, so the writing side
        // must put exactly that int there.
        return new DefaultLazyKey(parcel.readInt());
    }

    @Override
    public DefaultLazyKey[] newArray(int size) {
        // Every slot starts as null.
        return new DefaultLazyKey[size];
    }
}
