/*
 * Restart lambda that re-invokes one of five composable functions, selected by kind, with the
 * stored modifier and content. The invoked function also receives the saved changed flags with bit
 * 0 forced on and passed through d0.b_2.z. Kind 2 calls ActiveInstallProgress.Content, and any
 * kind outside 0 to 3 falls to a.a_2.n.
 */
package R;

public final class ComposableSlot implements P2.e_2 {
    /**
     * Picks the target function in g; any value other than 0 to 3 reaches the default branch.
     */
    public final int kind;
    public final int changedFlags;
    public final l0.c_2 content;
    public final p0.p_2 modifier;

    public ComposableSlot(p0.p_2 modifier, l0.c_2 content, int changedFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object g(Object obj, Object changed) {
        d0.s_2 composer = (d0.s_2) obj;
        switch (this.kind) {
            case 0: {
                // Bit 0 is set before z is applied, e.g. stored flags 6 become 7 here and 7 stays
                // 7.
                int changedFlags = d0.b_2.z(this.changedFlags | 1);
                S2.a_2.c(this.modifier, this.content, composer, changedFlags);
                break;
            }
            case 1: {
                int changedFlags = d0.b_2.z(this.changedFlags | 1);
                S2.a_2.d(this.modifier, this.content, composer, changedFlags);
                break;
            }
            case 2: {
                int changedFlags = d0.b_2.z(this.changedFlags | 1);
                ActiveInstallProgress.Content(this.modifier, this.content, composer, changedFlags);
                break;
            }
            case 3: {
                int changedFlags = d0.b_2.z(this.changedFlags | 1);
                a.a_2.o(this.modifier, this.content, composer, changedFlags);
                break;
            }
            default: {
                int changedFlags = d0.b_2.z(this.changedFlags | 1);
                a.a_2.n(this.modifier, this.content, composer, changedFlags);
                break;
            }
        }
        return B2.o_2.a;
    }
}
