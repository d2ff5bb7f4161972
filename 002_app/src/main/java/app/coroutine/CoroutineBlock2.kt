@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import android.view.View
import android.view.textclassifier.TextClassifier
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import a3.h
import a3.s
import a3.t
import a3.v
import a3.x
import c3.q
import d3.c
import d3.k
import link.LinkClient
import model.Server
import net.ApiException
import ui.DragScrollJob
import ui.ServerDefaults
import app.ui4.ServersUiState
import app.state.getValue
import app.state.setValue

/**
 * Several suspend lambdas sharing one class: [kind] selects the body that runs,
 * [first] holds the receiver or first captured value (and the spilled state while suspended),
 * [second] holds the other captured value.
 */
class CoroutineBlock2 : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * This is the resume point of the state machine. Zero means the body has not started, and any
     * value a body does not expect throws IllegalStateException.
     */
    @JvmField
    var label: Int = 0

    @JvmField
    val kind: Int

    /**
     * This field is mutable so a body can keep its live locals here across a suspension.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    val second: Any?

    constructor(classifier: TextClassifier?, block: Function2<*, *, *>, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 14
        first = classifier
        second = block
    }

    /**
     * The first field stays null until create fills it with the value passed to invoke.
     */
    constructor(captured: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        second = captured
    }

    constructor(first: Any?, second: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        // Each call runs on a fresh copy made by create, so this instance's label and fields are
        // never reused between invocations. The first step always starts with a successful Unit
        // result.
        val outcome = (create(value, completion as Continuation<*>) as CoroutineBlock2).invokeSuspend(Result.success(Unit))
        return when (kind) {
            // These bodies never complete normally.
            7, 9, 11, 12 -> COROUTINE_SUSPENDED
            else -> outcome
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val parent = completion as Continuation<Any?>
        val block = when (kind) {
            // These kinds take the value passed to invoke as their receiver in first and copy only
            // second. Kind 14 keeps its own typed pair. Other kinds from 2 to 27 copy both fields.
            // Any kind outside 0..27 becomes 28, which runs the final else body.
            0, 1, 7, 15, 17, 19, 23, 26 -> CoroutineBlock2(second, parent, kind).also { it.first = value }
            14 -> CoroutineBlock2(first as TextClassifier?, second as Function2<*, *, *>, parent)
            in 2..27 -> CoroutineBlock2(first, second, parent, kind)
            else -> CoroutineBlock2(first, second, parent, 28)
        }
        // Every body takes its receiver from the fields, so the value passed to resume is only
        // used as the result of the last suspension.
        return block as Continuation<Unit>
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                val job: a3.d0_2
                val received: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        job = a3.B_2.q(first as a3.z_2, null, A.k0_2(2, null), 3)
                        received = try {
                            val channel = second as c3.g_2
                            // The job is kept in first before suspending, so a resume at label 1
                            // can still reach it. job.cancel(null) runs on every exit path: a normal
                            // return, a failed receive, or a value of the wrong type.
                            first = job
                            label = 1
                            channel.q(this)
                        } catch (e: Throwable) {
                            job.cancel(null)
                            throw e
                        }
                        if (received === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        job = first as a3.d0_2
                        received = try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            job.cancel(null)
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val event = try {
                    received as A.j0_2
                } catch (e: Throwable) {
                    job.cancel(null)
                    throw e
                }
                job.cancel(null)
                return event
            }
            1 -> {
                val owner = second as A.r0_2
                val resumedAt = label
                val scope: a3.z_2
                when (resumedAt) {
                    0 -> {
                        result.getOrThrow()
                        scope = first as a3.z_2
                    }
                    1, 2 -> scope = first as a3.z_2
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    var received: Any?
                    if (resumedAt == 1) {
                        received = result.getOrThrow()
                    } else {
                        if (resumedAt == 2) result.getOrThrow()
                        // The loop checks a3.B_2.o(scope.h()) before every receive and returns
                        // Unit once it is false. Every exit, whether normal or thrown, clears
                        // owner.g.
                        if (!a3.B_2.o(scope.h())) {
                            owner.g = null
                            return Unit
                        }
                        val channel = owner.f as c3.c_2
                        first = scope
                        label = 1
                        received = channel.q(this)
                        if (received === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    while (true) {
                        val event = received as A.j0_2
                        val firstPx = l1.c_2.A(owner.e as androidx.compose.ui.unit.Density, A.g0_2.a)
                        val secondPx = l1.c_2.A(owner.e as androidx.compose.ui.unit.Density, A.g0_2.b)
                        val target = owner.b as A.W0_2
                        // The scope is written back to first before each suspension. A resume at
                        // label 1 or 2 reads it from there.
                        first = scope
                        label = 2
                        if (A.r0_2.a(owner, target, event, firstPx, secondPx, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        if (!a3.B_2.o(scope.h())) {
                            owner.g = null
                            return Unit
                        }
                        val channel = owner.f as c3.c_2
                        first = scope
                        label = 1
                        received = channel.q(this)
                        if (received === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                } catch (e: Throwable) {
                    owner.g = null
                    throw e
                }
            }
            2 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val state = first as A.W0_2
                        val block = second as Function2<*, *, *>
                        label = 1
                        if (state.f(y.P_2.UserInput, block, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            3 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val job = first as a3.d0_2
                        label = 1
                        if (job.x(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val next = second as A.w0_2
                // Label 2 marks that job.x has finished, so a resume there skips straight to the
                // end instead of waiting again.
                label = 2
                if (next.e(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }
            4 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val pointerScope = first as I0.A_2
                        val handler = J.e_2(second as J.b_2, null, 0)
                        label = 1
                        if (A.f1_2.b(pointerScope, handler, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            5 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val source = first as K.f_2
                        val target = second as A.l_2
                        label = 1
                        if (z1.c_2.p(source, target, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            6 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val pointerScope = first as I0.A_2
                        val owner = second as X.Y_2
                        val onTap = M.w_2(owner, 1)
                        label = 1
                        if (A.e1_2.c(pointerScope, null, onTap, this, 7) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            7 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = first as P0.E0_2
                        val owner = second as P0.V_2
                        first = scope
                        label = 1
                        // The session is stored in inputState.b, and the handler is registered,
                        // before the coroutine checks whether it has to suspend.
                        val continuation = a3.k_2(1, a.a_2.X(this))
                        continuation.t()
                        val inputState = owner.f
                        val inputService = inputState.a
                        inputService.c()
                        val session = e1.C_2(inputState, inputService)
                        inputState.b.set(session)
                        continuation.v(M0.e0_2(4, scope, owner))
                        if (continuation.s() === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // This body ends only by throwing, even after a normal resume.
                throw B2.d_2(0)
            }
            8 -> {
                val recomposer = first as d0.x0_2
                val view = second as View
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            label = 1
                            // This step suspends at label 1 until the call finishes. Failure at
                            // either stage clears the tag before rethrowing.
                            if (d3.s_2.f(recomposer.t_3, d0.u0_2(2, null, 0), this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            // The tag is cleared only while it still refers to this recomposer, so
                            // a tag that now points to a different one is left untouched.
                            if (P0.h1_2.b(view) === recomposer) {
                                view.setTag(2131361867, null)
                            }
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            if (P0.h1_2.b(view) === recomposer) {
                                view.setTag(2131361867, null)
                            }
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Detach the recomposer from the view once it has finished.
                if (P0.h1_2.b(view) === recomposer) {
                    view.setTag(2131361867, null)
                }
                return Unit
            }
            9 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val flow = first as d3.z_2
                        val collector = P0.d1_2(second as P0.H0_2, 0)
                        label = 1
                        if (flow.c(collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                throw B2.d_2(0)
            }
            10 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val frameAction = w.i0_2(5)
                        label = 1
                        if (d0.b_2.p(context).y(d0.X_2(frameAction, 0), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    2 -> {
                        result.getOrThrow()
                        throw B2.d_2(0)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // When i() returns null, the body ends after the frame wait and collects nothing.
                val flow = (first as V.b_2).i() ?: return Unit
                val collector = P0.d1_2(second as V.j_2, 1)
                label = 2
                d3.r.i(flow as kotlinx.coroutines.flow.Flow<Any?>, collector, this)
                // This path always reports suspension. Completion arrives only through a resume at
                // label 2, which throws.
                return COROUTINE_SUSPENDED
            }
            11 -> {
                val blink = second as V.f_2
                // Labels 2 to 4 resume inside the blinking loop, which resets the alpha on failure.
                var phase = 0
                // Label 0 or 1 is a first entry, while labels 2 to 4 are resume points inside the
                // loop. The label is copied into phase so the try block below can jump straight
                // back to the matching step.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val previous = first as a3.d0_2?
                        if (previous != null) {
                            label = 1
                            if (a3.B_2.d(previous, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    2, 3, 4 -> phase = label
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    when (phase) {
                        2 -> {
                            result.getOrThrow()
                            throw B2.d_2(0)
                        }
                        3 -> result.getOrThrow()
                        4 -> {
                            result.getOrThrow()
                            blink.c.i(1.0f)
                        }
                        else -> {
                            // Alpha is set to 1 before the first wait. If blink.a is false, the
                            // coroutine parks at label 2, and resuming it there throws instead of
                            // blinking.
                            blink.c.i(1.0f)
                            if (!blink.a) {
                                label = 2
                                a3.B_2.b(this)
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    if (phase != 3) {
                        label = 3
                        if (a3.B_2.f(500L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    // One full cycle is 500 ms at alpha 0 and then 500 ms at alpha 1, so the
                    // cursor blinks once per 1000 ms. Label 4 means the 0-alpha wait has finished,
                    // and label 3 means the 1-alpha wait has finished.
                    do {
                        blink.c.i(0.0f)
                        label = 4
                        if (a3.B_2.f(500L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        blink.c.i(1.0f)
                        label = 3
                    } while (a3.B_2.f(500L, this) !== COROUTINE_SUSPENDED)
                    return COROUTINE_SUSPENDED
                } catch (e: Throwable) {
                    // Any failure or cancellation inside the loop leaves the alpha at 0.
                    blink.c.i(0.0f)
                    throw e
                }
            }
            12 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                    throw B2.d_2(0)
                }
                result.getOrThrow()
                val owner = first as V.k_2
                val node = second as A.n_2
                label = 1
                // This body always reports suspension after the call. A resume at label 1 throws
                // rather than returning.
                P0.N0_2.a(owner, node, this)
                return COROUTINE_SUSPENDED
            }
            13 -> {
                val panel = first as V0.d_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val animatable = panel.f
                        label = 1
                        // The animation target is offset by the negated current value. The flag is
                        // cleared and the Runnable runs only after the animation returns normally.
                        if (animatable.b(0.0f - animatable.b, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                (panel.c.f as d0.i0_2).setValue(false)
                (second as Runnable).run()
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
                        // The block's own result is returned directly, including
                        // COROUTINE_SUSPENDED. When the block resumes, label 1 returns whatever it
                        // produced.
                        return block.invoke(classifier, this)
                    }
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            15 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = first as a3.z_2
                        val owner = second as Y.b_2
                        val flow = owner.s.a
                        val collector = X.G_2(2, owner, scope)
                        label = 1
                        // Suspension is reported here without checking the call's result. The body
                        // finishes only when resumed at label 1.
                        d3.r.i(flow, collector, this)
                        return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            16 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val animatable = (first as I0.y_2).c as w.c_2
                        val target = 0.0f
                        val spec = second as w.j_2
                        label = 1
                        if (w.c_2.c(animatable, target, spec, null, this, 12) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            17 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val pointerScope = first as I0.A_2
                        val onTap = Z.T_2(second as Function0<*>, 1)
                        label = 1
                        if (A.e1_2.c(pointerScope, null, onTap, this, 7) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            18 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val flow = (first as C.k_2).a
                        val collector = P0.d1_2(second as n0.r, 2)
                        label = 1
                        // As with kind 15, the result of the call is ignored. Completion comes
                        // through a resume at label 1.
                        d3.r.i(flow, collector, this)
                        return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            19 -> {
                val owner = second as Z.j1_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val pointerScope = first as I0.A_2
                        val onPress = Z.g1_2(owner, null)
                        val onTap = Z.a1_2(owner, 2)
                        label = 1
                        if (A.e1_2.c(pointerScope, onPress, onTap, this, 3) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            20 -> {
                val owner = first as Z.j1_2
                val pressed = owner.n
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The pressed flag is set before the drag job starts and set back to false
                        // after the job returns.
                        pressed.setValue(true)
                        val scrollState = owner.s
                        val range = owner.r
                        val drag = second as A.r
                        label = 1
                        if (a3.B_2.e(DragScrollJob(y.P_2.UserInput, scrollState, drag, range, null), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                pressed.setValue(false)
                return Unit
            }
            21 -> {
                val client = second as I.Z_2
                val ticket = first as String
                val fallback = "Nimbus Relay \u043d\u0435 \u043e\u0442\u0432\u0435\u0447\u0430\u0435\u0442."
                val redeemed: Any?
                when (label) {
                    0, 1 -> {
                        val resumed = label == 1
                        if (!resumed) {
                            result.getOrThrow()
                            // The ticket is checked only on first entry, never when resuming. A
                            // failed check throws IllegalArgumentException before any request is
                            // sent.
                            require(LinkClient.ticketValidator.isValid(ticket)) {
                                "\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0439 \u0434\u0440\u0443\u0433."
                            }
                        }
                        try {
                            val firstAttempt: Any?
                            if (resumed) {
                                firstAttempt = result.getOrThrow()
                            } else {
                                label = 1
                                firstAttempt = LinkClient.redeemTicket(client, ticket, this)
                                if (firstAttempt === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                            }
                            // A successful first attempt returns at once. Its result must be a
                            // Number, or the cast throws. Only ApiException is caught here, so
                            // other exceptions propagate unchanged.
                            return (firstAttempt as Number).toInt()
                        } catch (e: ApiException) {
                            // A ticket already used elsewhere is redeemed once more.
                            if ("ticket_used_elsewhere" != e.code) {
                                // Any other error code ends the call with IllegalStateException.
                                // The message is the exception's own, or the fixed fallback text
                                // when that message is null.
                                error(e.message ?: fallback)
                            }
                        }
                        // The second attempt is the last one. Any ApiException from it, whether
                        // thrown now or delivered on resume at label 2, becomes
                        // IllegalStateException with no further retry.
                        redeemed = try {
                            label = 2
                            LinkClient.redeemTicket(client, ticket, this)
                        } catch (e: ApiException) {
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
                return (redeemed as Number).toInt()
            }
            22 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val flow = first as d3.d_2
                        val collector = d0.P0_2(second as d0.p0_2, 1)
                        label = 1
                        if (flow.c(collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            23 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val value = first
                        val collector = second as d3.e_2
                        label = 1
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
                        result.getOrThrow()
                        // Resuming at label 1 means a 900 ms wait has finished, so the increment
                        // skipped at suspension happens here.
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
                        // A null state, an empty list, or a list with no server in a transitional
                        // status ends the body without waiting or ticking.
                        val state = first as ServersUiState? ?: return Unit
                        val servers = state.servers
                        if (servers.isEmpty()) return Unit
                        // Poll again only while some server is changing state.
                        if (servers.none { listOf("creating", "starting", "stopping").contains((it as Server).status) }) {
                            return Unit
                        }
                        label = 1
                        if (a3.B_2.f(5000L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                ServerDefaults.servers
                // The tick is bumped once, 5000 ms after the check, and only when polling was
                // still needed.
                tick.setValue((tick.getValue() as Number).toInt() + 1)
                return Unit
            }
            26 -> {
                val scope: a3.z_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        scope = first as a3.z_2
                    }
                    1 -> {
                        scope = first as a3.z_2
                        result.getOrThrow()
                        // Re-layout the popup when its anchor moved on screen.
                        val popup = second as o1.u_2
                        val location = popup.E
                        // getLocationOnScreen overwrites popup.E in place, so the old coordinates
                        // must be read before the call for the comparison to work.
                        val oldX = location[0]
                        val oldY = location[1]
                        popup.p_3.getLocationOnScreen(location)
                        if (oldX != location[0] || oldY != location[1]) {
                            popup.m()
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The loop runs once per frame for as long as a3.B_2.p(scope) holds, and it
                // returns Unit when that ends.
                while (a3.B_2.p(scope)) {
                    val frameCallback = o1.b_2.h
                    first = scope
                    label = 1
                    if (context[P0.j0_2.h] != null) {
                        throw ClassCastException()
                    }
                    if (d0.b_2.p(context).y(frameCallback, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    val popup = second as o1.u_2
                    val location = popup.E
                    val oldX = location[0]
                    val oldY = location[1]
                    popup.p_3.getLocationOnScreen(location)
                    // popup.m() runs only when either screen coordinate changed since the previous
                    // frame. An unchanged position just waits for the next frame.
                    if (oldX == location[0] && oldY == location[1]) {
                        continue
                    }
                    popup.m()
                }
                return Unit
            }
            27 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val owner = first as C.k_2
                        val interaction = second as C.h_2
                        label = 1
                        if (owner.a(interaction, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            else -> {
                // This handles kind 28 and every other kind that create mapped to it. It has the
                // same shape as kind 27, with a different interaction type in second.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val owner = first as C.k_2
                        val interaction = second as C.i_2
                        label = 1
                        if (owner.a(interaction, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }
}
