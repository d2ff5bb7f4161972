/*
 * Fallback GameEngine that GameEngineHolder starts with. Every input method returns without
 * effect, getAvailable reports false and cursorGrabbed reports true. Both launch and
 * prepareRuntime end in an IllegalStateException carrying a message for the user, and one shared
 * INSTANCE serves every caller.
 */
package app.engine;

import android.content.Context;
import android.view.Surface;

import P2.BinaryFunction;
import P2.UnaryFunction;
import app.kt.Intrinsics;

import ru.galribex.android.game.GameEngine;

/**
 * Заглушка движка для сборки без Java Edition: ввод игнорируется, запуск бросает исключение.
 */
public final class UnsupportedGameEngine implements GameEngine {
    public static final UnsupportedGameEngine INSTANCE = new UnsupportedGameEngine();

    @Override
    public final void char_(int i) {
    }

    @Override
    public final boolean cursorGrabbed() {
        // A constant true, with no cursor state behind it.
        return true;
    }

    @Override
    public final boolean getAvailable() {
        // Constant false; this is the one query that marks the stub as unable to run a game.
        return false;
    }

    @Override
    public final void key(int i, boolean z) {
    }

    @Override
    public final void launch(Context context, LaunchSpec spec,
                                         Surface surface, int width, int height, BinaryFunction onExit) {
        // The parameter checks run before the throw; width and height are not checked.
        Intrinsics.checkNotNullParameter("context", context);
        Intrinsics.checkNotNullParameter("spec", spec);
        Intrinsics.checkNotNullParameter("surface", surface);
        Intrinsics.checkNotNullParameter("onExit", onExit);
        throw new IllegalStateException("В этой сборке приложения нет движка Java Edition. Установи полную версию GALRAVO с сайта или RuStore.");
    }

    @Override
    public final void mouseButton(int i, boolean z) {
    }

    @Override
    public final void pointer(float x, float y) {
    }

    @Override
    public final void prepareRuntime(Context context, int requestedJavaMajor,
                                                 UnaryFunction onProgress) {
        Intrinsics.checkNotNullParameter("context", context);
        // requestedJavaMajor is not checked, and onProgress is never called before the throw.
        Intrinsics.checkNotNullParameter("progress", onProgress);
        throw new IllegalStateException("В этой сборке приложения нет движка Java Edition. Установи полную версию GALRAVO с сайта или RuStore.");
    }

    @Override
    public final void scroll(float f) {
    }

    @Override
    public final void surfaceResized(int width, int height) {
    }
}
