/*
 * Runs one of many small coroutine bodies from a single suspend-lambda class, with the integer
 * kind picking which body runs and the first and second fields supplying its inputs. A call to
 * invoke or g makes a fresh copy through create, which puts the incoming value into first for some
 * kinds, and then starts that copy through invokeSuspend at label 0. Each body keeps its resume
 * point in label: it sets label before each suspending call, returns COROUTINE_SUSPENDED if that
 * call suspends, and on resume picks up in the matching label branch. The bodies drive Compose
 * scrolling, dragging, tap detection, recomposition, interaction emits, polling loops and a ticket
 * join that is retried once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.coroutine

import android.view.View
import android.view.textclassifier.TextClassifier
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Recomposer
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.material3.SliderState
import androidx.compose.animation.core.withInfiniteAnimationFrameNanos
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.compositionContext
import app.ui2.ApiClient
import a3.h
import a3.s
import a3.t
import a3.v
import a3.x
import c3.q
import d3.c
import d3.k
import app.galravo.link.WorldJoiner as LinkClient
import app.launcher2.HostServer
import app.link.LinkException as ApiException
import app.ui4.ServersUiState
import app.state.getValue
import app.state.setValue

/**
 * Several suspend lambdas sharing one class: [kind] selects the body that runs,
 * [first] holds the receiver or first captured value (and the spilled state while suspended),
 * [second] holds the other captured value.
 */
class CoroutineBlock2 : SuspendLambda, P2.e_2 {
    /**
     * Resume point of the state machine: 0 on a fresh copy, 1 after the first suspension, and 2
     * only in kind 21's retry; any other value reaches an IllegalStateException branch.
     */
    @JvmField
    var label: Int = 0

    /**
     * Chosen at construction and never changed; create passes it on to each copy, except that a
     * value outside 2..27 that is not in create's first list becomes 28.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable because create writes the receiver here after construction and kind 26 writes its
     * scope back here before suspending.
     */
    @JvmField
    var first: Any? = null

    /**
     * Fixed captured input that create copies into every new instance.
     */
    @JvmField
    val second: Any?

    constructor(classifier: TextClassifier?, block: Function2<*, *, *>, completion: Continuation<Any?>?) : super(2, completion) {
        // Kind 14 keeps the classifier in first and the block in second, so create can rebuild it
        // through this constructor.
        kind = 14
        // May be null; kind 14 then finishes with null without calling the block.
        first = classifier
        second = block
    }

    /**
     * Leaves first null; create fills it with the invoke argument for the kinds that take a
     * receiver.
     */
    constructor(captured: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        second = captured
    }

    /**
     * Copies both inputs as given; create uses it for kinds whose first does not come from the
     * invoke argument.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        // Starting a new copy with a success result puts it at label 0, and the instance that
        // invoke was called on does not run its own body.
        val outcome = (create(value, completion as Continuation<*>) as CoroutineBlock2).invokeSuspend(Result.success(Unit))
        return when (kind) {
            // These bodies never complete normally.
            7, 9, 11, 12 -> COROUTINE_SUSPENDED
            else -> outcome
        }
    }

    /**
     * Forwards both arguments to invoke unchanged.
     */
    override fun g(p1: Any?, p2: Any?): Any? = invoke(p1, p2)

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The completion is cast so it can be passed to the constructors, which take
        // Continuation<Any?>.
        val parent = completion as Continuation<Any?>
        val block = when (kind) {
            // For example, kind 17 invoked with a PointerInputScope builds a copy whose first is
            // that scope and whose second is the captured click function.
            0, 1, 7, 15, 17, 19, 23, 26 -> CoroutineBlock2(second, parent, kind).also { it.first = value }
            // Handled before the range check so kind 14 keeps its classifier-and-block layout.
            14 -> CoroutineBlock2(first as TextClassifier?, second as Function2<*, *, *>, parent)
            in 2..27 -> CoroutineBlock2(first, second, parent, kind)
            else -> CoroutineBlock2(first, second, parent, 28)
        }
        // The cast only widens the generic type for the SuspendLambda contract.
        return block as Continuation<Unit>
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Any kind without its own branch here falls through to the emit body at the end.
        when (kind) {
            1 -> {
                // The receive loop is the one the mouse wheel logic launches in the scope.
                result.getOrThrow()
                (second as MouseWheelScrollingLogic).startReceivingMouseWheelEvents(first as a3.z_2)
                return Unit
            }
            2 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val state = first as ScrollableState
                        val block = second as suspend ScrollScope.() -> Unit
                        label = 1
                        // The scroll runs at user-input priority; if it finishes without
                        // suspending, control falls through to return Unit with label already set
                        // to 1.
                        if (suspend { state.scroll(MutatePriority.UserInput, block) }.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            8 -> {
                val recomposer = first as Recomposer
                val view = second as View
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            label = 1
                            // The recomposer loop runs in this coroutine, so the tag cleanup after
                            // the when block happens only once the loop ends.
                            if (suspend { recomposer.runRecomposeAndApplyChanges() }.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            // The identity check leaves the tag alone if the view has since been
                            // given a different composition context.
                            if (view.compositionContext === recomposer) {
                                view.setTag(2131361867, null)
                            }
                            throw e
                        }
                    }
                    // A failure delivered on resume gets the same cleanup as a failure thrown at
                    // once, and is then rethrown.
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            if (view.compositionContext === recomposer) {
                                view.setTag(2131361867, null)
                            }
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Detach the recomposer from the view once it has finished.
                if (view.compositionContext === recomposer) {
                    view.setTag(2131361867, null)
                }
                return Unit
            }
            11 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val blink = second as CursorAnimationState
                        label = 1
                        // The cursor animation is awaited here, and Unit is returned only if it
                        // finishes.
                        if (suspend { blink.snapToVisibleAndAnimate() }.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            14 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val classifier = first as TextClassifier?
                        if (classifier == null) return null
                        val block = second as Function2<Any?, Any?, Any?>
                        label = 1
                        // The block gets this coroutine as its continuation, so its value, or
                        // COROUTINE_SUSPENDED, is returned as is; a resumed value comes back
                        // through the label 1 branch unchanged.
                        return block.invoke(classifier, this)
                    }
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            17 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val pointerScope = first as PointerInputScope
                        // The tap offset is ignored, and each tap calls the captured function with
                        // no arguments.
                        val onTap: (Offset) -> Unit = { (second as Function0<*>).invoke() }
                        label = 1
                        if (suspend { pointerScope.detectTapGestures(onTap = onTap) }.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            19 -> {
                val owner = second as SliderState
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val pointerScope = first as PointerInputScope
                        // Every press is passed to the slider's onPress with the press offset.
                        val onPress: suspend PressGestureScope.(Offset) -> Unit = { owner.onPress(it) }
                        // A completed tap applies a zero raw delta and then calls the slider's
                        // gesture-end action.
                        val onTap: (Offset) -> Unit = {
                            owner.dispatchRawDelta(0f)
                            (owner.gestureEndAction as () -> Unit).invoke()
                        }
                        label = 1
                        if (suspend { pointerScope.detectTapGestures(onPress = onPress, onTap = onTap) }.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            20 -> {
                val owner = first as SliderState
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The slider sets its dragging flag before the drag job starts and sets it
                        // back to false after the job returns.
                        val drag = second as suspend DragScope.() -> Unit
                        label = 1
                        // The drag block runs at user-input priority through the slider state's
                        // own drag method.
                        if (suspend { owner.drag(MutatePriority.UserInput, drag) }.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            21 -> {
                val client = second as ApiClient
                // The ticket is checked against TICKET_PATTERN before any join call; a mismatch
                // throws IllegalArgumentException with the given message.
                val ticket = first as String
                val fallback = "Nimbus Relay \u043d\u0435 \u043e\u0442\u0432\u0435\u0447\u0430\u0435\u0442."
                val redeemed: Any?
                when (label) {
                    0, 1 -> {
                        // Label 1 means the first join call suspended, so its value or exception
                        // arrives through the result instead of through a new call.
                        val resumed = label == 1
                        if (!resumed) {
                            result.getOrThrow()
                            require(LinkClient.TICKET_PATTERN.matches(ticket)) {
                                "\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0439 \u0434\u0440\u0443\u0433."
                            }
                        }
                        try {
                            val firstAttempt: Any?
                            if (resumed) {
                                // Reading the result inside the try lets an ApiException delivered
                                // on resume go through the same code check as one thrown at once.
                                firstAttempt = result.getOrThrow()
                            } else {
                                label = 1
                                firstAttempt = suspend { LinkClient.joinWorld(client, ticket) }.startCoroutineUninterceptedOrReturn(this as Continuation<Int>)
                                if (firstAttempt === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                            }
                            // The join result is read as a Number and narrowed to Int; for
                            // example, a Long 3 returns 3.
                            return (firstAttempt as Number).toInt()
                        } catch (e: ApiException) {
                            // A ticket already used elsewhere is redeemed once more.
                            if ("ticket_used_elsewhere" != e.code) {
                                // Any other API error code becomes an IllegalStateException
                                // carrying the exception's message, or the fallback text if the
                                // message is null.
                                error(e.message ?: fallback)
                            }
                        }
                        // Runs only after the first attempt failed with code
                        // "ticket_used_elsewhere"; label 2 sends a resumed result to the retry
                        // branch.
                        redeemed = try {
                            label = 2
                            suspend { LinkClient.joinWorld(client, ticket) }.startCoroutineUninterceptedOrReturn(this as Continuation<Int>)
                        } catch (e: ApiException) {
                            // The retry has no further fallback: any ApiException here becomes an
                            // IllegalStateException.
                            error(e.message ?: fallback)
                        }
                        if (redeemed === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    2 -> {
                        redeemed = try {
                            result.getOrThrow()
                        } catch (e: ApiException) {
                            error(e.message ?: fallback)
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Exceptions other than ApiException are not caught at any point and reach the
                // caller unchanged.
                return (redeemed as Number).toInt()
            }
            23 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val value = first
                        val collector = second as d3.e_2
                        label = 1
                        // first is handed over as the value together with this continuation; label
                        // 1 resumes after the call returns.
                        if (collector.k(value, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            24 -> {
                val step = second as d0.f0_2
                when (label) {
                    0 -> result.getOrThrow()
                    1 -> {
                        // On resume this branch applies the increment that follows the suspension,
                        // and then the loop condition is checked again.
                        result.getOrThrow()
                        step.i(step.h() + 1)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Advance one step every 900 ms until the last entry is reached.
                while (step.h() < (first as Collection<*>).size - 1) {
                    label = 1
                    if (a3.B_2.f(900L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    step.i(step.h() + 1)
                }
                return Unit
            }
            25 -> {
                val tick = second as d0.a0_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // A null state or an empty server list ends the body at once, without
                        // suspending and without touching the counter.
                        val state = first as ServersUiState? ?: return Unit
                        val servers = state.servers
                        if (servers.isEmpty()) return Unit
                        // Poll again only while some server is changing state.
                        if (servers.none { listOf("creating", "starting", "stopping").contains((it as HostServer).serverState) }) {
                            return Unit
                        }
                        label = 1
                        if (a3.B_2.f(5000L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The counter is raised by one only after the wait; for example, 4 becomes 5.
                tick.setValue((tick.getValue() as Number).toInt() + 1)
                return Unit
            }
            26 -> {
                val scope: a3.z_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The scope is read from first on both the start path and the resume path,
                        // because first is the field that keeps it across a suspension.
                        scope = first as a3.z_2
                    }
                    1 -> {
                        scope = first as a3.z_2
                        result.getOrThrow()
                        // Re-layout the popup when its anchor moved on screen.
                        val popup = second as PopupLayout
                        // Resuming after a frame runs the same poll as the loop body, then the
                        // loop condition is checked again.
                        popup.pollForLocationOnScreenChange()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Each pass waits for the next frame with an empty frame callback and then checks
                // whether the popup's screen position has changed.
                while (a3.B_2.p(scope)) {
                    // Writing the scope back before suspending keeps it available to the label 1
                    // branch.
                    first = scope
                    label = 1
                    if (suspend { withInfiniteAnimationFrameNanos { } }.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    val popup = second as PopupLayout
                    popup.pollForLocationOnScreenChange()
                }
                return Unit
            }
            27 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val owner = first as MutableInteractionSource
                        val interaction = second as Interaction
                        label = 1
                        // The interaction is emitted through the source's suspending emit, and
                        // Unit is returned once it is delivered.
                        if (suspend { owner.emit(interaction) }.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            else -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val owner = first as MutableInteractionSource
                        val interaction = second as Interaction
                        label = 1
                        // Every kind not matched above, including 28, reads first as the
                        // interaction source and second as the interaction to emit.
                        if (suspend { owner.emit(interaction) }.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }
}
