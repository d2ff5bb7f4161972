// androidx.compose.ui.Modifier.Node under the name the shrunk code uses (A0 = shouldAutoInvalidate, D0 = onAttach, E0 = onDetach)
package p0;

import androidx.compose.ui.Modifier;

public abstract class o_2 extends Modifier.Node {
    public boolean A0() {
        return super.getShouldAutoInvalidate();
    }

    public void D0() {
        super.onAttach();
    }

    public void E0() {
        super.onDetach();
    }

    @Override
    public boolean getShouldAutoInvalidate() {
        return A0();
    }

    @Override
    public void onAttach() {
        D0();
    }

    @Override
    public void onDetach() {
        E0();
    }
}
