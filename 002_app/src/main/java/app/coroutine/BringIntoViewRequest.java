package app.coroutine;

public final class BringIntoViewRequest {
    public final K.d_2 bounds;
    public final a3.k_2 continuation;

    public BringIntoViewRequest(K.d_2 bounds, a3.k_2 continuation) {
        this.bounds = bounds;
        this.continuation = continuation;
    }

    @Override
    public final String toString() {
        a3.k_2 continuation = this.continuation;
        // The text is built only when the continuation's context has no a3.y_2.f entry; otherwise
        // toString throws.
        if (continuation.i.l(a3.y_2.f) != null) {
            throw new ClassCastException();
        }
        int hash = hashCode();
        G0.d_2.k(16);
        // The identity hash is written in base 16, for example 255 as "ff".
        String hex = Integer.toString(hash, 16);
        Q2.j_2.d("toString(...)", hex);
        return "Request@" + hex + "(currentBounds()=" + this.bounds.a() + ", continuation=" + continuation + ")";
    }
}
