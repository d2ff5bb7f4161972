// kotlin.coroutines.jvm.internal.ContinuationImpl under the name the shrunk code uses
package I2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class SuspendStateMachine extends ContinuationImpl {

    public SuspendStateMachine(Continuation completion) {
        super(completion);
    }
}
