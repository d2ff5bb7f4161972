/*
 * Wraps one int index as a Parcelable key whose equality and hash depend on the index alone, so
 * keys built from the same index match, and writeToParcel writes just that int.
 */
package app.ui2;

import G0.a_2;

import android.os.Parcel;
import android.os.Parcelable;

public final class DefaultLazyKey implements Parcelable {
    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<DefaultLazyKey> CREATOR = new DefaultLazyKeyCreator();

    public final int index;

    public DefaultLazyKey(int index) {
        super();
        this.index = index;
    }

    @Override
    public final int describeContents() {
        // 0 means no file descriptors are flattened into the Parcel.
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof DefaultLazyKey)) {
            return false;
        }

        return this.index == ((DefaultLazyKey)other).index ? true : false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
         return a_2.m(new StringBuilder("DefaultLazyKey(index="), this.index, ')');
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.index);
    }
}
