/*
 * Runnable that moves a GameActivity's launch state forward through setState, building the new
 * state with copyWith on the current one.
 */
package app.engine;

import app.kt.Intrinsics;
import app.launcher.state.LaunchState;

import ru.galribex.android.game.GameActivity;

/** Переводит состояние запуска: вариант 0 — из 1 в 2, иначе — в 4, если оно не 5. */
public final class GameActivityTask implements Runnable {
    public final int kind;
    public final GameActivity $this_preserveGalravoState;

    public GameActivityTask(GameActivity activity, int i) {
        this.kind = i;
        this.$this_preserveGalravoState = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                GameActivity activity = this.$this_preserveGalravoState;
                LaunchState state = activity.state;
                // A null state counts as 0, so it never matches 1 and nothing changes. Example:
                // state 1 becomes copyWith(2, 0).
                if ((state != null ? state.state : 0) == 1) {
                    LaunchState currentState = activity.state;
                    Intrinsics.checkNotNull(currentState);
                    activity.setState(currentState.copyWith(2, 0));
                }
                return;
            }
            default: {
                GameActivity activity2 = this.$this_preserveGalravoState;
                LaunchState currentState2 = activity2.state;
                // A null state or state 5 leaves the activity untouched; any other value, such as
                // 3, becomes copyWith(4, 0).
                if (currentState2 != null && currentState2.state != 5) {
                    activity2.setState(currentState2.copyWith(4, 0));
                }
                return;
            }
        }
    }

}
