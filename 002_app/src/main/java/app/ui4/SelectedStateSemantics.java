/*
 * Sets a text on a semantics receiver from the platform label, adding ", выбрано" when selected:
 * label "Alpha" with selected true gives "Alpha, выбрано".
 */
package app.ui4;

public final class SelectedStateSemantics implements P2.c_2 {
    public final Platform server;
    public final boolean selected;

    public SelectedStateSemantics(Platform server, boolean selected) {
        this.server = server;
        this.selected = selected;
    }

    @Override
    public final Object h(Object p1) {
        W0.j_2 semantics = (W0.j_2) p1;
        Q2.j_2.e("$this$semantics", semantics);
        W0.v_2.b(semantics, this.server.label + (this.selected ? ", выбрано" : ""));
        return B2.o_2.a;
    }
}
