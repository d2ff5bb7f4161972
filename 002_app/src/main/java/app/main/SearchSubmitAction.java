/*
 * Turns the current text or form held in query into a call to callback. lambdaId chooses how the
 * value is prepared and whether query is cleared afterwards. Both invoke and a() run the same
 * code, so the object works wherever either interface is expected.
 */
package app.main;

import app.ui4.CreateForm;

import composition.MutableState2;

import core.Unit;

import P2.NullaryFunction;
import P2.UnaryFunction;

import runtime.Checks;

import text.StringUtils;

import util.AbstractSequenceBase;

public final class SearchSubmitAction implements NullaryFunction, P2.a_2 {
    /**
     * 0 parses a slug, 1 sends trimmed text, 2 sends a CreateForm, and any other id sends a
     * trimmed command.
     */
    public final int lambdaId;
    public final UnaryFunction callback;
    public final MutableState2 query;

    public SearchSubmitAction(UnaryFunction function1, MutableState2 mutableState2, int i) {
        this.lambdaId = i;
        this.callback = function1;
        this.query = mutableState2;
    }

    /** The hosting console's send, which holds the action as a P2.a_2, calls it so. */
    @Override // P2.a_2
    public final Object a() {
        return invoke();
    }

    @Override // P2.NullaryFunction
    public final Object invoke() {
        String strParseSlug;
        UnaryFunction function1 = this.callback;
        MutableState2 mutableState2 = this.query;
        kotlin.Unit unit = Unit.INSTANCE;
        switch (this.lambdaId) {
            case 0:
                // Empty text skips parsing and sends "", and a null result from parseSlug also
                // becomes "", so in this case the callback never receives null.
                if (((String) mutableState2.getValue()).length() == 0) {
                    strParseSlug = "";
                } else {
                    String str = (String) mutableState2.getValue();
                    Checks.parameterNotNull("v", str);
                    strParseSlug = AbstractSequenceBase.parseSlug(str);
                    if (strParseSlug == null) {
                        strParseSlug = "";
                    }
                }
                function1.invoke(strParseSlug);
                return unit;
            case 1:
                // The value is read and sent before the query is cleared, so the callback gets the
                // text and the field empties only afterwards.
                function1.invoke(StringUtils.trimText((String) mutableState2.getValue()).toString());
                mutableState2.setValue("");
                return unit;
            case 2:
                // The form is passed as it is, and the query is left unchanged.
                function1.invoke((CreateForm) mutableState2.getValue());
                return unit;
            default:
                // Passes the trimmed text without a leading "/" (a console command is sent without
                // it), then clears the query.
                function1.invoke(kotlin.text.StringsKt.removePrefix(StringUtils.trimText((String) mutableState2.getValue()).toString(), "/"));
                mutableState2.setValue("");
                return unit;
        }
    }
}
