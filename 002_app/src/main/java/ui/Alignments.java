package ui;

// androidx.compose.ui.Alignment.Companion's alignments under names the shrunk code uses (Center
// Center, center Center, Start Start, CenterVertically CenterVertically, Top Top, boxAlignment
// TopStart, columnAlignment Start, rowAlignment CenterVertically), each p0.c_2's.
// boxAlignment, columnAlignment and rowAlignment are the alignments the calls' changed flags show: Box's
// and Column's defaults, and the row alignment given as a constant (CenterVertically).
public final class Alignments {
    public static final p0.h_2 Center = p0.c_2.i;
    public static final p0.h_2 center = p0.c_2.i;
    public static final p0.f_2 Start = p0.c_2.q;
    public static final p0.g_2 CenterVertically = p0.c_2.o;
    public static final p0.g_2 Top = p0.c_2.n;
    public static final p0.h_2 boxAlignment = p0.c_2.e;
    public static final p0.f_2 columnAlignment = p0.c_2.q;
    public static final p0.g_2 rowAlignment = p0.c_2.o;

    private Alignments() {
    }
}
