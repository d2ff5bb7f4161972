/*
 * Tests a code point by kind: 0 for letter or digit, 1 for Character.isISOControl, and any other
 * kind for values below 32 or exactly 127.
 */
package app.launcher;

import java.util.function.IntPredicate;

public final class CharPredicate implements IntPredicate {
    public final int kind;

    public CharPredicate(final int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(final int n) {
        switch (this.kind) {
            case 0: {
                return Character.isLetterOrDigit(n);
            }
            case 1: {
                // Unlike the default branch, this also accepts 128 to 159.
                return Character.isISOControl(n);
            }
            default: {
                return n < 32 || n == 127;
            }
        }
    }
}
