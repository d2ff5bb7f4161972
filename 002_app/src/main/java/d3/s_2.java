// kotlinx.coroutines.flow.StateFlowKt and FlowKt under the name the shrunk code uses
package d3;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class s_2 {

    private s_2() {
    }

    /** MutableStateFlow(value). */
    public static MutableStateFlow b(Object value) {
        // Each call gives a new flow whose current value starts as `value`.
        return StateFlowKt.MutableStateFlow(value);
    }

    /** flow.first(predicate). */
    public static Object f(Flow flow, Function2 predicate, Continuation continuation) {
        // Suspends until the flow emits a value the predicate accepts, returns that value and
        // stops collecting; a flow that ends first throws NoSuchElementException.
        return FlowKt.first(flow, predicate, continuation);
    }
}
