@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package t

import androidx.collection.OrderedScatterSet
import androidx.collection.ScatterSet
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.sequences.SequenceScope

// The members of androidx.collection's scatter sets and of SequenceScope under the names the shrunk
// code in this package reads: a ScatterSet's a (metadata) and b (elements); an OrderedScatterSet's
// b (elements), c (nodes) and e (head); SequenceScope's b (yield, with the caller's continuation).

val ScatterSet<*>.a: LongArray
    get() = this.metadata

val ScatterSet<*>.b: Array<Any?>
    get() = this.elements

val OrderedScatterSet<*>.b: Array<Any?>
    get() = this.elements

val OrderedScatterSet<*>.c: LongArray
    get() = this.nodes

val OrderedScatterSet<*>.e: Int
    get() = this.head

@Suppress("UNCHECKED_CAST")
fun SequenceScope<Any?>.b(value: Any?, continuation: Continuation<Any?>): Any? {
    val step: suspend SequenceScope<Any?>.() -> Unit = { yield(value) }
    return step.startCoroutineUninterceptedOrReturn(this, continuation as Continuation<Unit>)
}
