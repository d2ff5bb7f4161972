/*
 * Wraps the library's column measure policy in WrappedColumnPolicy so callers get it typed as y_2,
 * with every argument passed on as given.
 */
package E;

// ColumnKt.columnMeasurePolicy under the name the shrunk code uses.
public final class w_2 {
    public static y_2 a(androidx.compose.foundation.layout.Arrangement.Vertical vertical,
            androidx.compose.ui.Alignment.Horizontal horizontal, androidx.compose.runtime.Composer composer, int changed) {
        return new WrappedColumnPolicy(androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(vertical, horizontal, composer, changed));
    }
}
