package app.download;

import android.view.SurfaceHolder;
import android.widget.Toast;

import P2.BinaryFunction;
import P2.UnaryFunction;
import app.engine.GameEngineHolder;
import app.engine.LaunchSpec;
import app.input.TouchInputSession;
import app.launcher.state.LaunchState;

import ru.galribex.android.game.GameActivity;
import ru.galribex.android.game.GameEngine;

import java.io.IOException;

/**
 * The body of the "galravo-game" thread: the runtime is made ready, then the game runs on the
 * engine until it exits. A clean exit leaves the launch state CLEAN (4), a failed one CRASHED (5);
 * a launch that fails also tells the player why and closes the game's window.
 */
public final class ModrinthOrigin implements P2.a_2 {
    public final GameActivity activity;
    public final LaunchSpec spec;
    public final SurfaceHolder holder;
    public final int width;
    public final int height;

    public ModrinthOrigin(GameActivity activity, LaunchSpec spec, SurfaceHolder holder, int width, int height) {
        this.activity = activity;
        this.spec = spec;
        this.holder = holder;
        this.width = width;
        this.height = height;
    }

    @Override
    public Object a() {
        GameEngine engine = GameEngineHolder.engine;
        try {
            engine.prepareRuntime(activity, spec.javaMajor, (UnaryFunction) progress -> kotlin.Unit.INSTANCE);
            engine.launch(activity, spec, holder.getSurface(), width, height, (BinaryFunction) (code, failure) -> {
                exited(failure == null ? 4 : 5);
                return kotlin.Unit.INSTANCE;
            });
        } catch (Throwable e) {
            exited(5);
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            activity.runOnUiThread(() -> {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                activity.finish();
            });
        } finally {
            // The game is over, and so is the mod's session: its queues, then its socket (where a writer may wait for the mod).
            TouchInputSession session = activity.touchSession;
            if (session != null) {
                session.close();
                try {
                    session.transport.connection.close();
                } catch (IOException ignored) {
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    private void exited(int state) {
        LaunchState current = activity.state;
        if (current != null && current.state != 5) {
            activity.setState(current.copyWith(state, 0));
        }
    }
}
