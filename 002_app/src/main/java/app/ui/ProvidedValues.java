/*
 * Builds a Column measure policy from a vertical arrangement and horizontal alignment and wraps
 * it, by delegation, so callers receive it typed as ProvidedValue.
 */
package app.ui;

// ColumnKt.columnMeasurePolicy under the name the friends screen's lambdas use.
public final class ProvidedValues {
    public static ProvidedValue provide(androidx.compose.foundation.layout.Arrangement.Vertical arrangement,
            androidx.compose.ui.Alignment.Horizontal alignment, androidx.compose.runtime.Composer composer, int changed) {
        return new WrappedProvidedValue(androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed));
    }
}
