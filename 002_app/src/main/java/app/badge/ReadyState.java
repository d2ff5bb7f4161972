package app.badge;

/** The data has arrived; the screen draws it. */
public final class ReadyState implements LoadState {
    public final Object data;

    public ReadyState(Object data) {
        this.data = data;
    }
}
