package app.ui;

// androidx.compose.foundation.layout.ColumnKt (columnMeasurePolicy) under another name the shrunk code uses; E.w_2 hands on
public final class StyleResolver {
    public static E.y_2 resolve(androidx.compose.foundation.layout.Arrangement.Vertical vertical,
            androidx.compose.ui.Alignment.Horizontal horizontal, androidx.compose.runtime.Composer composer, int changed) {
        return E.w_2.a(vertical, horizontal, composer, changed);
    }
}
