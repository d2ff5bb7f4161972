package app.badge;

/** A screen's load state (LoadState) under the name the hosting, wallet, workshop and claims screens use. */
public interface ButtonStyle {
    /** The loading state, under the name the claims screen reads it by (ResultState.Loading). */
    LoadingState Loading = LoadingStyle.INSTANCE;
}
