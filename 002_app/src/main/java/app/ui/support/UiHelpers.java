// kotlin.LazyKt under the name the shrunk code uses (the standard-library half of this name)
package app.ui.support;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class UiHelpers {
    private UiHelpers() {
    }

    public static Lazy createLazyValue(Function0 initializer) {
        return LazyKt.lazy(initializer);
    }
}
