package app.badge;

/**
 * What a screen's remote data is: still loading, ready with its data, or an error to show.
 */
public interface LoadState extends ButtonStyle {
    /** The loading state, under the name the claims screen reads it by (ResultState.Loading). */
    LoadingState Loading = LoadingStyle.INSTANCE;
}
