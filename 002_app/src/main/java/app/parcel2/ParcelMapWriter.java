/*
 * Writes and scans a run of keyed records in a Parcel; each record is an int size, an int key,
 * then its data. writeKey opens a record with a zero size and patches the previous record's size
 * once the next key begins. seekKey walks from position, jumping by each stored size, until it
 * reaches the key or a key that sorts after it. copy starts a nested writer at the parcel's
 * current position with two more spaces of indent.
 */
package app.parcel2;

import android.os.Parcel;
import android.util.SparseIntArray;

import app.segments.LayoutSlot;
import util.Strings;

public final class ParcelMapWriter extends ParcelBase {
    public final Parcel parcel;

    public final int dataEnd;
    public final int dataStart;
    public final SparseIntArray offsetsByKey;

    public final String indent;

    public int openKey;
    public int currentKey, position;

    public ParcelMapWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new LayoutSlot(0), new LayoutSlot(0), new LayoutSlot(0));
    }

    public ParcelMapWriter(Parcel parcel, int currentPosition, int dataEnd, String str, LayoutSlot chars, LayoutSlot chars2, LayoutSlot chars3) {
        super(chars, chars2, chars3);
        offsetsByKey = new SparseIntArray();
        currentKey = openKey = -1;

        this.parcel = parcel;
        this.dataStart = currentPosition;
        this.dataEnd = dataEnd;
        position = currentPosition;
        indent = str;
    }

    @Override
    public ParcelMapWriter copy() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int current = position;
        // An unmoved writer passes on its own end; otherwise the nested one stops where this one
        // has reached.
        int end = current == dataStart ? dataEnd : current;
        String prefix = Strings.concat(new StringBuilder(), indent, "  ");
        return new ParcelMapWriter(parcel, dataPosition, end, prefix, firstSlot, secondSlot, thirdSlot);
    }

    @Override
    public boolean seekKey(int key) {
        while (position < dataEnd) {
            int storedKey = currentKey;
            if (storedKey == key) {
                return true;
            }
            // Keys compare as decimal strings: seeking 10 stops at a current key of 2, since "2"
            // sorts after "10"; the initial -1 sorts first.
            if (String.valueOf(storedKey).compareTo(String.valueOf(key)) > 0) {
                return false;
            }
            int offset = position;
            Parcel parcel = this.parcel;
            parcel.setDataPosition(offset);
            int size = parcel.readInt();
            currentKey = parcel.readInt();
            position += size;
        }
        return currentKey == key;
    }

    @Override
    public void writeKey(int key) {
        int previousKey = openKey;
        SparseIntArray sparseIntArray = offsetsByKey;
        Parcel parcel = this.parcel;
        // Only a non-negative open key has a size to patch; -1 means no record is open yet.
        if (previousKey >= 0) {
            int start = sparseIntArray.get(previousKey);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(start);
            // Example: a record opened at 100 whose data ends at 140 gets size 40, header
            // included.
            parcel.writeInt(dataPosition - start);
            parcel.setDataPosition(dataPosition);
        }
        openKey = key;
        sparseIntArray.put(key, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(key);
    }
}
