package app.ui;

// androidx.compose.ui.Alignment.Companion's alignments under names the shrunk code uses
// (columnAlignment Start, rowAlignment CenterVertically), each p0.c_2's.
// columnAlignment is Column's default, rowAlignment the row alignment given as a constant
// (CenterVertically), as the calls' changed flags show.
public final class Alignments {
    public static final p0.f_2 columnAlignment = p0.c_2.q;
    public static final p0.g_2 rowAlignment = p0.c_2.o;

    private Alignments() {
    }
}
