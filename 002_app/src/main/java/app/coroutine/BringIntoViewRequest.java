/*
 * Pairs the bounds to bring into view with the cancellable continuation that waits on the request.
 * Both fields are set once in the constructor, and toString reports the object's hash in
 * hexadecimal with the current bounds and the continuation.
 */
package app.coroutine;

public final class BringIntoViewRequest {
    public final K.d_2 bounds;
    public final kotlinx.coroutines.CancellableContinuation continuation;

    public BringIntoViewRequest(K.d_2 bounds, kotlinx.coroutines.CancellableContinuation continuation) {
        this.bounds = bounds;
        this.continuation = continuation;
    }

    @Override
    public final String toString() {
        kotlinx.coroutines.CancellableContinuation continuation = this.continuation;
        // The text is built only when the continuation's context has no CoroutineName entry; otherwise
        // toString throws.
        if (continuation.getContext().get(kotlinx.coroutines.CoroutineName.Key) != null) {
            throw new ClassCastException();
        }
        int hash = hashCode();
        G0.d_2.k(16);
        // The hash is written in radix 16, so 255 gives "ff" and a negative hash keeps its minus
        // sign.
        String hex = Integer.toString(hash, 16);
        Q2.j_2.d("toString(...)", hex);
        return "Request@" + hex + "(currentBounds()=" + this.bounds.a() + ", continuation=" + continuation + ")";
    }
}
