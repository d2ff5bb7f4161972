package ui;

// ComposedModifierKt.materialize (what a layout does to its modifier before it sets it on its node)
// and composed under another name the shrunk code uses; p0.a_2 hands on to materialize.
public final class ComposedModifiers {
    private ComposedModifiers() {
    }

    public static p0.p_2 materialize(androidx.compose.runtime.Composer composer, androidx.compose.ui.Modifier modifier) {
        return p0.a_2.c(composer, modifier);
    }

    /** Modifier.composed(factory), with no inspector info. */
    public static p0.p_2 composed(androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function3 factory) {
        return p0.p_2.of(androidx.compose.ui.ComposedModifierKt.composed(modifier,
                androidx.compose.ui.platform.InspectableValueKt.getNoInspectorInfo(), factory));
    }
}
