/*
 * Maps each code point to its lowercase form with Character.toLowerCase.
 */
package app.launcher;

import java.util.function.IntUnaryOperator;

public final class LowerCaser implements IntUnaryOperator
{
    @Override
    public final int applyAsInt(final int n) {
        return Character.toLowerCase(n);
    }
}
