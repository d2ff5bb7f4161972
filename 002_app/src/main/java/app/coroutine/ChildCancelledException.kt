// kotlinx.coroutines.flow.internal.ChildCancelledException under the name the shrunk code uses (its message is the library's own)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("ChildCancelledExceptions")

package app.coroutine

import java.util.concurrent.CancellationException

@Suppress("UNUSED_PARAMETER", "FunctionName")
fun ChildCancelledException(message: String, kind: Int): CancellationException =
    kotlinx.coroutines.flow.internal.ChildCancelledException()
