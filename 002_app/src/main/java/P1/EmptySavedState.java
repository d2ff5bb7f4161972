// the class of androidx.customview.view.AbsSavedState.EMPTY_STATE (an anonymous subclass there) under the name the shrunk code uses
package P1;

public final class EmptySavedState extends SavedStateBase {
}
