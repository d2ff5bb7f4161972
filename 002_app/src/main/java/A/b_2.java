package A;

import androidx.compose.runtime.MutableState;

/**
 * One-argument actions chosen by kind. Kind 20 is the console input's IME action: the typed command,
 * trimmed and without a leading "/", goes to onSend (first) and the input (second) is cleared, as
 * the send button does.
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
        MutableState input = (MutableState) second;
        ((P2.c_2) first).h(kotlin.text.StringsKt.removePrefix(((String) input.getValue()).trim(), "/"));
        input.setValue("");
        return B2.o_2.a;
    }
}
