package androidx.compose.foundation.layout;

// BoxScopeInstance under the name the shrunk code uses: a is the instance, a(modifier, alignment)
// its align.
public final class b_2 {
    public static final b_2 a = new b_2();

    public p0.p_2 a(androidx.compose.ui.Modifier modifier, androidx.compose.ui.Alignment alignment) {
        return p0.p_2.of(BoxScopeInstance.INSTANCE.align(modifier, alignment));
    }
}
