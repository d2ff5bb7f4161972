package app.grid

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable

// androidx.compose.foundation.lazy.grid.LazyGridScope's item and items under the names the shrunk code uses;
// a span lambda's boxed H.b_2 is made the real GridItemSpan, and defaultSpan (null) leaves the grid's own.
object LazyGridBuilder {
    @JvmField
    val defaultSpan: Function2<*, *, *>? = null

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun item(grid: LazyGridScope, span: Function1<*, *>?, content: Function3<*, *, *, *>) {
        val given = span as ((Any?) -> Any?)?
        grid.item(
            span = given?.let { s -> { asSpan(s(this)) } },
            content = content as @Composable LazyGridItemScope.() -> Unit,
        )
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun addInterval(grid: LazyGridScope, count: Int, interval: GridInterval) {
        val span = interval.span as ((Any?, Any?) -> Any?)?
        grid.items(
            count,
            interval.key as ((Int) -> Any)?,
            span?.let { s -> { index: Int -> asSpan(s(this, index)) } },
            (interval.type ?: { _: Int -> null }) as (Int) -> Any?,
            interval.item as @Composable LazyGridItemScope.(Int) -> Unit,
        )
    }

    private fun asSpan(value: Any?): GridItemSpan = if (value is H.b_2) value.span() else value as GridItemSpan
}
