// kotlinx.coroutines.BuildersKt, CoroutineScopeKt, JobKt and DelayKt under the name the shrunk code uses
package a3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import java.util.concurrent.CancellationException;

/**
 * Static pass-throughs to kotlinx.coroutines top-level functions. Each suspending one takes the
 * caller's Continuation as its last argument and returns either the result or the
 * coroutine-suspended marker, as compiled suspend calls do.
 */
public final class B_2 {

    private B_2() {
    }

    /** CoroutineScope(context). */
    public static CoroutineScope a(CoroutineContext context) {
        // If the context holds no Job, CoroutineScope adds a new one, so the scope can later be
        // cancelled through c.
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /** awaitCancellation(). */
    public static Object b(Continuation continuation) {
        // Suspends until the calling coroutine is cancelled and never returns normally; it ends by
        // throwing CancellationException.
        return DelayKt.awaitCancellation(continuation);
    }

    /** scope.cancel(cause). */
    public static void c(CoroutineScope scope, CancellationException cause) {
        // Throws IllegalStateException when the scope's context has no Job.
        CoroutineScopeKt.cancel(scope, cause);
    }

    /** job.cancelAndJoin(). */
    public static Object d(Job job, Continuation continuation) {
        return JobKt.cancelAndJoin(job, continuation);
    }

    /** coroutineScope(block). */
    public static Object e(Function2 block, Continuation continuation) {
        return CoroutineScopeKt.coroutineScope(block, continuation);
    }

    /** delay(timeMillis). */
    public static Object f(long timeMillis, Continuation continuation) {
        return DelayKt.delay(timeMillis, continuation);
    }

    /** context.isActive. */
    public static boolean o(CoroutineContext context) {
        // True when the context carries no Job.
        return JobKt.isActive(context);
    }

    /** scope.isActive. */
    public static boolean p(CoroutineScope scope) {
        return CoroutineScopeKt.isActive(scope);
    }

    /** scope.launch(context, block), the start left at its default; mask bit 1 = the context left at its default, as launch$default takes it. */
    public static Job q(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        // Only bit 0 is tested: mask 1 or 3 launches in EmptyCoroutineContext whatever context is
        // passed, and mask 0 or 2 uses the given context.
        return BuildersKt.launch(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block);
    }
}
