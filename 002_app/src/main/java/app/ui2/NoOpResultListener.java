/*
 * A ResultListener whose onResult ignores every SwipeState passed in.
 */
package app.ui2;

public final class NoOpResultListener implements ResultListener {
    @Override
    public final void onResult(SwipeState state) {
    }
}
