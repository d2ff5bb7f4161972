/*
 * Stores every argument of one Components.SliderRow call (label, current value, a
 * ClosedFloatingPointRange, steps, value text, modifier, hint and value-change callback) and
 * replays them in that order on the composer object that g receives.
 */
package app.badge;

import components.Components;

public final class TextRowLambda implements P2.e_2 {
    public final String label;
    public final float value;
    public final kotlin.ranges.ClosedFloatingPointRange range;
    public final int steps;
    public final String valueText;
    public final p0.p_2 modifier;
    public final String hint;
    public final P2.c_2 onValueChange;
    public final int changed;
    public final int defaults;

    public TextRowLambda(String label, float value, kotlin.ranges.ClosedFloatingPointRange range, int steps, String valueText, p0.p_2 modifier, String hint, P2.c_2 onValueChange, int changed, int defaults) {
        this.label = label;
        this.value = value;
        this.range = range;
        this.steps = steps;
        this.valueText = valueText;
        this.modifier = modifier;
        this.hint = hint;
        this.onValueChange = onValueChange;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        d0.s_2 composer = (d0.s_2) obj;
        ((Number) obj2).intValue();
        // Only changed is altered, by setting its lowest bit before d0.b_2.z (8 becomes 9);
        // defaults and the other stored values go through as captured.
        int updated = d0.b_2.z(this.changed | 1);
        Components.SliderRow(this.label, this.value, this.range, this.steps, this.valueText, this.modifier, this.hint, this.onValueChange, composer, updated, this.defaults);
        return B2.o_2.a;
    }
}
