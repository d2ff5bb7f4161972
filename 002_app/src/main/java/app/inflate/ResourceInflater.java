// androidx.constraintlayout.widget.ConstraintSet under the name the code uses: loadLayout is its clone(Context, int)
package app.inflate;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintSet;

public class ResourceInflater extends ConstraintSet {
    public void loadLayout(Context context, int layoutId) {
        clone(context, layoutId);
    }
}
