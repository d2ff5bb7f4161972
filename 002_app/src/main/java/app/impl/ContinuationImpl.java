// kotlin.coroutines.jvm.internal.SuspendLambda under the name the shrunk code uses (create takes the completion first)
package app.impl;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public abstract class ContinuationImpl extends SuspendLambda implements Function2<Object, Object, Object> {

    public ContinuationImpl(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Continuation create(Continuation completion, Object value);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }
}
