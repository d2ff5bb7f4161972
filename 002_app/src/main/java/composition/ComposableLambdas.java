package composition;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// androidx.compose.runtime.internal.ComposableLambdaKt under the name the shrunk code uses
public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    /** rememberComposableLambda(key, tracked = true, block). */
    public static l0.c_2 rememberLambda(int key, Object block, Composer composer) {
        return new l0.c_2(ComposableLambdaKt.rememberComposableLambda(key, true, new l0.a_2(block), composer, 0));
    }
}
