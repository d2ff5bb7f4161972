package composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// androidx.compose.runtime.internal.ComposableLambdaKt under the name the shrunk code uses
public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    /** rememberComposableLambda(key, tracked = true, block). */
    public static composable.ComposableLambdaImpl remember(int key, Object block, Composer composer) {
        return new composable.ComposableLambdaImpl(ComposableLambdaKt.rememberComposableLambda(key, true, new l0.a_2(block), composer, 0));
    }
}
