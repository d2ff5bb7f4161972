package app.theme;

import kotlin.jvm.functions.Function0;

/**
 * The theme locals' values in a composition without Render (app.coroutine.DefaultProvider's kinds 25
 * and 26 give the same): the dark colors, which are every constructor default, and the type at scale 1.
 */
public final class PatinaDefaults implements Function0 {
    public final boolean colors;

    public PatinaDefaults(boolean colors) {
        this.colors = colors;
    }

    @Override
    public final Object invoke() {
        if (this.colors) {
            return new PatinaColors(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 2097151);
        }
        return new PatinaType(255, 0.0f);
    }
}
