package app.badge;

/** The loading state the wallet screen starts from, under the name it reads it by. */
public final class LoadingStyle {
    public static final LoadingState INSTANCE = new LoadingState();
}
