/*
 * Resets a pair of states supplied by the caller in one call, and returns B2.o_2.a for every kind.
 */
package app.ui4;

/**
 * kind 0 sets primary to FALSE and secondary to the empty string. Every other kind sets primary to
 * the loading state and increments the Integer in secondary.
 */
public final class ResetStatesAction implements P2.a_2 {

    public final int kind;
    public final d0.a0_2 primary;
    public final d0.a0_2 secondary;

    public ResetStatesAction(d0.a0_2 primary, d0.a0_2 secondary, int kind) {

        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object a() {
        // Cases 1 and 2 run the same steps as the default branch, so every kind other than 0 gives
        // the same result.
        switch (this.kind) {
            case 0:
                // Kind 0 needs primary to accept a Boolean and secondary to accept a String.
                this.primary.setValue(Boolean.FALSE);
                this.secondary.setValue("");
                break;
            case 1:
                d0.a0_2 state = this.primary;
                app.badge.LoadingState idle = app.badge.LoadingStyle.INSTANCE;
                state.setValue(idle);

                d0.a0_2 counter = this.secondary;
                // secondary must hold a Number, since null throws NullPointerException on
                // intValue. For example, 3 becomes 4, and Integer.MAX_VALUE wraps to
                // Integer.MIN_VALUE.
                counter.setValue(Integer.valueOf(((Number) counter.getValue()).intValue() + 1));
                break;
            case 2:
                d0.a0_2 state2 = this.primary;
                app.badge.LoadingState idle2 = app.badge.LoadingStyle.INSTANCE;
                state2.setValue(idle2);

                d0.a0_2 counter2 = this.secondary;
                counter2.setValue(Integer.valueOf(((Number) counter2.getValue()).intValue() + 1));
                break;
            default:
                d0.a0_2 state3 = this.primary;
                app.badge.LoadingState idle3 = app.badge.LoadingStyle.INSTANCE;
                state3.setValue(idle3);

                d0.a0_2 counter3 = this.secondary;
                counter3.setValue(Integer.valueOf(((Number) counter3.getValue()).intValue() + 1));
                break;
        }
        return B2.o_2.a;
    }
}
