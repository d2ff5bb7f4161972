/*
 * Resumes a suspended onPostFling call on the handler given at construction: it saves the result,
 * sets the label's sign bit and re-enters onPostFling with this continuation.
 */
package app.coroutine;

public final class NestedScrollContinuation extends continuation.ContinuationImpl {
    public int label;
    public final NestedScrollHandler connection;
    public long offset;
    public Object input;

    public NestedScrollContinuation(NestedScrollHandler me, continuation.ContinuationImpl cont) {
        super(cont);
        this.connection = me;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.input = $result;
        this.label |= Integer.MIN_VALUE;
        return connection.onPostFling(0, 0, this);
    }
}
