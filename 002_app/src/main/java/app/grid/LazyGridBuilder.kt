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
            content = unchecked<@Composable LazyGridItemScope.() -> Unit>(content),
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
            unchecked<@Composable LazyGridItemScope.(Int) -> Unit>(interval.item),
        )
    }

    // A composable lambda of the shrunk code (l0.c_2) is every FunctionN at once, which a cast to a
    // function type refuses (Kotlin checks the arity, and reads it from the first FunctionN it finds):
    // handed on unchecked, the grid calls it with the arity it needs.
    @Suppress("UNCHECKED_CAST")
    private fun <T> unchecked(lambda: Any?): T = lambda as T

    private fun asSpan(value: Any?): GridItemSpan = if (value is H.b_2) value.span() else value as GridItemSpan
}
