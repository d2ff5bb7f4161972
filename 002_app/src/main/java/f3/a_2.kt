// kotlinx.coroutines.internal's threadContextElements (ThreadContextKt) under the name the shrunk code uses
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package f3

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.threadContextElements

object a_2 {

    @JvmStatic
    fun k(context: CoroutineContext): Any = threadContextElements(context)
}
