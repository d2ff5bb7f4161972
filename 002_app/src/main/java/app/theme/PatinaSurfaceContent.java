/*
 * Holds the arguments of one Render call and, when the composer invokes it with a Composer, runs
 * PatinaSurfaceKt.Render again with them.
 */
package app.theme;

import P2.BinaryFunction;

import base.Unit;

import runtime.Composer;
import runtime.Composables;

import lambdas.ComposableLambdaImpl;

public final class PatinaSurfaceContent implements BinaryFunction {
    public final boolean dark;
    public final float scale;
    public final ComposableLambdaImpl content;
    public final int defaults;

    public PatinaSurfaceContent(boolean dark, float scale, ComposableLambdaImpl content, int changed, int defaults) {
        this.dark = dark;
        this.scale = scale;
        this.content = content;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Changed flags are rebuilt from the constant 385 through updateChangedFlags rather than
        // from the constructor's changed argument. defaults is reused, so parameters that were
        // defaulted stay defaulted.
        PatinaSurfaceKt.Render(this.dark, this.scale, this.content, composer, Composables.updateChangedFlags(385), this.defaults);
        return Unit.INSTANCE;
    }
}
