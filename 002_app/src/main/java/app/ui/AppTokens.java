package app.ui;

// androidx.compose.foundation.layout.Arrangement under another name the shrunk code uses; E.j_2 hands on
public final class AppTokens {
    /** Arrangement.Top. */
    public static final E.e_2 Primary = E.j_2.c;

    /** Arrangement.spacedBy(space.dp). */
    public static E.h_2 toneOf(float space) {
        return E.j_2.g(space);
    }
}
