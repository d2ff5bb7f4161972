// the library class whose suspend function ContinuationState resumes, under the name the shrunk code uses:
// the one member the code calls (execute = that suspend function, given its continuation)
package app.ui2;

import kotlin.coroutines.Continuation;

public interface StateMachine {
    Object execute(Continuation continuation);
}
