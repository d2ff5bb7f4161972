/*
 * Feeds code points to a target picked by kind: kind 0 appends each one to a StringBuilder, and
 * every other kind hands it to the GameEngine's char_ method.
 */
package app.launcher;

import java.util.function.IntConsumer;

import ru.galribex.android.game.GameEngine;

public final class CharAppender implements IntConsumer
{
    public final Object target;
    public final int kind;
    
    public CharAppender(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final int codePoint) {
        // target must match kind, or the cast throws ClassCastException.
        switch (this.kind) {
            default: {
                ((GameEngine)this.target).char_(codePoint);
                return;
            }
            case 0: {
                ((StringBuilder)this.target).appendCodePoint(codePoint);
                return;
            }
        }
    }
}
