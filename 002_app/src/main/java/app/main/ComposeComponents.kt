@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.main

import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.ListImplementation
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight

// Two halves under one name. The library half hands on to the runtime's kotlinx.collections.immutable
// ListImplementation (its index checks) and to ui-text's Font(resId, weight). The app's own half is its
// shared composables as the Java screens call them: each builds the real composable of app.components
// and runs it in the caller's composer; `defaults` names, bit by bit, the parameters the caller left
// at their defaults.
object ComposeComponents {
    @JvmStatic fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) =
        ListImplementation.checkRangeIndexes(fromIndex, toIndex, size)

    @JvmStatic fun checkIndex(index: Int, size: Int) = ListImplementation.checkElementIndex(index, size)

    @JvmStatic fun createLayoutPolicy(resId: Int, weight: FontWeight): Font = Font(resId, weight)
}
