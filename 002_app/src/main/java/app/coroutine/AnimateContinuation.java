/*
 * Saves the locals of a suspended DragGestures.drag call so that the call can pick up where it
 * stopped when resumed.
 */
package app.coroutine;

public final class AnimateContinuation extends continuation.ContinuationImpl {
    public Object input;
    public int label;
    public P2.UnaryFunction flow;
    public androidx.compose.ui.input.pointer.AwaitPointerEventScope state;

    public AnimateContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.input = $result;
        // Setting the sign bit marks this as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return DragGestures.drag(null, 0, null, this);
    }
}
