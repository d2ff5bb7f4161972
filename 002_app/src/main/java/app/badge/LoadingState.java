package app.badge;

/** The data is still being loaded. */
public final class LoadingState implements LoadState {
}
