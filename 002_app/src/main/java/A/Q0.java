// An R8-merged lambda class under the name the shrunk code uses; its library half: kind 2 is the
// onGloballyPositioned lambda of foundation's platform text toolbar, which keeps the coordinates in
// its MutableState (the other kinds are the app's own lambdas, which later issues write)
package A;

public final class Q0 implements P2.c_2 {
    public final Object a;
    public final int b;

    public Q0(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final Object h(Object p1) {
        switch (this.b) {
            case 2:
            case 15:
            case 27:
                // 15: the control layout screen's pick, kept in its selected-control state; 27: the
                // hosting console's command as typed, kept in its input state
                ((androidx.compose.runtime.MutableState) this.a).setValue(p1);
                return kotlin.Unit.INSTANCE;
            default:
                throw new IllegalStateException("A.Q0 kind " + this.b + " is the app's own lambda");
        }
    }
}
