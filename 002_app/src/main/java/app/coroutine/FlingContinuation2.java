/*
 * Carries FlingMotion.performFling's suspended state between resumptions: q stores the resumed
 * value in result, sets the sign bit of label and calls performFling again with this object as its
 * continuation.
 */
package app.coroutine;

public final class FlingContinuation2 extends I2.c_2 {
    public Density sink;
    public kotlin.jvm.internal.Ref.FloatRef handler;
    public float delta;
    public Object result;
    public int label;
    public final FlingMotion owner;

    public FlingContinuation2(FlingMotion flingMotion, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = flingMotion;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FlingMotion.performFling(owner, null, null, 0.0f, 0.0f, this);
    }
}
