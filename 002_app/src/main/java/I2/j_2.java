// kotlin.coroutines.jvm.internal.SuspendLambda under the name the shrunk code uses (g = invoke, m = create, q = invokeSuspend)
package I2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Subclasses supply only g, m and q, because the final invoke, create and invokeSuspend forward to
 * them unchanged. A lambda's own logic therefore lives in those three methods.
 */
public abstract class j_2 extends SuspendLambda implements Function2<Object, Object, Object> {

    public j_2(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Object g(Object receiver, Object completion);

    public abstract Continuation m(Continuation completion, Object value);

    public abstract Object q(Object result);

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return g(receiver, completion);
    }

    /**
     * m takes the completion first and the value second, the reverse of create's parameter order.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return m(completion, value);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return q(result);
    }
}
