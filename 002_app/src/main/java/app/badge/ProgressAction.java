/*
 * Holds a label, a duration, a style and two ints, and on g passes them to
 * ComposeComponents.SectionTitle for kind 0 or to CaptionWithColor for kind 1.
 */
package app.badge;

import app.main.ComposeComponents;

public final class ProgressAction implements P2.e_2 {
    public final int kind;
    public final String label;
    public final long duration;
    public final p0.p_2 style;
    public final int index;
    public final int count;
    /**
     * The two constructors differ only in whether duration comes before or after style, and that
     * order picks kind, so swapping those arguments at a call site switches the component.
     */
    public ProgressAction(String label, long duration, p0.p_2 style, int index, int count) {
        this.kind = 0;
        this.label = label;
        this.duration = duration;
        this.style = style;
        this.index = index;
        this.count = count;
    }

    public ProgressAction(String label, p0.p_2 style, long duration, int index, int count) {
        this.kind = 1;
        this.label = label;
        this.style = style;
        this.duration = duration;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object g(Object composer, Object changedFlags) {
        switch (kind) {
            case 0: {
                ((Integer) changedFlags).getClass();
                // index has its low bit set and goes through d0.b_2.z; count is passed unchanged.
                ComposeComponents.SectionTitle(d0.b_2.z(index | 1), count, duration, (d0.s_2) composer, label, style);
                return B2.o_2.a;
            }
            default: {
                ((Integer) changedFlags).getClass();
                ComposeComponents.CaptionWithColor(d0.b_2.z(index | 1), count, duration, (d0.s_2) composer, label, style);
                return B2.o_2.a;
            }
        }
    }

}
