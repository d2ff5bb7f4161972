/*
 * Carries FloatAnimator.animateToZero's suspended state between resumptions: q records the resumed
 * value in result, sets the sign bit of label and calls animateToZero again with this object.
 */
package app.coroutine;

public final class SuspendContinuation extends I2.c_2 {
    public P2.a_2 handler;
    public kotlin.Function sink;
    public float delta;
    public Object result;
    public int label;
    public final FloatAnimator owner;

    public SuspendContinuation(FloatAnimator floatAnimator, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = floatAnimator;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.animateToZero(null, null, this);
    }
}
