/*
 * Stores the scope, float reference and label of a suspended DragGestures.horizontalDrag call,
 * which it re-enters with itself after saving the result and setting the label's sign bit.
 */
package app.coroutine;

public final class HorizontalDragContinuation extends continuation.ContinuationImpl {
    public androidx.compose.ui.input.pointer.AwaitPointerEventScope scope;
    public kotlin.jvm.internal.Ref.FloatRef ref;
    public Object input;
    public int label;

    public HorizontalDragContinuation(kotlin.coroutines.Continuation me) {
        super(me);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.input = $result;
        this.label |= Integer.MIN_VALUE;
        return DragGestures.horizontalDrag(null, 0, this);
    }
}
