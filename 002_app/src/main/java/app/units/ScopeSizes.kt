// androidx.compose.foundation.layout.BoxWithConstraintsScope's maxWidth (in dp) and constraints (packed) for
// the Java callers (the getters' names are mangled)
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.units

import androidx.compose.foundation.layout.BoxWithConstraintsScope

object ScopeSizes {
    @JvmStatic fun maxWidth(scope: BoxWithConstraintsScope): Float = scope.maxWidth.value
    @JvmStatic fun constraints(scope: BoxWithConstraintsScope): Long = scope.constraints.value
}
