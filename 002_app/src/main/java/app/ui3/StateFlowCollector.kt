/*
 * Acts as a flow collector whose behaviour is chosen by variant, with the four untyped arguments
 * cast to what that branch needs. Variant 1 keeps the current collection job in a shared
 * reference, and each new value cancels and awaits the previous job before starting its own. Every
 * other variant folds press, focus and drag interactions into three counters. It mirrors whether
 * each counter is above zero into an InteractionState and calls StateNotifier only when one of
 * those flags changes.
 */
package app.ui3

import app.coroutine.CoroutineRunner
import app.interaction.Counts
import app.interaction.count
import app.interaction.FocusEnd
import app.interaction.FocusStart
import app.interaction.DragEnd
import app.interaction.DragStart
import app.interaction.Interaction
import app.interaction.InteractionState
import app.interaction.PressCancel
import app.interaction.PressRelease
import app.interaction.PressStart
import app.interaction.StateNotifier
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

class StateFlowCollector(
    private val variant: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (variant) {
            // Cancels and joins the previous collection before launching one for the new value.
            1 -> {
                val oldJob = first as Ref.ObjectRef<Job?>
                val coroutineScope = second as CoroutineScope
                // join waits until the old job has finished, so the old and new blocks never run
                // side by side. This step is skipped when there is no previous job.
                oldJob.element?.let {
                    it.cancel(CancellationException("Child of the scoped flow was cancelled"))
                    it.join()
                }
                // The stored job is the one cancelled when the next value arrives. third is run
                // with fourth as its receiver and the new value as its argument.
                oldJob.element = CoroutineRunner.launch(
                    coroutineScope,
                    block = { (third as suspend FlowCollector<Any?>.(Any?) -> Unit).invoke(fourth as FlowCollector<Any?>, value) },
                )
            }

            // Counts active press, focus and drag interactions and notifies when a flag changes.
            else -> {
                val interaction = value as Interaction
                // Interactions of any other type match no branch and leave all counts unchanged,
                // but the flags below are still recomputed.
                when (interaction) {
                    is PressStart -> {
                        (first as Counts).count++
                    }

                    is PressCancel -> {
                        (first as Counts).count--
                    }

                    is PressRelease -> {
                        (first as Counts).count--
                    }

                    is FocusStart -> {
                        (second as Counts).count++
                    }

                    is FocusEnd -> {
                        (second as Counts).count--
                    }

                    is DragStart -> {
                        (third as Counts).count++
                    }

                    is DragEnd -> {
                        (third as Counts).count--
                    }
                }

                // A flag is true while starts outnumber ends. For example, two PressStart events
                // followed by one PressRelease leave count at 1, so pressed stays true and nothing
                // is notified.
                val nextIsPressed = (first as Counts).count > 0
                val nextIsFocused = (second as Counts).count > 0
                val nextIsDragged = (third as Counts).count > 0

                val interactionState = fourth as InteractionState
                var changed = false
                if (interactionState.pressed != nextIsPressed) {
                    interactionState.pressed = nextIsPressed
                    changed = true
                }
                if (interactionState.focused != nextIsFocused) {
                    interactionState.focused = nextIsFocused
                    changed = true
                }
                if (interactionState.dragged != nextIsDragged) {
                    interactionState.dragged = nextIsDragged
                    changed = true
                }
                // One notification covers any number of changed flags, and none is sent when all
                // three already match.
                if (changed) {
                    StateNotifier.notify(interactionState)
                }
            }
        }
    }
}
