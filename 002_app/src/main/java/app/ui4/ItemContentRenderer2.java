/*
 * Each kind reads the row's entry from items by index, completes the composer flags from the scope
 * and index, and hands its widget a setter that writes that entry into state. Kind 1 and the
 * default read state as a CreateForm to mark the current choice, while kind 0 stores the raw file
 * string.
 */
package app.ui4;

import components.Components;

import java.util.List;

/**
 * Renders one list row by index. kind 0 gives a file button, kind 1 a name chip checked against
 * CreateForm.minecraft (the form of a new server), and any other kind an hours chip checked against
 * CreateForm.hours.
 */
public final class ItemContentRenderer2 implements P2.g_2 {

    public final int kind;
    /**
     * Holds Strings for kinds 0 and 1 and Numbers for other kinds. An index outside the list
     * throws IndexOutOfBoundsException from get.
     */
    public final List items;
    public final d0.a0_2 state;

    public ItemContentRenderer2(List list, d0.a0_2 state, int kind) {

        this.kind = kind;
        this.items = list;
        this.state = state;
    }

    @Override
    public final Object l(Object itemScopeObj, Object indexObj, Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0:
                androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) itemScopeObj;

                int index = ((Number) indexObj).intValue();

                d0.s_2 composer = (d0.s_2) composerObj;

                int changed = ((Number) changedObj).intValue();

                int i = changed;
                // Bits 2 and 4 are filled from the item scope, and bits 16 and 32 from the index,
                // only when the caller left them clear.
                if ((changed & 6) == 0) {
                    i |= composer.f(itemScope) ? 4 : 2;
                }
                if ((i & 48) == 0) {
                    i |= composer.d(index) ? 32 : 16;
                }
                // Mask 147 keeps bits 1, 2, 16 and 128. For example, flags 2|16|128 give 146 and
                // so false as the second argument, while 4|16|128 give 144 and true.
                if (composer.Q(i & 1, (i & 147) != 146)) {
                    String file = (String) this.items.get(index);
                    composer.Y(1403294330);

                    Q2.j_2.b(file);
                    // The label is what Y2.e_2.J0 returns for file and ".txt", while the setter
                    // stores the full file string.
                    String name = Y2.e_2.J0(file, ".txt");
                    p0.p_2 modifier = androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0F);

                    boolean set = composer.f(file);
                    Object obj = composer.N();

                    if (set || obj == d0.n_2.a) {

                        // Kind 0 of SetStringStateAction writes file into state as it is.
                        obj = new SetStringStateAction(file, this.state, 0);

                        composer.i0(obj);
                    }

                    P2.a_2 setter = (P2.a_2) obj;

                    Components.FileButton(name, modifier, false, null, setter, composer, 48, 12);

                    composer.p(false);
                } else {
                    composer.T();
                }
                return B2.o_2.a;

            case 1:
                androidx.compose.foundation.lazy.LazyItemScope itemScope2 = (androidx.compose.foundation.lazy.LazyItemScope) itemScopeObj;

                int index2 = ((Number) indexObj).intValue();

                d0.s_2 composer2 = (d0.s_2) composerObj;

                int changed2 = ((Number) changedObj).intValue();

                if ((changed2 & 6) == 0) {
                    changed2 |= composer2.f(itemScope2) ? 4 : 2;
                }
                if ((changed2 & 48) == 0) {
                    changed2 |= composer2.d(index2) ? 32 : 16;
                }
                if (composer2.Q(changed2 & 1, (changed2 & 147) != 146)) {
                    String file2 = (String) this.items.get(index2);

                    composer2.Y(1335041941);

                    d0.a0_2 state = this.state;
                    // The current form's minecraft field must be non-null, since equals is called
                    // on it; a null value throws NullPointerException.
                    boolean selected = ((CreateForm) state.getValue()).minecraft.equals(file2);

                    boolean set2 = composer2.f(file2);
                    Object obj2 = composer2.N();

                    if (set2 || obj2 == d0.n_2.a) {
                        // Kind 1 of SetStringStateAction replaces state with a copy of the current
                        // CreateForm built with file2.
                        obj2 = new SetStringStateAction(file2, state, 1);
                        composer2.i0(obj2);
                    }

                    P2.a_2 setter2 = (P2.a_2) obj2;

                    Components.OptionChip(file2, selected, null, setter2, composer2, 0);

                    composer2.p(false);
                } else {
                    composer2.T();
                }
                return B2.o_2.a;

            default:
                androidx.compose.foundation.lazy.LazyItemScope itemScope3 = (androidx.compose.foundation.lazy.LazyItemScope) itemScopeObj;

                int index3 = ((Number) indexObj).intValue();

                d0.s_2 composer3 = (d0.s_2) composerObj;

                int changed3 = ((Number) changedObj).intValue();

                if ((changed3 & 6) == 0) {
                    changed3 |= composer3.f(itemScope3) ? 4 : 2;
                }
                if ((changed3 & 48) == 0) {
                    changed3 |= composer3.d(index3) ? 32 : 16;
                }
                if (composer3.Q(changed3 & 1, (changed3 & 147) != 146)) {
                    // Entries are read as Number, so both Integer and Long items work, and
                    // intValue drops anything beyond the int range.
                    int hours = ((Number) this.items.get(index3)).intValue();
                    composer3.Y(-1733123321);
                    // For example, hours 4 gives "4" followed by a space and the suffix shown.
                    String concat = hours + " \u0447";
                    d0.a0_2 state3 = this.state;
                    boolean selected2 = ((CreateForm) state3.getValue()).hours == hours;

                    boolean set3 = composer3.d(hours);
                    Object obj3 = composer3.N();

                    if (set3 || obj3 == d0.n_2.a) {

                        obj3 = new ValueSetter(hours, state3, 0);

                        composer3.i0(obj3);
                    }

                    P2.a_2 setter3 = (P2.a_2) obj3;

                    Components.OptionChip(concat, selected2, null, setter3, composer3, 0);
                    composer3.p(false);
                } else {
                    // When the flag check fails, the row draws nothing and composer3.T() is
                    // called.
                    composer3.T();
                }
                return B2.o_2.a;
        }
    }
}
