package app.ui4;

import app.main.SemanticsFlagSetter;

/**
 * A settings switch: hands onChange the change of one setting to the value switched to. Kind 5
 * is the battery saver, 6 large font, 7 vibration, 8 the automatic profile switch (SemanticsFlagSetter's
 * ids 9, 6, 8 and 7).
 */
public final class ToggleCallback implements P2.Function1 {
    public final kotlin.jvm.functions.Function1 onChange;
    public final int kind;

    public ToggleCallback(kotlin.jvm.functions.Function1 onChange, int kind) {
        this.onChange = onChange;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        int kind = this.kind;
        this.onChange.invoke(new SemanticsFlagSetter(kind == 5 ? 9 : kind == 7 ? 8 : kind == 8 ? 7 : 6, (Boolean) p1));
        return B2.o_2.a;
    }
}
