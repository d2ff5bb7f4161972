package l0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// androidx.compose.runtime.internal.ComposableLambdaKt under the name the shrunk code uses
public final class h_2 {
    private h_2() {
    }

    /** rememberComposableLambda(key, tracked = true, block). */
    public static lambdas.ComposableLambdaImpl d(int key, Object block, Composer composer) {
        return new lambdas.ComposableLambdaImpl(ComposableLambdaKt.rememberComposableLambda(key, true, new a_2(block), composer, 0));
    }
}
