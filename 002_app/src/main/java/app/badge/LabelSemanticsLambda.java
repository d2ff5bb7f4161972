/*
 * Wraps a label and a value in a one-argument P2.c_2 function whose result depends on the branch:
 * variant 0 returns B2.o_2.a after its semantics call, while the DeviceState branch returns the
 * new copy.
 */
package app.badge;

import app.settings.DeviceState;

/**
 * Variant 0 sets a semantics description of the form "label: value". Any other variant maps a
 * DeviceState object to a modified copy.
 */
public final class LabelSemanticsLambda implements P2.c_2 {
    public final int variant;
    public final String label;
    public final String value;

    public LabelSemanticsLambda(String label, String value, int variant) {
        this.variant = variant;
        this.label = label;
        this.value = value;
    }

    @Override
    public final Object h(Object obj) {
        switch (this.variant) {
            case 0:
                W0.j_2 semantics = (W0.j_2) obj;
                Q2.j_2.e("$this$semantics", semantics);
                W0.v_2.b(semantics, this.label + ": " + this.value);
                break;
            default:
                DeviceState settings = (DeviceState) obj;
                Q2.j_2.e("it", settings);
                String label = this.label;
                // The copy's second value is an empty string when Q2.j_2.a(label, value) holds and
                // the label otherwise; the mask 524285 is 2^19 − 1 with only bit 1 cleared, so
                // under the copy$default convention that value is the only one taken from the
                // arguments.
                return DeviceState.copy$default(settings, 0, Q2.j_2.a(label, this.value) ? "" : label, 0, null, null, false, false, 0, 0, null, null, null, null, null, false, false, null, 524285);
        }
        return B2.o_2.a;
    }
}
