package androidx.compose.foundation;

// BackgroundKt and ClickableKt (through a_2) under the readable name the shrunk code uses; a mask
// argument names, bit by bit, the arguments left at their defaults.
public final class ModifierDecorations {
    public static p0.p_2 background(androidx.compose.ui.Modifier modifier, long color, androidx.compose.ui.graphics.Shape shape) {
        return a_2.b(modifier, color, shape);
    }

    public static p0.p_2 background(androidx.compose.ui.Modifier modifier, androidx.compose.ui.graphics.Brush brush) {
        return a_2.a(modifier, brush);
    }

    @SuppressWarnings("unchecked")
    public static p0.p_2 clickable(androidx.compose.ui.Modifier modifier, boolean enabled, String onClickLabel, W0.g_2 role,
            kotlin.jvm.functions.Function0 onClick, int mask) {
        return a_2.d(modifier, enabled, onClickLabel, role, onClick, mask);
    }
}
