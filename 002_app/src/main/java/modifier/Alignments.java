package modifier;

// androidx.compose.ui.Alignment.Companion's alignments under names the shrunk code uses (boxStart
// TopStart, columnStart Start, rowCenter CenterVertically), each p0.c_2's.
public final class Alignments {
    public static final p0.h_2 boxStart = p0.c_2.e;
    public static final p0.f_2 columnStart = p0.c_2.q;
    public static final p0.g_2 rowCenter = p0.c_2.o;

    private Alignments() {
    }
}
