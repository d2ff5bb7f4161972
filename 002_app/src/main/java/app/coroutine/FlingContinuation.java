/*
 * Holds the state of a suspended gesture function; on resume it keeps the result in context, sets
 * the label's sign bit and re-enters that function with itself.
 */
package app.coroutine;

public final class FlingContinuation extends continuation.ContinuationImpl {
    public Object context;
    public kotlin.jvm.internal.Ref.DoubleRef ref;
    public Density touchSlop;
    public int label;

    public FlingContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.context = $result;
        this.label |= Integer.MIN_VALUE;
        return androidx.compose.foundation.gestures.a_2.a(null, 0, this);
    }
}
