/*
 * Lets a library modifier stand as p_2 by handing each Modifier call, folds, predicates, chaining
 * and identity, to the one modifier it holds, so code typed against the alias names can take any
 * real modifier.
 */
package p0;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// A real modifier under the alias names: every call goes to the modifier it wraps.
public class WrappedModifier implements p_2 {
    public final Modifier modifier;

    public WrappedModifier(Modifier modifier) {
        this.modifier = modifier;
    }

    @Override
    public <R> R foldIn(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return modifier.foldIn(initial, operation);
    }

    @Override
    public <R> R foldOut(R initial, Function2<? super Element, ? super R, ? extends R> operation) {
        return modifier.foldOut(initial, operation);
    }

    @Override
    public boolean any(Function1<? super Element, Boolean> predicate) {
        return modifier.any(predicate);
    }

    @Override
    public boolean all(Function1<? super Element, Boolean> predicate) {
        return modifier.all(predicate);
    }

    @Override
    public Modifier then(Modifier other) {
        // Chaining onto the empty modifier returns other itself, so the empty wrapper's then(x)
        // gives back x and not a chain.
        return modifier == Modifier.Companion ? other : modifier.then(other);
    }

    @Override
    public boolean equals(Object other) {
        // Unwraps another wrapper first, so two wrappers of equal modifiers match, and a wrapper
        // also equals the bare modifier it holds; hashCode follows the wrapped modifier to agree.
        return other instanceof WrappedModifier ? modifier.equals(((WrappedModifier) other).modifier) : modifier.equals(other);
    }

    @Override
    public int hashCode() {
        return modifier.hashCode();
    }

    @Override
    public String toString() {
        return modifier.toString();
    }
}
