/*
 * Back-press callback that sends key 256 down and then up to whatever engine GameEngineHolder
 * holds at press time; while that is the default stub, both calls do nothing.
 */
package app.engine;

import androidx.activity.OnBackPressedCallback;

import ru.galribex.android.game.GameActivity;
import ru.galribex.android.game.GameEngine;

/** Sends key 256 press and release on back. */
public final class BackPressKeyCallback extends OnBackPressedCallback {
            @Override
    public final void handleOnBackPressed() {
        GameEngine engine = GameEngineHolder.engine;
        GameEngineHolder.engine.key(256, true);
        GameEngineHolder.engine.key(256, false);
    }

    public BackPressKeyCallback(boolean z) {
        super(z);
    }

}
