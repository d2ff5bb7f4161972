// androidx.constraintlayout.widget.R.styleable (a ConstraintLayoutStates state's attributes) under the name the code uses
package app.inflate;

public final class InflaterStyles {
    /** android:id (index 0) and constraints (index 1). */
    public static final int[] STATE_ATTRS = androidx.constraintlayout.widget.R.styleable.State;

    private InflaterStyles() {
    }
}
