package E;

// BoxKt.maybeCachedBoxMeasurePolicy (the policy the inline Box uses) under the name the shrunk code uses.
public final class p_2 {
    public static M0.N_2 d(androidx.compose.ui.Alignment alignment, boolean propagateMinConstraints) {
        return new WrappedBoxPolicy(androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints));
    }

    /** BoxKt.Box(modifier): the Box without content. */
    public static void a(androidx.compose.ui.Modifier modifier, androidx.compose.runtime.Composer composer, int changed) {
        androidx.compose.foundation.layout.BoxKt.Box(modifier, composer, changed);
    }
}
