// kotlinx.coroutines.CancellableContinuationImpl under the name the shrunk code uses (made with the resume mode first; t = initCancellability, v = invokeOnCancellation, s = getResult)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package a3

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellableContinuationImpl

fun k_2(resumeMode: Int, delegate: Continuation<Any?>): CancellableContinuation<Any?> = CancellableContinuationImpl(delegate, resumeMode)

fun CancellableContinuation<*>.t() = (this as CancellableContinuationImpl<*>).initCancellability()

fun CancellableContinuation<*>.v(handler: (Throwable?) -> Unit) = invokeOnCancellation(handler)

fun CancellableContinuation<*>.s(): Any? = (this as CancellableContinuationImpl<*>).getResult()
