// kotlinx.coroutines.flow.Flow's collect under the name the shrunk code uses
package d3;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class r {

    private r() {
    }

    /** flow.collect(collector). */
    public static Object i(Flow flow, FlowCollector collector, Continuation continuation) {
        return flow.collect(collector, continuation);
    }
}
