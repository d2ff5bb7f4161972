// kotlinx.coroutines.flow.FlowCollector under the name the shrunk code uses (k = emit, with the caller's continuation)
package d3

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

typealias e_2 = FlowCollector<Any?>

fun FlowCollector<Any?>.k(value: Any?, continuation: Continuation<Unit>): Any? =
    suspend { emit(value) }.startCoroutineUninterceptedOrReturn(continuation)
