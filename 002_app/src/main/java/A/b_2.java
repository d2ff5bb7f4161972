package A;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

/**
 * One-argument actions chosen by kind. Kinds 26 and 27 draw a border path after the content; kind 20 is the console input's IME action: it
 * sends as the send button does (SearchSubmitAction kind 3 on onSend, first, and the input, second).
 */
public final class b_2 implements P2.c_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public b_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object h(Object scope) {
        if (kind == 26 || kind == 27) {
            // The border's draw-with-content lambdas (foundation's Border.kt): the content, then the
            // border path (kind 27: the generic outline's) filled with the brush.
            ContentDrawScope content = (ContentDrawScope) scope;
            content.drawContent();
            Path path = kind == 27 ? ((Outline.Generic) first).getPath() : (Path) first;
            y0.d_2.F(content, path, (Brush) second, 0.0f, null, 44);
            return B2.o_2.a;
        }
        return new app.main.SearchSubmitAction((P2.UnaryFunction) first, (composition.MutableState2) second, 3).invoke();
    }
}
