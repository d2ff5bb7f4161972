package app.ui;

// androidx.compose.ui.Alignment.Companion's alignments under names the shrunk code uses (START
// Start, CENTER_VERTICALLY CenterVertically, TOP Top), each p0.c_2's.
public final class Alignment {
    public static final p0.f_2 START = p0.c_2.q;
    public static final p0.g_2 CENTER_VERTICALLY = p0.c_2.o;
    public static final p0.g_2 TOP = p0.c_2.n;

    private Alignment() {
    }
}
