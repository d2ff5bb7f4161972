// kotlinx.coroutines.flow.Flow under the name the shrunk code uses (c = collect, with the caller's continuation)
package d3

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

typealias z_2 = Flow<Any?>

fun Flow<Any?>.c(collector: FlowCollector<Any?>, continuation: Continuation<Unit>): Any? =
    suspend { collect(collector) }.startCoroutineUninterceptedOrReturn(continuation)
