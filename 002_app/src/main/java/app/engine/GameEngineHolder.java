package app.engine;

import ru.galribex.android.game.GameEngine;

/**
 * The engine field is volatile, so a replacement set on one thread is seen by readers on every
 * thread.
 */
public abstract class GameEngineHolder {
    /** Текущий движок; изначально заглушка без Java Edition. */
    public static volatile GameEngine engine = UnsupportedGameEngine.INSTANCE;

}
