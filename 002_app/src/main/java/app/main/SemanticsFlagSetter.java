/*
 * Applies the boolean captured at construction either to an accessibility semantics node or to one
 * field of a DeviceState. Ids 0 to 3 set the same semantics flag and return Unit. Ids 4 and above
 * return a DeviceState copy in which one field takes the boolean and the rest keep their values,
 * as the mask passed to copy$default selects. The id is fixed per instance, so one object always
 * writes to one place.
 */
package app.main;

import app.settings.DeviceState;

import core.Unit;

import P2.UnaryFunction;

import runtime.Checks;

import semantics.SemanticsHelpers;
import semantics.SemanticsReceiver;

public final class SemanticsFlagSetter implements UnaryFunction {
    public final int lambdaId;
    /**
     * The value that every case writes; it never changes after construction.
     */
    public final boolean enabled;

    public SemanticsFlagSetter(int i, boolean z) {
        this.lambdaId = i;
        this.enabled = z;
    }

    @Override // P2.UnaryFunction
    public final Object invoke(Object obj) {
        kotlin.Unit unit = Unit.INSTANCE;
        boolean z = this.enabled;
        // Cases 0 to 3 run the same code and differ only in their ids.
        switch (this.lambdaId) {
            case 0:
                SemanticsReceiver receiver = (SemanticsReceiver) obj;
                Checks.parameterNotNull("$this$semantics", receiver);
                SemanticsHelpers.setFlag(receiver, z);
                break;
            case 1:
                SemanticsReceiver receiver2 = (SemanticsReceiver) obj;
                Checks.parameterNotNull("$this$semantics", receiver2);
                SemanticsHelpers.setFlag(receiver2, z);
                break;
            case 2:
                SemanticsReceiver receiver3 = (SemanticsReceiver) obj;
                Checks.parameterNotNull("$this$semantics", receiver3);
                SemanticsHelpers.setFlag(receiver3, z);
                break;
            case 3:
                SemanticsReceiver receiver4 = (SemanticsReceiver) obj;
                Checks.parameterNotNull("$this$semantics", receiver4);
                SemanticsHelpers.setFlag(receiver4, z);
                break;
            case 4:
                DeviceState deviceState = (DeviceState) obj;
                Checks.parameterNotNull("it", deviceState);
                // The boolean goes in the sixth position after the state, and case 6 passes
                // exactly the same arguments.
                return DeviceState.copy$default(deviceState, 0, null, 0, null, null, z, false, 0, 0, null, null, null, null, null, false, false, null, 524223);
            case 5:
                DeviceState deviceState2 = (DeviceState) obj;
                Checks.parameterNotNull("it", deviceState2);
                // The boolean goes in the sixteenth position, and case 7 passes the same
                // arguments.
                return DeviceState.copy$default(deviceState2, 0, null, 0, null, null, false, false, 0, 0, null, null, null, null, null, false, z, null, 458751);
            case 6:
                DeviceState deviceState3 = (DeviceState) obj;
                Checks.parameterNotNull("it", deviceState3);
                return DeviceState.copy$default(deviceState3, 0, null, 0, null, null, z, false, 0, 0, null, null, null, null, null, false, false, null, 524223);
            case 7:
                DeviceState deviceState4 = (DeviceState) obj;
                Checks.parameterNotNull("it", deviceState4);
                return DeviceState.copy$default(deviceState4, 0, null, 0, null, null, false, false, 0, 0, null, null, null, null, null, false, z, null, 458751);
            case 8:
                DeviceState deviceState5 = (DeviceState) obj;
                Checks.parameterNotNull("it", deviceState5);
                // Here the boolean is in the seventh position, with its own mask.
                return DeviceState.copy$default(deviceState5, 0, null, 0, null, null, false, z, 0, 0, null, null, null, null, null, false, false, null, 524159);
            default:
                DeviceState deviceState6 = (DeviceState) obj;
                Checks.parameterNotNull("it", deviceState6);
                // Any id above 8 writes the boolean to the fifteenth position.
                return DeviceState.copy$default(deviceState6, 0, null, 0, null, null, false, false, 0, 0, null, null, null, null, null, z, false, null, 491519);
        }
        return unit;
    }
}
