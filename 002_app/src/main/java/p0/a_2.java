package p0;

// ComposedModifierKt.materialize (what a layout does to its modifier before it sets it on its node)
// under the name the shrunk code uses.
public final class a_2 {
    public static p_2 c(androidx.compose.runtime.Composer composer, androidx.compose.ui.Modifier modifier) {
        return p_2.of(androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, modifier));
    }
}
