/*
 * Re-runs one of two control-screen helpers with the engine, config, width, height and modifier
 * captured at construction. Variant 0 calls UiHelpers.controlsOverlay with a captured action.
 * Variant 1, reached through the default branch, calls UiHelpers.layoutEditor with a captured
 * ControlLayout. Each constructor sets the variant itself and puts the matching extra object in
 * $x, so the cast in invoke matches what was stored.
 */
package app.engine;

import P3.ControlLayouts;
import P3.ControlLayout;
import P2.BinaryFunction;
import P2.NullaryFunction;
import app.lang.Unit;
import app.modifier.Modifier;
import app.runtime.Composables;
import app.runtime.Composer;
import app.ui.support.UiHelpers;
import ru.galribex.android.game.GameEngine;

public final class ParamBlock implements BinaryFunction {
    public final int $$changed;
    public final Modifier $modifier;
    /**
     * Holds a NullaryFunction for variant 0, or a ControlLayout for variant 1.
     */
    public final Object $x;
    public final ControlLayouts config;
    public final GameEngine engine;
    public final float height;
    public final float width;
    public final int variant;

    public ParamBlock(GameEngine engine, ControlLayouts config, float width, float height, NullaryFunction action, Modifier modifier, int changed) {
        this.variant = 0;
        this.engine = engine;
        this.config = config;
        this.width = width;
        this.height = height;
        this.$x = action;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    public ParamBlock(GameEngine engine, ControlLayout controlLayout, ControlLayouts config, float width, float height, Modifier modifier, int changed) {
        this.variant = 1;
        this.engine = engine;
        this.$x = controlLayout;
        this.config = config;
        this.width = width;
        this.height = height;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (this.variant) {
            case 0: {
                NullaryFunction action = (NullaryFunction) this.$x;
                Composer composer = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                // Flags are built the same way in both branches: the captured $$changed with the
                // low bit set, passed through Composables.updateFlags. The changedValue argument
                // is unboxed but not used.
                int flags = Composables.updateFlags(this.$$changed | 1);
                UiHelpers.controlsOverlay(this.engine, this.config, this.width, this.height, action, this.$modifier, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                ControlLayout controlLayout = (ControlLayout) this.$x;
                Composer composer = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                int flags = Composables.updateFlags(this.$$changed | 1);
                UiHelpers.layoutEditor(this.engine, controlLayout, this.config, this.width, this.height, this.$modifier, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
