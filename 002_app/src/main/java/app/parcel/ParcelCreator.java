/*
 * One Parcelable.Creator class serves many parcelable types, chosen by an integer code fixed at
 * construction. createFromParcel either delegates to the target's Parcel constructor or reads
 * fields itself in a fixed order, and newArray maps each code to an array of the same class. Codes
 * 0 to 17 each have a branch, and any other code, including negative ones, yields
 * BooleanSavedState. Each branch's read order must match its writer exactly, because a Parcel
 * holds no field names and one mismatch shifts every later read.
 */
package app.parcel;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.T_2;
import androidx.fragment.app.Z_2;
import androidx.fragment.app.d0_2;
import androidx.preference.C_2;
import androidx.preference.N_2;
import androidx.preference.P_2;
import androidx.preference.n_2;
import androidx.recyclerview.widget.b0_2;
import androidx.recyclerview.widget.c0_2;
import androidx.recyclerview.widget.v_2;
import androidx.versionedparcelable.ParcelImpl;

import java.util.ArrayList;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import widget.BooleanSavedState;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Selects the target type; HorizontalSavedState uses code 0, and both switches must map each
     * code to the same class.
     */
    public final int type;

    public ParcelCreator(int i) {
        this.type = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0: {
                // The Parcel constructor consumes the superclass state first, so the scroll
                // position is the next int in the stream.
                HorizontalSavedState scrollState = new HorizontalSavedState(parcel);
                scrollState.scrollPosition = parcel.readInt();
                return scrollState;
            }
            case 1:
                return new androidx.fragment.app.b_2(parcel);
            case 2: {
                T_2 launchInfo = new T_2();
                launchInfo.e = parcel.readString();
                launchInfo.f = parcel.readInt();
                return launchInfo;
            }
            // Fields i, j and k get defaults first, but the reads then overwrite each one; the
            // sequence is typed list, string list, typed array, int, string, string list, Bundle
            // list, typed list.
            case 3: {
                Z_2 managerState = new Z_2();
                managerState.i = null;
                managerState.j = new ArrayList<>();
                managerState.k = new ArrayList<>();
                managerState.e = parcel.createTypedArrayList(d0_2.CREATOR);
                managerState.f = parcel.createStringArrayList();
                managerState.g = parcel.createTypedArray(androidx.fragment.app.b_2.CREATOR);
                managerState.h = parcel.readInt();
                managerState.i = parcel.readString();
                managerState.j = parcel.createStringArrayList();
                managerState.k = parcel.createTypedArrayList(Bundle.CREATOR);
                managerState.l = parcel.createTypedArrayList(T_2.CREATOR);
                return managerState;
            }
            case 4:
                return new d0_2(parcel);
            case 5:
                return new androidx.preference.d_2(parcel);
            case 6:
                return new androidx.preference.g_2(parcel);
            case 7:
                return new androidx.preference.j_2(parcel);
            case 8:
                return new n_2(parcel);
            case 9:
                return new C_2(parcel);
            case 10:
                return new N_2(parcel);
            case 11:
                return new P_2(parcel);
            // Reads three ints; the last is a boolean where only 1 is true, so any other stored
            // value reads as false.
            case 12: {
                v_2 layoutState = new v_2();
                layoutState.e = parcel.readInt();
                layoutState.f = parcel.readInt();
                layoutState.g = parcel.readInt() == 1;
                return layoutState;
            }
            // A count of zero or less leaves g as the new object had it, so an empty array and no
            // array read back the same way.
            case 13: {
                b0_2 spanItem = new b0_2();
                spanItem.e = parcel.readInt();
                spanItem.f = parcel.readInt();
                spanItem.h = parcel.readInt() == 1;
                int count = parcel.readInt();
                if (count > 0) {
                    spanItem.g = new int[count];
                    parcel.readIntArray(spanItem.g);
                }
                return spanItem;
            }
            // Both arrays are length-prefixed, and their counts are stored in g and i even when
            // not positive: for counts 2 and 0, h receives two ints, j stays unset and i is 0.
            // Three flags follow, then a list read with b0_2's class loader so its elements can be
            // rebuilt.
            case 14: {
                c0_2 gridState = new c0_2();
                gridState.e = parcel.readInt();
                gridState.f = parcel.readInt();
                int firstCount = parcel.readInt();
                gridState.g = firstCount;
                if (firstCount > 0) {
                    gridState.h = new int[firstCount];
                    parcel.readIntArray(gridState.h);
                }
                int secondCount = parcel.readInt();
                gridState.i = secondCount;
                if (secondCount > 0) {
                    gridState.j = new int[secondCount];
                    parcel.readIntArray(gridState.j);
                }
                gridState.l = parcel.readInt() == 1;
                gridState.m = parcel.readInt() == 1;
                gridState.n = parcel.readInt() == 1;
                gridState.k = parcel.readArrayList(b0_2.class.getClassLoader());
                return gridState;
            }
            // The result code is read before the presence marker; when the marker is non-zero, the
            // Intent is read inline with Intent.CREATOR rather than as a tagged parcelable.
            case 15: {
                Q2.j_2.e("parcel", parcel);
                int resultCode = parcel.readInt();
                // A zero marker means no intent was written
                Intent data = parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
                return new ActivityResult(resultCode, data);
            }
            // The IntentSender is required and is checked before the cast, while the Intent may be
            // absent; the two trailing ints go to the constructor in the order they were read.
            case 16: {
                Q2.j_2.e("inParcel", parcel);
                Parcelable parcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                Q2.j_2.b(parcelable);
                IntentSender sender = (IntentSender) parcelable;
                Intent intent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
                int firstValue = parcel.readInt();
                int secondValue = parcel.readInt();
                return new IntentSenderRequest(sender, intent, firstValue, secondValue);
            }
            // Delegates wholly to ParcelImpl's own creator, so the format is defined there.
            case 17:
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            // Reached by any code not listed above; the value is a single byte, and any non-zero
            // byte means true.
            default: {
                BooleanSavedState booleanState = new BooleanSavedState(parcel);
                booleanState.value = parcel.readByte() != 0;
                return booleanState;
            }
        }
    }

    /**
     * Returns an array of length i with null elements, typed by the same code mapping as
     * createFromParcel so the framework can fill Parcelable arrays.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new HorizontalSavedState[i];
            case 1:
                return new androidx.fragment.app.b_2[i];
            case 2:
                return new T_2[i];
            case 3:
                return new Z_2[i];
            case 4:
                return new d0_2[i];
            case 5:
                return new androidx.preference.d_2[i];
            case 6:
                return new androidx.preference.g_2[i];
            case 7:
                return new androidx.preference.j_2[i];
            case 8:
                return new n_2[i];
            case 9:
                return new C_2[i];
            case 10:
                return new N_2[i];
            case 11:
                return new P_2[i];
            case 12:
                return new v_2[i];
            case 13:
                return new b0_2[i];
            case 14:
                return new c0_2[i];
            case 15:
                return new ActivityResult[i];
            case 16:
                return new IntentSenderRequest[i];
            case 17:
                return new ParcelImpl[i];
            default:
                return new BooleanSavedState[i];
        }
    }
}
