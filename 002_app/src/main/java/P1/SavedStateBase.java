package P1;

import android.os.Parcel;
import android.os.Parcelable;

import n0.ParcelableCreator;

/**
 * Parcel form of a view's saved state. A null superState marks an absent superclass state;
 * EMPTY_STATE stands for it at the API boundary.
 */
public abstract class SavedStateBase implements Parcelable {
  /** Marker that stands for an absent superclass state. */
  public static final SavedStateBase EMPTY_STATE = new SavedStateBase() {};

  public static final Parcelable.Creator<SavedStateBase> CREATOR = new ParcelableCreator(1);

  /** Creates a saved state without a superclass state. */
  public SavedStateBase() {
    // Left null, this writes a null parcelable, which the Parcel constructor reads back as
    // EMPTY_STATE.
    superState = null;
  }

  /** {@inheritDoc} */
  @Override
  public final int describeContents() {
    return 0;
  }

  /** {@inheritDoc} */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(superState, flags);
  }

  public final Parcelable superState;

  /**
   * Creates a saved state and associates it with the superclass's state.
   *
   * @param superState the state of the view's superclass that needs to be restored
   */
  public SavedStateBase(Parcelable superState) {
    if (superState == null) {
      throw new IllegalArgumentException("superState must not be null");
    }
    // EMPTY_STATE is stored as null so that it is written as a null parcelable.
    this.superState = superState != EMPTY_STATE ? superState : null;
  }

  /**
   * Creates a saved state inflated from the specified Parcel.
   *
   * @param source the Parcel containing this state's saved data
   */
  @SuppressWarnings({"ConstantConditions"})
  public SavedStateBase(Parcel source, ClassLoader loader) {
    Parcelable superState = source.readParcelable(loader);
    // Reverses the mapping above, so superState is never null after unparcelling.
    this.superState = superState != null ? (Parcelable) superState : EMPTY_STATE;
  }
}
