/*
 * Invokes a stored three-argument callback with the selected DeviceType, the result of Y2.e_2.T0
 * applied to the name text, and a flag. The flag is false for kind 0 and true for any other kind.
 */
package app.ui4;

public final class ToggleAction implements P2.a_2 {

    public final int kind;

    public final d0.a0_2 selectedType;

    public final d0.a0_2 nameText;

    public final O0.e0_2 callbackHolder;

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                ((P2.f_2) this.callbackHolder.g).c((DeviceType) this.selectedType.getValue(), Y2.e_2.T0((String) this.nameText.getValue()).toString(), Boolean.FALSE);
                break;
            default:
                ((P2.f_2) this.callbackHolder.g).c((DeviceType) this.selectedType.getValue(), Y2.e_2.T0((String) this.nameText.getValue()).toString(), Boolean.TRUE);
                break;
        }
        return B2.o_2.a;
    }

    public ToggleAction(O0.e0_2 callbackHolder, d0.a0_2 selectedType, d0.a0_2 nameText, int kind) {
        this.kind = kind;
        this.callbackHolder = callbackHolder;
        this.selectedType = selectedType;
        this.nameText = nameText;
    }
}
