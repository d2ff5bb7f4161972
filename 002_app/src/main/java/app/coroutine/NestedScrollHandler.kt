@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.Velocity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// androidx.compose.ui.input.nestedscroll.NestedScrollConnection under the name the shrunk code uses:
// its onPostFling as the shrunk code calls it, with the two velocities packed and the continuation
// passed, is the real suspend onPostFling.
interface NestedScrollHandler : NestedScrollConnection {
    fun onPostFling(consumed: Long, available: Long, continuation: Continuation<Any?>): Any?

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity =
        suspendCoroutineUninterceptedOrReturn<Any?> { onPostFling(consumed.packedValue, available.packedValue, it) } as Velocity
}
