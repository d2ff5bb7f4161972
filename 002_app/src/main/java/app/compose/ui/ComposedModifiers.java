package app.compose.ui;

// ComposedModifierKt.materialize (what a layout does to its modifier before it sets it on its node)
// under another name the shrunk code uses; p0.a_2 hands on.
public final class ComposedModifiers {
    private ComposedModifiers() {
    }

    public static p0.p_2 materialize(androidx.compose.runtime.Composer composer, androidx.compose.ui.Modifier modifier) {
        return p0.a_2.c(composer, modifier);
    }
}
