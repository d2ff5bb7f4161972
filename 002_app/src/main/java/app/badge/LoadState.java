package app.badge;

/**
 * What a screen's remote data is: still loading, ready with its data, or an error to show.
 */
public interface LoadState extends ButtonStyle {
    /** The loading state (ButtonStyle.Loading), under the name the home screen reads it by. */
    LoadingState Loading = ButtonStyle.Loading;
}
