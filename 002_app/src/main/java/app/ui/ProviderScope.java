/*
 * Builds a Row measure policy from a horizontal arrangement and vertical alignment, returning it
 * wrapped by delegation so it is typed as ProvidedValueSet.
 */
package app.ui;

// RowKt.rowMeasurePolicy under the name the friends screen's lambdas use.
public final class ProviderScope {
    public static ProvidedValueSet provideWith(androidx.compose.foundation.layout.Arrangement.Horizontal arrangement,
            androidx.compose.ui.Alignment.Vertical alignment, androidx.compose.runtime.Composer composer, int changed) {
        return new WrappedProvidedValueSet(androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed));
    }
}
