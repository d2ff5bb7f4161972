// the real Compose members LaunchUtils' merged library functions use and Java cannot name (inline-class
// parameters and results, an internal property): HorizontalPager, PagerState.upDownDifference,
// TextLayoutResult.getWordBoundary and VelocityTracker.addPointerInputChange with an offset
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.launch

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.text.TextLayoutResult

object LaunchLibrary {
    /** The pager's drag offset (upDownDifference) as its packed Offset. */
    @JvmStatic
    fun upDownDifference(state: PagerState): Long = state.upDownDifference.packedValue

    /** The word around the offset, packed as a TextRange (start in the high 32 bits). */
    @JvmStatic
    fun wordBoundary(layout: TextLayoutResult, offset: Int): Long {
        val range = layout.getWordBoundary(offset)
        return (range.start.toLong() shl 32) or (range.end.toLong() and 0xFFFFFFFFL)
    }

    @JvmStatic
    fun addPointerInputChange(tracker: VelocityTracker, change: PointerInputChange, offset: Long) =
        tracker.addPointerInputChange(change, Offset(offset))

    /** HorizontalPager with its defaults; content gets the page scope, the page, the composer and 0. */
    @JvmStatic
    fun horizontalPager(state: PagerState, modifier: Modifier, content: Function4<Any?, Any?, Any?, Any?, Any?>,
            composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            HorizontalPager(state = state, modifier = modifier) { page -> content.invoke(this, page, currentComposer, 0) }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
