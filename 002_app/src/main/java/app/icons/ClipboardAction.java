package app.icons;

import androidx.compose.ui.platform.ClipboardManager;

/** Copies a text to the clipboard; kind 1, the server card's "Копировать" of its address. */
public final class ClipboardAction implements app.functions.Action0 {
    public final ClipboardManager clipboard;
    public final String text;
    public final int kind;

    public ClipboardAction(ClipboardManager clipboard, String text, int kind) {
        this.clipboard = clipboard;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        P0.j_2.a(this.clipboard, new Z0.g_2(this.text));
        return kotlin.Unit.INSTANCE;
    }
}
