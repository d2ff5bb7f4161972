package app.launcher2;

/**
 * Continuation of the suspending {@link Manager#runSuspend} call.
 */
public final class SuspendContinuation
extends I2.c_2 {
    public Object result;
    public int label;
    public final Manager manager;

    public SuspendContinuation(Manager manager, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.manager = manager;
    }

    // Stores the result, marks the continuation as resumed and re-enters the suspending call.
    @Override
    public final Object q(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit and keeps the low bits: label 2 becomes
        // 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.manager.runSuspend(false, this);
    }
}
