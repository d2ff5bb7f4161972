/*
 * Keeps the locals of a suspended DragGestures.awaitDrag call; resuming stores the result, sets
 * the label's sign bit to mark re-entry and calls awaitDrag again with this object.
 */
package app.coroutine;

public final class DragContinuation extends continuation.ContinuationImpl {
    public Object input;
    public int label;
    public kotlin.text.Regex flow;
    public kotlin.jvm.internal.Ref.ObjectRef sharedFlow;
    public androidx.compose.ui.input.pointer.PointerInputChange state;

    public DragContinuation(kotlin.coroutines.Continuation me) {
        super(me);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.input = $result;
        this.label |= Integer.MIN_VALUE;
        return DragGestures.awaitDrag(null, 0, this);
    }
}
