// androidx.compose.ui.draw.CacheDrawScope under the name the shrunk code uses (a = onDrawWithContent,
// b = density; e is the scope as its cache params read, c() their size)
package t0

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

typealias d_2 = CacheDrawScope

@Suppress("UNCHECKED_CAST")
fun d_2.a(block: Any): DrawResult = onDrawWithContent(block as (ContentDrawScope) -> Unit)

fun d_2.b(): Float = density

val d_2.e: d_2
    get() = this

fun d_2.c(): Long = size.packedValue
