/*
 * Suspend lambda over a CoroutineScope that, when its flag is false, calls ResourceLock.release on
 * the held lock and finishes with Unit. invoke builds a fresh copy through create, which stores
 * the scope in L$0, and then runs the body at once. The body contains no suspension point, so
 * invoke returns its result directly.
 */
package app.engine;

import kotlin.coroutines.Continuation;
import P2.BinaryFunction;
import app.impl.ContinuationImpl;
import app.resource.ResourceLock;
import app.result.ResultUtils;
import kotlinx.coroutines.CoroutineScope;
import app.types.Unit;

public final class ReleaseCoroutine extends ContinuationImpl implements BinaryFunction {
    public Object L$0;
    public final boolean $closeOnExit;
    public final ResourceLock $releaseNative;

    public ReleaseCoroutine(boolean z, ResourceLock functionReference, Continuation continuation) {
        super(2, continuation);
        this.$closeOnExit = z;
        this.$releaseNative = functionReference;
    }

    @Override // app.impl.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        ResultUtils.throwOnFailure(obj);
        // Release runs only when $closeOnExit is false; a throwable from it is caught, so the body
        // still returns Unit.
        if (!this.$closeOnExit) {
            ResourceLock functionReference = this.$releaseNative;
            try {
                ResourceLock.release(functionReference);
            } catch (Throwable th) {
                ResultUtils.createFailure(th);
            }
        }
        return Unit.INSTANCE;
    }

    @Override // app.impl.ContinuationImpl
    public final Continuation create(Continuation continuation, Object obj) {
        ReleaseCoroutine coroutine = new ReleaseCoroutine(this.$closeOnExit, this.$releaseNative, continuation);
        coroutine.L$0 = obj;
        return coroutine;
    }

    @Override // P2.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        return ((ReleaseCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }
}
