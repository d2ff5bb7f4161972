package app.modifier;

// androidx.compose.ui.Alignment.Companion's alignments under a name the shrunk code uses, each p0.c_2's:
// columnAlignment and rowAlignment are Column's and Row's defaults (Start, Top), as the calls'
// changed flags show; keyboardAlignment (TopStart) and panelAlignment (TopCenter) place the game screen's
// keyboard slot and text panel, as the game HUD places them.
public final class Alignment {
    public static final p0.f_2 columnAlignment = p0.c_2.q;
    public static final p0.g_2 rowAlignment = p0.c_2.n;
    public static final p0.h_2 keyboardAlignment = p0.c_2.e;
    public static final p0.h_2 panelAlignment = p0.c_2.f;

    private Alignment() {
    }
}
