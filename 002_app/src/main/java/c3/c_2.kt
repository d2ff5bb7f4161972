// kotlinx.coroutines.channels.Channel under the name the shrunk code uses (q = receive, with the caller's continuation)
package c3

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

typealias c_2 = Channel<Any?>

fun ReceiveChannel<Any?>.q(continuation: Continuation<Any?>): Any? = suspend { receive() }.startCoroutineUninterceptedOrReturn(continuation)
