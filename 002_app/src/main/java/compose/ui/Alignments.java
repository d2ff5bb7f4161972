package compose.ui;

// androidx.compose.ui.Alignment.Companion's alignments under names the shrunk code uses (Bottom
// Bottom, BottomCenter BottomCenter, Center Center, CenterVertically CenterVertically, Start Start,
// Top Top, TopCenter TopCenter, TopStart TopStart), each p0.c_2's.
public final class Alignments {
    public static final p0.g_2 Bottom = p0.c_2.p;
    public static final p0.h_2 BottomCenter = p0.c_2.l;
    public static final p0.h_2 Center = p0.c_2.i;
    public static final p0.g_2 CenterVertically = p0.c_2.o;
    public static final p0.f_2 Start = p0.c_2.q;
    public static final p0.g_2 Top = p0.c_2.n;
    public static final p0.h_2 TopCenter = p0.c_2.f;
    public static final p0.h_2 TopStart = p0.c_2.e;

    private Alignments() {
    }
}
