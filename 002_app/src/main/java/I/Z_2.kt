package I

import android.graphics.Typeface
import androidx.compose.runtime.State

// androidx.compose.ui.text.platform.TypefaceDirtyTrackerLinkedList (private to the library) under the name the
// shrunk code uses: the resolve result, the tracker before it, and g the typeface first resolved.
class Z_2(private val resolveResult: State<Any>, private val next: Z_2?) {
    private val initial: Any = resolveResult.value

    val g: Typeface
        get() = initial as Typeface
}
