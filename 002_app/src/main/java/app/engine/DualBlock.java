/*
 * Re-runs one of two hotbar button helpers with the label, engine, value, width, slot index,
 * action and modifier captured at construction. Variant 0 calls UiHelpers.keyButton, and any other
 * variant calls UiHelpers.actionButton. Both build their flags from $$changed with the low bit
 * set, passed through Composables.updateFlags, and both ignore the changedValue they receive.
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

public final class DualBlock implements BinaryFunction {
    public final int $$changed;
    public final int variant;
    public final int $slotIndex;
    /**
     * Despite its name this holds the Modifier from the constructor, and $x holds the action. Both
     * are passed to the helper in that order.
     */
    public final Modifier $totalSlots;
    public final float $width;
    public final NullaryFunction $x;
    public final GameEngine engine;
    public final String label;
    public final int value;

    public DualBlock(String label, GameEngine engine, int value, float width, int slotIndex, NullaryFunction action, Modifier modifier, int changed, int variant) {
        this.variant = variant;
        this.label = label;
        this.engine = engine;
        this.value = value;
        this.$width = width;
        this.$slotIndex = slotIndex;
        this.$x = action;
        this.$totalSlots = modifier;
        this.$$changed = changed;
    }

    /**
     * The two branches differ only in the helper they call, so a change to the argument list must
     * be made in both.
     */
    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                int flags = Composables.updateFlags(this.$$changed | 1);
                UiHelpers.keyButton(this.label, this.engine, this.value, this.$width, this.$slotIndex, this.$x, this.$totalSlots, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                int flags = Composables.updateFlags(this.$$changed | 1);
                UiHelpers.actionButton(this.label, this.engine, this.value, this.$width, this.$slotIndex, this.$x, this.$totalSlots, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
