/*
 * A no-argument action that calls callback with a fixed value chosen by lambdaId. Ids 0 and 1 send
 * null, 2 sends an empty string, 3 a default control layout, 4 to 7 a Section, and 8 and every
 * other id send "/account". The callback must accept whichever value type its id sends.
 */
package app.main;

import app.ui4.Section;

import P3.ControlLayouts;

import core.Unit;

import P2.NullaryFunction;
import P2.UnaryFunction;

public final class SectionNavigator implements NullaryFunction {
    public final int lambdaId;
    public final UnaryFunction callback;

    public SectionNavigator(UnaryFunction function1, int i) {
        this.lambdaId = i;
        this.callback = function1;
    }

    @Override // P2.NullaryFunction
    public final Object invoke() {
        UnaryFunction function1 = this.callback;
        kotlin.Unit unit = Unit.INSTANCE;
        switch (this.lambdaId) {
            case 0:
                function1.invoke(null);
                return unit;
            case 1:
                function1.invoke(null);
                return unit;
            case 2:
                function1.invoke("");
                return unit;
            case 3:
                // createDefault is called on each invoke, not once at construction.
                function1.invoke(ControlLayouts.createDefault());
                return unit;
            case 4:
                function1.invoke(Section.WORKSHOP);
                return unit;
            case 5:
                function1.invoke(Section.QUESTS);
                return unit;
            case 6:
                function1.invoke(Section.SERVERS);
                return unit;
            case 7:
                function1.invoke(Section.WALLET);
                return unit;
            case 8:
                function1.invoke("/account");
                return unit;
            case 9:
                function1.invoke("/account");
                return unit;
            // Ids 8 and 9 and any id outside 0 to 9 all reach this same "/account" call.
            default:
                function1.invoke("/account");
                return unit;
        }
    }
}
