package l0;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.TypeIntrinsics;

import d0.AliasComposer;

// the block of androidx.compose.runtime.internal.ComposableLambdaImpl: the code's lambda, called with the composer
// under the names the code uses (the real runtime calls it with its own composer)
public final class a_2 implements Function2, Function3, Function4, Function5, Function6, Function7, FunctionBase {
    public final Object block;

    public a_2(Object block) {
        this.block = block;
    }

    /** The arity of the code's lambda, which is the one the runtime casts this block to. */
    @Override
    public int getArity() {
        return TypeIntrinsics.getFunctionArity(block);
    }

    private static Object composer(Object composer) {
        return AliasComposer.of((androidx.compose.runtime.Composer) composer);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return ((Function2) block).invoke(composer(composer), changed);
    }

    @Override
    public Object invoke(Object p1, Object composer, Object changed) {
        return ((Function3) block).invoke(p1, composer(composer), changed);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object composer, Object changed) {
        return ((Function4) block).invoke(p1, p2, composer(composer), changed);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object composer, Object changed) {
        return ((Function5) block).invoke(p1, p2, p3, composer(composer), changed);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object p4, Object composer, Object changed) {
        return ((Function6) block).invoke(p1, p2, p3, p4, composer(composer), changed);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object composer, Object changed) {
        return ((Function7) block).invoke(p1, p2, p3, p4, p5, composer(composer), changed);
    }
}
