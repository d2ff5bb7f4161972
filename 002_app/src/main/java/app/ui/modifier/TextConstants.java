package app.ui.modifier;

// androidx.compose.ui.Alignment.Companion's Start under another name the shrunk code uses; p0.c_2 hands on
public final class TextConstants {
    public static final p0.f_2 Center = p0.c_2.q;
}
