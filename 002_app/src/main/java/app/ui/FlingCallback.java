package app.ui;

import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.ui.Modifier;

// foundation-layout's window-insets padding factories (the composed bodies of its *Padding modifiers)
// under the name the shrunk code uses; kind 2 is systemBarsPadding's, which keeps the content clear of
// the status and navigation bars
public final class FlingCallback implements kotlin.jvm.functions.Function3 {
    public final int kind;

    public FlingCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object modifier, Object composer, Object changed) {
        return WindowInsetsPadding_androidKt.systemBarsPadding(Modifier.Companion);
    }
}
