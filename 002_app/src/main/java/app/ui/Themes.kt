package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp

// androidx.compose.foundation.layout's Arrangement object, its spacedBy, Top and the Column and Row
// measure policies under the names the friends screen's lambdas use (Themes, ThemeRef,
// ProvidedValue, ProvidedValueSet; ProvidedValues and ProviderScope hand them out); each value is the
// real one.
interface ThemeRef : Arrangement.HorizontalOrVertical
interface ProvidedValue : MeasurePolicy
interface ProvidedValueSet : MeasurePolicy

class WrappedThemeRef(val arrangement: Arrangement.HorizontalOrVertical) : ThemeRef, Arrangement.HorizontalOrVertical by arrangement
class WrappedProvidedValue(val policy: MeasurePolicy) : ProvidedValue, MeasurePolicy by policy
class WrappedProvidedValueSet(val policy: MeasurePolicy) : ProvidedValueSet, MeasurePolicy by policy

/** Arrangement: start the object itself, secondary Top, token spacedBy. */
object Themes {
    @JvmField val start: Arrangement = Arrangement
    @JvmField val secondary: Arrangement.Vertical = Arrangement.Top

    @JvmStatic fun token(space: Float): ThemeRef = WrappedThemeRef(Arrangement.spacedBy(space.dp))
}
