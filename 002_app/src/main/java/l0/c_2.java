/*
 * Wraps a runtime ComposableLambda and exposes it both as Kotlin function types of two to seven
 * parameters and under the short names g, c and e that the shrunk code calls. The key-and-block
 * constructor builds the runtime instance around an a_2 block, whose calls pass the composer
 * through AliasComposer, while the other constructor adopts an existing instance. Every invoke
 * casts the wrapped lambda to the function type of the same arity and hands its arguments on in
 * order.
 */
package l0;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;

// androidx.compose.runtime.internal.ComposableLambdaImpl under the name the shrunk code uses; hands on to the real one
public class c_2 implements Function2, Function3, Function4, Function5, Function6, Function7,
        lambdas.ComposableLambda, app.lambda.ComposableSlot, app.ui2.ScopedLambda {
    /**
     * Each call on this wrapper goes to this one runtime instance, and equality and hashing are
     * decided by it.
     */
    public final ComposableLambda real;

    public c_2(int key, Object block, boolean tracked) {
        this(ComposableLambdaKt.composableLambdaInstance(key, tracked, new a_2(block)));
    }

    public c_2(ComposableLambda real) {
        this.real = real;
    }

    /**
     * g, c and e take changed as an int, which is boxed on the way to the runtime lambda, and they
     * match invoke with two, three and five arguments.
     */
    public final Object g(Object composer, int changed) {
        return ((Function2) real).invoke(composer, changed);
    }

    public final Object c(Object p1, Object composer, int changed) {
        return ((Function3) real).invoke(p1, composer, changed);
    }

    public final Object e(Object p1, Object p2, Object p3, Object composer, int changed) {
        return ((Function5) real).invoke(p1, p2, p3, composer, changed);
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return ((Function2) real).invoke(composer, changed);
    }

    @Override
    public final Object invoke(Object p1, Object composer, Object changed) {
        return ((Function3) real).invoke(p1, composer, changed);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object composer, Object changed) {
        return ((Function4) real).invoke(p1, p2, composer, changed);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object composer, Object changed) {
        return ((Function5) real).invoke(p1, p2, p3, composer, changed);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object composer, Object changed) {
        return ((Function6) real).invoke(p1, p2, p3, p4, composer, changed);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object composer, Object changed) {
        return ((Function7) real).invoke(p1, p2, p3, p4, p5, composer, changed);
    }

    @Override
    public boolean equals(Object other) {
        // Two wrappers are equal only when they hold the very same runtime lambda, not merely an
        // equal one.
        return other instanceof c_2 && ((c_2) other).real == real;
    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }
}
