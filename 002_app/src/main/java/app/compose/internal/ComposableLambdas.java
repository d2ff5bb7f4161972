package app.compose.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// androidx.compose.runtime.internal.ComposableLambdaKt under the name the shrunk code uses
public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    /** rememberComposableLambda(key, tracked = true, block). */
    public static app.compose.internal.ComposableLambdaImpl rememberComposableLambda(int key, Object block, Composer composer) {
        return new app.compose.internal.ComposableLambdaImpl(ComposableLambdaKt.rememberComposableLambda(key, true, new l0.a_2(block), composer, 0));
    }
}
