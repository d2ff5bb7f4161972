// kotlinx.coroutines.flow.StateFlowKt (MutableStateFlow) under the name the shrunk code uses
package app.state;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class StateHolders {

    private StateHolders() {
    }

    public static MutableStateFlow of(Object value) {
        return StateFlowKt.MutableStateFlow(value);
    }
}
