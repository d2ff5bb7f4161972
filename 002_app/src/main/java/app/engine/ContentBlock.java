/*
 * Re-runs UiHelpers.drawHotbarSlot with the slot type, selection, width, slot index, modifier and
 * view-only flag captured at construction, adding the composer it receives and two flag words
 * built from the captured $stack and $$changed.
 */
package app.engine;

import P2.BinaryFunction;
import app.lang.Unit;
import app.modifier.Modifier;
import app.runtime.Composables;
import app.runtime.Composer;
import app.ui.support.UiHelpers;

public final class ContentBlock implements BinaryFunction {
    public final int $$changed;
    public final Modifier $modifier;
    public final boolean $selected;
    public final int $slotIndex;
    public final String $slotType;
    public final int $stack;
    public final boolean $viewOnly;
    public final float $width;

    public ContentBlock(String slotType, boolean selected, float width, int slotIndex, Modifier modifier, boolean viewOnly, int stack, int changed) {
        this.$slotType = slotType;
        this.$selected = selected;
        this.$width = width;
        this.$slotIndex = slotIndex;
        this.$modifier = modifier;
        this.$viewOnly = viewOnly;
        this.$stack = stack;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        // changedValue must be an Integer for the unboxing that follows, but its value is dropped,
        // so every flag comes from the captured fields.
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        // Only $stack gets the low bit and goes through Composables.updateFlags. $$changed is
        // passed raw as the last argument, which matches the two trailing ints drawHotbarSlot
        // takes (PageContent passes 432 and 32 there).
        int flags = Composables.updateFlags(this.$stack | 1);
        UiHelpers.drawHotbarSlot(this.$slotType, this.$selected, this.$width, this.$slotIndex, this.$modifier, this.$viewOnly, composer, flags, this.$$changed);
        return Unit.INSTANCE;
    }
}
