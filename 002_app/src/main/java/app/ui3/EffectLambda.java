/*
 * Two-argument composable callbacks that dispatch on kind. Neither branch uses the change flags it
 * receives to build its own arguments: the overlay branch reads the engine from GameEngineHolder
 * when it runs, and the error branch passes a fixed flag word.
 */
package app.ui3;

import app.engine.GameEngineHolder;
import app.ui.support.UiHelpers;
import app.ui.util.ViewUtilsBase;
import runtime.Composables;
import runtime.Composer;
import modifier.Modifier;
import P3.ControlLayouts;
import P2.BinaryFunction;
import core.Unit;
import ru.galribex.android.game.GameActivity;
import ru.galribex.android.game.GameEngine;

/**
 * kind 1 draws the key input overlay, and any other kind the error screen.
 */
public final class EffectLambda implements BinaryFunction {
    public final int kind;
    public final Object content;
    public final boolean enabled;

    public EffectLambda(Object content, boolean enabled, int flags, int kind) {
        this.kind = kind;
        this.content = content;
        this.enabled = enabled;
    }

    public EffectLambda(GameActivity activity, ControlLayouts g, boolean f) {
        this.kind = 1;
        this.content = g;
        this.enabled = f;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 1: {
                ControlLayouts layoutParams = (ControlLayouts) content;
                boolean forceShowReportButton = enabled;
                Composer composer4 = (Composer) composer;
                int changed2 = ((Number) changed).intValue();
                int m = GameActivity.DEFAULT_FLAGS;
                // shouldExecute decides from bits of changed whether to recompose; if it declines,
                // skipToGroupEnd keeps the overlay drawn last time.
                if (composer4.shouldExecute(changed2 & 1, (changed2 & 3) != 2)) {
                    // The engine is read from the static holder on each run, so the overlay
                    // follows whichever engine is stored there at that moment.
                    GameEngine engine = GameEngineHolder.engine;
                    UiHelpers.keyInputOverlay(engine, layoutParams, forceShowReportButton, composer4, 0);
                } else {
                    composer4.skipToGroupEnd();
                }
                break;
            }
            default: {
                p0.p_2 paddingValues = (p0.p_2) content;
                boolean version = enabled;
                d0.s_2 composer2 = (d0.s_2) composer;
                ((Number) changed).intValue();
                // The caller's change flags are dropped, and the error screen always receives
                // updateChangedFlags(49).
                ViewUtilsBase.ErrorScreen(paddingValues, version, composer2, Composables.updateChangedFlags(49));
                break;
            }
        }
        return Unit.instance;
    }
}
