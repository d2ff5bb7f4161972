package app.engine;

import P2.BinaryFunction;

import ru.galribex.engine.GalravoEngineApi;

/** Hands the engine's exit (code, failure or null) on to GameEngine.launch's onExit. */
public final class EngineExitCallback implements GalravoEngineApi.ExitListener {
    public final BinaryFunction onExit;

    public EngineExitCallback(BinaryFunction onExit) {
        this.onExit = onExit;
    }

    @Override
    public void onExit(long code, String failure) {
        onExit.invoke(code, failure);
    }
}
