// kotlin.coroutines.jvm.internal.RestrictedSuspendLambda of arity 2 under the name the shrunk code uses (g = invoke, m = create, q = invokeSuspend)
package I2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda;
import kotlin.jvm.functions.Function2;

public abstract class i_2 extends RestrictedSuspendLambda implements Function2<Object, Object, Object> {

    public i_2(Continuation completion) {
        super(2, completion);
    }

    public abstract Object g(Object receiver, Object completion);

    public abstract Continuation m(Continuation completion, Object value);

    public abstract Object q(Object result);

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return g(receiver, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return m(completion, value);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return q(result);
    }
}
