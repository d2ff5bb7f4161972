// kotlinx.coroutines.CoroutineScope under the name the shrunk code uses (h = coroutineContext)
package a3

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

typealias z_2 = CoroutineScope

fun CoroutineScope.h(): CoroutineContext = coroutineContext
