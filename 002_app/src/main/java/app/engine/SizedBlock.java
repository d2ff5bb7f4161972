/*
 * Re-runs UiHelpers.controlPanel with its captured arguments. The engine sits in $totalSlots, the
 * height in $x, the action in $y and the modifier in $label. Flags come from $$changed with the
 * low bit set.
 */
package app.engine;

import P2.BinaryFunction;
import P2.NullaryFunction;
import app.lang.Unit;
import app.modifier.Modifier;
import app.runtime.Composables;
import app.runtime.Composer;
import app.ui.support.UiHelpers;
import ru.galribex.android.game.GameEngine;

public final class SizedBlock implements BinaryFunction {
    public final int $$changed;
    public final Modifier $label;
    public final GameEngine $totalSlots;
    public final float $x;
    public final NullaryFunction $y;
    public final float width;

    public SizedBlock(GameEngine engine, float width, float height, NullaryFunction action, Modifier modifier, int changed) {
        this.$totalSlots = engine;
        this.width = width;
        this.$x = height;
        this.$y = action;
        this.$label = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        int flags = Composables.updateFlags(this.$$changed | 1);
        // width and $x are the two floats from the constructor, passed here as width and then
        // height.
        UiHelpers.controlPanel(this.$totalSlots, this.width, this.$x, this.$y, this.$label, composer, flags);
        return Unit.INSTANCE;
    }
}
