// androidx.core.view.WindowInsetsControllerCompat.Impl under the name the shrunk code uses (its library half)
package app.ui.support;

public abstract class UiHelpers {

    /** hide(WindowInsetsCompat.Type.systemBars()). */
    public abstract void skipCurrentGroup();

    /** setSystemBarsBehavior(BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE). */
    public abstract void endRestartGroup();
}
