// kotlinx.coroutines.flow.internal's withContextUndispatched (ChannelFlowKt) under the name the shrunk code uses
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package e3

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.internal.withContextUndispatched

object c_2 {

    @JvmStatic
    suspend fun a(context: CoroutineContext, value: Any?, countOrElement: Any?, block: suspend (Any?) -> Unit) =
        withContextUndispatched(context, value, countOrElement as Any, block)
}
