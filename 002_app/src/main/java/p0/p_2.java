package p0;

// androidx.compose.ui.Modifier under the name the shrunk code uses most; it is each of the other
// names too, so a modifier handed out under this one goes wherever the code names another.
public interface p_2 extends Modifier, app.compose.ui.Modifier, app.modifier.Modifier, app.ui.Modifier,
        app.ui.UiModifier, app.ui.modifier.Modifier, compose.ui.Modifier, modifier.Modifier,
        modifiers.ModifierChain, ui.Modifier {

    /** The real modifier as a p_2. */
    static p_2 of(androidx.compose.ui.Modifier modifier) {
        return modifier instanceof p_2 ? (p_2) modifier : new WrappedModifier(modifier);
    }

    /** Modifier.then. */
    default p_2 c(androidx.compose.ui.Modifier other) {
        return of(then(other));
    }
}
