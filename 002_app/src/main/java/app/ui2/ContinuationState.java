/*
 * Carries state between calls of StateMachine.execute: q stores the value it is resumed with,
 * marks state as resumed and re-enters execute with this same object.
 */
package app.ui2;

import I2.c_2;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ContinuationState extends c_2 {
    public Object result;
    public int state;
    public final StateMachine owner;
    public kotlin.jvm.internal.Ref.ObjectRef context;

    public ContinuationState(StateMachine owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object q(Object result) {
        this.result = result;
        // старший бит — признак возобновления
        this.state |= 0x80000000;
        return this.owner.execute(this);
    }
}
