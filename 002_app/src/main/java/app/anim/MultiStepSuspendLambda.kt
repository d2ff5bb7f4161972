/*
 * Adapts one FlowCollector class to four behaviours chosen by kind, reading its three untyped
 * slots through casts whose meaning depends on that kind. Callers must fill first, second and
 * third with objects matching the kind, because a mismatch only fails at emit with a
 * ClassCastException. The secondary constructor builds the kind 2 case from a downstream collector
 * and a context.
 */
package app.anim

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import w.c
import w.d

/**
 * Коллектор потока, поведение которого задаёт [kind]:
 * 0 — на каждое значение отменяет прежнюю обработку и запускает новую;
 * 1 — пропускает значения, пока условие выполняется, затем передаёт все дальше;
 * 2 — передаёт значения дальше в заданном контексте;
 * иначе — выставляет флаг по значению и состоянию перехода.
 */
@Suppress("UNCHECKED_CAST")
class MultiStepCollector(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {

    /**
     * The third slot wraps downstream.emit as a suspend lambda, which the kind 2 branch hands to
     * e3.c_2.a.
     */
    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) : this(
        context,
        f3.a_2.k(context),
        run<suspend (Any?) -> Unit> { { value -> downstream.emit(value) } },
        2,
    )

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val jobRef = first as Ref.ObjectRef<Job?>
                val previous = jobRef.element
                if (previous != null) {
                    // Cancelling and joining the old job before launching means the previous block
                    // never runs alongside the new one.
                    previous.cancel(SupersededException())
                    previous.join()
                }
                val scope = second as CoroutineScope
                val block = third as suspend (Any?) -> Unit
                jobRef.element = scope.launch { block(value) }
            }
            1 -> {
                val matched = first as Ref.BooleanRef
                // Once a value fails the predicate the flag stays true and the predicate is never
                // called again: with predicate x < 3 and values 1, 5, 2, only 5 and 2 pass.
                if (matched.element) {
                    (second as FlowCollector<Any?>).emit(value)
                    return
                }
                val predicate = third as suspend (Any?) -> Boolean
                if (predicate(value)) return
                matched.element = true
                (second as FlowCollector<Any?>).emit(value)
            }
            2 -> e3.c_2.a(first as CoroutineContext, value, second, third as suspend (Any?) -> Unit)
            else -> {
                // A non-Boolean value throws here; false clears the flag without reading the
                // transition.
                val enabled = value as Boolean
                val transition = second as w.e0_2
                (first as MutableState<Boolean>).value =
                    if (enabled) {
                        (third as State<(Any?, Any?) -> Boolean>).value(transition.c(), transition.d.value)
                    } else {
                        false
                    }
            }
        }
    }
}
