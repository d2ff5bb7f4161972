package W0

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import p0.p_2

// SemanticsModifierKt of androidx.compose.ui.semantics under the name the shrunk code uses; the
// properties lambda gets the library's receiver under the alias type.
object l_2 {
    /** Modifier.semantics(mergeDescendants, properties). */
    @JvmStatic fun a(modifier: Modifier, mergeDescendants: Boolean, properties: (Any) -> Any?): p_2 =
        p_2.of(modifier.semantics(mergeDescendants) { properties(WrappedSemantics(this)) })
}
