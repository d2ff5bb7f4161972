/*
 * Single-method callback that receives a SwipeState result.
 */
package app.ui2;

public interface ResultListener {
    void onResult(SwipeState state);
}
