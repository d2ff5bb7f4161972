package O0;

import kotlin.jvm.functions.Function2;

// One of ComposeUiNode's real setters under the alias types.
@SuppressWarnings({"rawtypes", "unchecked"})
public final class WrappedSetter implements UpdateKey {
    public final Function2 setter;

    public WrappedSetter(Function2 setter) {
        this.setter = setter;
    }

    @Override
    public Object invoke(Object node, Object value) {
        return setter.invoke(node, value);
    }
}
