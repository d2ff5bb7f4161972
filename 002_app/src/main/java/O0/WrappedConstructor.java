/*
 * Adapts a Kotlin Function0 to the NodeFactory alias, so callers typed against any alias reach the
 * real constructor.
 */
package O0;

import kotlin.jvm.functions.Function0;

// ComposeUiNode's real constructor under the alias types.
@SuppressWarnings("rawtypes")
public final class WrappedConstructor implements NodeFactory {
    public final Function0 constructor;

    public WrappedConstructor(Function0 constructor) {
        this.constructor = constructor;
    }

    @Override
    public Object invoke() {
        // Each call runs the wrapped function again, and no result is kept.
        return constructor.invoke();
    }
}
