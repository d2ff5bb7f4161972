// kotlinx.coroutines.Job under the name the shrunk code uses (x = join, with the caller's continuation)
package a3

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Job

typealias d0_2 = Job

fun Job.x(continuation: Continuation<Unit>): Any? = suspend { join() }.startCoroutineUninterceptedOrReturn(continuation)
