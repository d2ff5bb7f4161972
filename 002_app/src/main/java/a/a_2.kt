/*
 * Adapts the optimiser's flat calling form of two lazy-list composables into real LazyColumn and
 * LazyRow calls. Each of g and h turns the defaults mask into arguments, putting the library
 * default in place of every argument whose bit is set. It then runs the call inside a composable
 * lambda that it invokes directly with the caller's composer. The remember-based defaults are
 * evaluated inside that lambda, so they belong to the caller's composition at that point.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package a

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// LazyColumn and LazyRow (LazyDslKt) under the name the shrunk code uses, with the 9 of their 10
// parameters that the optimiser left (reverseLayout stays false); `defaults` names, bit by bit,
// their own parameters (0 modifier, 1 state, 2 contentPadding, 4 arrangement, 5 alignment,
// 6 flingBehavior, 7 userScrollEnabled, 8 overscrollEffect) that keep their defaults. Each runs
// in the caller's composition, through a composable lambda that takes its composer.
object a_2 {
    @JvmStatic
    fun g(modifier: Modifier?, state: LazyListState?, contentPadding: PaddingValues?, verticalArrangement: Arrangement.Vertical?,
          horizontalAlignment: Alignment.Horizontal?, flingBehavior: FlingBehavior?, userScrollEnabled: Boolean,
          overscrollEffect: OverscrollEffect?, content: (LazyListScope) -> Any?, composer: Composer, changed: Int, defaults: Int) {
        // True when the argument at that bit was passed. For example, defaults 259 sets bits 0, 1
        // and 8, which makes given(0), given(1) and given(8) false. g then uses Modifier, a newly
        // remembered list state and a remembered overscroll effect, and takes the rest from its
        // arguments.
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        // A given but null modifier, state, padding, arrangement, alignment or fling behaviour
        // also falls back to the default, while a given null overscrollEffect is passed on as
        // null.
        val body: @Composable () -> Unit = {
            LazyColumn(
                if (given(0) && modifier != null) modifier else Modifier,
                if (given(1) && state != null) state else rememberLazyListState(),
                if (given(2) && contentPadding != null) contentPadding else PaddingValues(0.dp),
                false,
                if (given(4) && verticalArrangement != null) verticalArrangement else Arrangement.Top,
                if (given(5) && horizontalAlignment != null) horizontalAlignment else Alignment.Start,
                if (given(6) && flingBehavior != null) flingBehavior else ScrollableDefaults.flingBehavior(),
                if (given(7)) userScrollEnabled else true,
                if (given(8)) overscrollEffect else rememberOverscrollEffect(),
                { content(this) },
            )
        }
        // The composable lambda's compiled form takes a composer and a changed int, so the cast
        // lets it run here in the caller's composer with 1 as its changed value.
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }

    /**
     * Same as g but for LazyRow: without a given arrangement or alignment, items start at the
     * start edge and align to the top.
     */
    @JvmStatic
    fun h(modifier: Modifier?, state: LazyListState?, contentPadding: PaddingValues?, horizontalArrangement: Arrangement.Horizontal?,
          verticalAlignment: Alignment.Vertical?, flingBehavior: FlingBehavior?, userScrollEnabled: Boolean,
          overscrollEffect: OverscrollEffect?, content: (LazyListScope) -> Any?, composer: Composer, changed: Int, defaults: Int) {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        // The content lambda receives the LazyListScope as its argument, and its return value is
        // dropped.
        val body: @Composable () -> Unit = {
            LazyRow(
                if (given(0) && modifier != null) modifier else Modifier,
                if (given(1) && state != null) state else rememberLazyListState(),
                if (given(2) && contentPadding != null) contentPadding else PaddingValues(0.dp),
                false,
                if (given(4) && horizontalArrangement != null) horizontalArrangement else Arrangement.Start,
                if (given(5) && verticalAlignment != null) verticalAlignment else Alignment.Top,
                if (given(6) && flingBehavior != null) flingBehavior else ScrollableDefaults.flingBehavior(),
                if (given(7)) userScrollEnabled else true,
                if (given(8)) overscrollEffect else rememberOverscrollEffect(),
                { content(this) },
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }

    /** kotlin.io's closeFinally (the end of `use`): closes, keeping a failure of close under the cause. */
    @JvmStatic
    fun E(closeable: java.io.Closeable?, cause: Throwable?) = closeable.closeFinally(cause)
}
