/*
 * One no-argument task whose a() chooses its work by caseIndex and casts the three stored objects
 * to that case's types. The cases send a key and switch to chat mode, swap composer state around a
 * call, copy text to the clipboard, clear a flag before passing a server on, report a label and
 * value, or pass two state values to a callback. The four-argument constructor fixes caseIndex at
 * 5 and ignores its last argument.
 */
package app.coroutine;

import app.badge.LabelSemanticsLambda;
import app.engine.InputMode;
import app.launcher.TintResources;
import app.launcher2.HostServer;
import app.ui.support.UiHelpers;

import ru.galribex.android.game.GameEngine;

public final class SwitchTask implements P2.a_2 {
    /**
     * Any value other than 4, 5, 7, 10 or 11 runs the default branch, so that branch's casts
     * decide what the objects must be.
     */
    public final int caseIndex;
    public final Object first;
    public final Object second;
    public final Object third;

    public SwitchTask(d0.s_2 composer, e0.a_2 table, d0.D0_2 values, d0.Z_2 ignored) {
        this.caseIndex = 5;
        this.first = composer;
        this.second = table;
        this.third = values;
    }

    @Override
    public final Object a() {
        switch (this.caseIndex) {
            case 4: {
                P2.a_2 beforeSwitch = (P2.a_2) this.first;
                GameEngine gameEngine = (GameEngine) this.second;
                P2.c_2 onModeChange = (P2.c_2) this.third;
                // The order matters: beforeSwitch runs first, then the key goes to the engine, and
                // only then does the mode change to CHAT.
                beforeSwitch.a();
                UiHelpers.sendKey(gameEngine, 84);
                onModeChange.h(InputMode.CHAT);
                return B2.o_2.a;
            }
            case 5: {
                d0.s_2 composer = (d0.s_2) this.first;
                e0.a_2 table = (e0.a_2) this.second;
                d0.D0_2 values = (d0.D0_2) this.third;
                e0.b_2 writer = composer.M;
                // The previous table is read before the outer try, so the outer finally can always
                // put it back.
                e0.a_2 previousTable = writer.b;
                // Swaps in the given table and values for the call and restores the previous state afterwards.
                try {
                    writer.b = table;
                    d0.D0_2 previousValues = composer.G;
                    int[] previousInts = composer.o;
                    t.t_2 previousMap = composer.v;
                    // The int array and the map are cleared for the duration of the call and
                    // restored with the values.
                    composer.o = null;
                    composer.v = null;
                    try {
                        composer.G = values;
                        boolean previousFlag = writer.e;
                        try {
                            writer.e = false;
                            throw null;
                        } finally {
                            writer.e = previousFlag;
                        }
                    } finally {
                        // The nested finally blocks undo the changes in reverse order even when
                        // the inner call throws.
                        composer.G = previousValues;
                        composer.o = previousInts;
                        composer.v = previousMap;
                    }
                } finally {
                    writer.b = previousTable;
                }
            }
            case 7: {
                androidx.compose.ui.platform.ClipboardManager target = (androidx.compose.ui.platform.ClipboardManager) this.first;
                String text = (String) this.second;
                P2.a_2 afterUpdate = (P2.a_2) this.third;
                Z0.g_2 annotated = new Z0.g_2(text);
                P0.j_2.a(target, annotated);
                // afterUpdate runs only after the clipboard call has returned.
                afterUpdate.a();
                return B2.o_2.a;
            }
            case 10: {
                // The flag state is set to false before the delete action (TintResources.toolbarIds) receives the server.
                TintResources tintResources = (TintResources) this.first;
                HostServer server = (HostServer) this.second;
                ((d0.a0_2) this.third).setValue(Boolean.FALSE);
                ((P2.c_2) tintResources.toolbarIds).h(server);
                return B2.o_2.a;
            }
            case 11: {
                P2.c_2 callback = (P2.c_2) this.first;
                String label = (String) this.second;
                String value = (String) this.third;
                // The callback receives a new LabelSemanticsLambda holding this label and value.
                callback.h(new LabelSemanticsLambda(label, value, 1));
                return B2.o_2.a;
            }
            default: {
                P2.e_2 callback = (P2.e_2) this.first;
                d0.R0 numberState = (d0.a0_2) this.second;
                d0.R0 textState = (d0.a0_2) this.third;
                // Both states are read when a() runs, so the callback gets their current values;
                // numberState must hold a Number and textState a String.
                callback.g(((Number) numberState.getValue()).intValue(), (String) textState.getValue());
                return B2.o_2.a;
            }
        }
    }

    /**
     * The objects must be passed in the order the chosen case casts them; a wrong order fails with
     * ClassCastException only when a() runs.
     */
    public SwitchTask(Object first, Object second, Object third, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
