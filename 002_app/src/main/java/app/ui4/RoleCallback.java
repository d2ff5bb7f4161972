/*
 * Wraps a one-argument callback so that each call passes the layout's current control to it
 * instead of its own input; both kind branches behave the same way.
 */
package app.ui4;

public final class RoleCallback implements P2.c_2 {
    public final P3.ControlLayout roleHolder;
    public final P2.c_2 callback;
    public final int kind;

    public RoleCallback(P2.c_2 unaryFunction, P3.ControlLayout controlLayout, int kind) {
        this.kind = kind;
        this.callback = unaryFunction;
        this.roleHolder = controlLayout;
    }

    @Override
    public final java.lang.Object h(java.lang.Object input) {
        switch (kind) {
            case 0: {
                v0.b_2 offset = (v0.b_2) input;
                // The control is read from roleHolder at call time, not at construction, so the
                // callback receives whatever control the layout holds at that moment.
                P3.TouchControl role = this.roleHolder.control;
                Q2.j_2.d("role", role);
                this.callback.h(role);
                break;
            }
            default: {
                v0.b_2 offset = (v0.b_2) input;
                P3.TouchControl role = this.roleHolder.control;
                Q2.j_2.d("role", role);
                this.callback.h(role);
                break;
            }
        }
        // The return value is always the same constant, whatever the input was.
        return B2.o_2.a;
    }
}
