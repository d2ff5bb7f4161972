package modifiers;

// androidx.compose.ui.Alignment.Companion's alignments under names the shrunk code uses (START
// Start), each p0.c_2's.
public final class Alignments {
    public static final p0.f_2 START = p0.c_2.q;

    private Alignments() {
    }
}
