package Q;

import I0.SuspendScope;

import I2.SuspendStateMachine;

import z1.ResultUtils;

/**
 * Continuation for one suspend call. The label field holds its resume state.
 */
public final class SuspendContinuation extends SuspendStateMachine {
    public SuspendScope scope;
    public Object result;
    public int label;

    public SuspendContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is kept here and read when resolve re-enters with this continuation.
        this.result = obj;
        // flag the call as resumed so the callee continues from its stored state
        this.label |= Integer.MIN_VALUE;
        return ResultUtils.resolve(null, this);
    }
}
