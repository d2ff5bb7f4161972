package d0;

import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.jvm.functions.Function2;

// androidx.compose.runtime.ScopeUpdateScope (RecomposeScopeImpl) under the name the shrunk code uses: the bottom of
// the scope chain; the real scope restarts with the block the code writes to d (or block), read when it restarts
public final class s0_2 extends compose.runtime.RecomposeScopeImpl {
    public Object d;

    public final ScopeUpdateScope real;

    public s0_2(ScopeUpdateScope real) {
        this.real = real;
        real.updateScope((composer, changed) -> {
            Object restart = d != null ? d : block;
            if (restart != null) {
                ((Function2) restart).invoke(AliasComposer.of((androidx.compose.runtime.Composer) composer), changed);
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public void updateScope(Function2 block) {
        real.updateScope(block);
    }

    /** release() of the runtime's own scope, which only the runtime's merged slot code calls. */
    public void d() {
        throw new UnsupportedOperationException("RecomposeScopeImpl.release");
    }
}
