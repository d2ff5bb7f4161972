/*
 * Re-runs UiHelpers.hudLayout with the HudState, engine, control config, width, height, click
 * callback and toggle callback captured at construction. The flag argument is $$changed with the
 * low bit set, passed through Composables.updateFlags.
 */
package app.engine;

import P3.ControlLayouts;
import P2.BinaryFunction;
import P2.NullaryFunction;
import P2.UnaryFunction;
import app.lang.Unit;
import app.runtime.Composables;
import app.runtime.Composer;
import app.ui.HudState;
import app.ui.support.UiHelpers;
import ru.galribex.android.game.GameEngine;

public final class ScreenBlock implements BinaryFunction {
    public final int $$changed;
    public final ControlLayouts config;
    public final GameEngine engine;
    public final float height;
    public final NullaryFunction onClick;
    public final UnaryFunction onHudToggle;
    public final HudState state;
    public final float width;

    public ScreenBlock(HudState hudState, GameEngine gameEngine, ControlLayouts controlConfig, float width, float height, NullaryFunction onClick, UnaryFunction onHudToggle, int changed) {
        this.state = hudState;
        this.engine = gameEngine;
        this.config = controlConfig;
        this.width = width;
        this.height = height;
        this.onClick = onClick;
        this.onHudToggle = onHudToggle;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        // The incoming changedValue is unboxed only for its cast. Every flag bit passed on comes
        // from the captured $$changed.
        int flags = Composables.updateFlags(this.$$changed | 1);
        UiHelpers.hudLayout(this.state, this.engine, this.config, this.width, this.height, this.onClick, this.onHudToggle, composer, flags);
        return Unit.INSTANCE;
    }
}
