// kotlin.LazyKt and androidx.core.view.WindowInsetsControllerCompat.Impl under the name the shrunk
// code uses (the library halves of this name)
package app.ui.support;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public abstract class UiHelpers {

    public static Lazy createLazyValue(Function0 initializer) {
        return LazyKt.lazy(initializer);
    }

    /** hide(WindowInsetsCompat.Type.systemBars()). */
    public abstract void skipCurrentGroup();

    /** setSystemBarsBehavior(BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE). */
    public abstract void endRestartGroup();
}
