/*
 * An easing that returns progress unchanged, so 0.25 maps to 0.25.
 */
package app.coroutine;

public final class LinearEasing implements Easing {
    @Override
    public final float transform(float progress) {
        return progress;
    }
}
