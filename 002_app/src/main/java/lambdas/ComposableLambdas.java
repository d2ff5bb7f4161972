/*
 * Three static entry points that do the same thing: each remembers a tracked composable lambda
 * under the given key in the current composition, wraps the block in l0.a_2, and boxes the
 * library's result in a ComposableLambdaImpl. A caller can use any of the three names and gets the
 * same kind of value.
 */
package lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// androidx.compose.runtime.internal.ComposableLambdaKt under the name the shrunk code uses
public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    /** rememberComposableLambda(key, tracked = true, block). */
    public static lambdas.ComposableLambdaImpl composableLambda(int key, Object block, Composer composer) {
        // The trailing 0 is the changed mask handed to rememberComposableLambda. The two methods
        // below make the identical call, so a change here belongs in all three.
        return new lambdas.ComposableLambdaImpl(ComposableLambdaKt.rememberComposableLambda(key, true, new l0.a_2(block), composer, 0));
    }

    /** rememberComposableLambda(key, tracked = true, block). */
    public static lambdas.ComposableLambdaImpl remember(int key, Object block, Composer composer) {
        return new lambdas.ComposableLambdaImpl(ComposableLambdaKt.rememberComposableLambda(key, true, new l0.a_2(block), composer, 0));
    }

    /** rememberComposableLambda(key, tracked = true, block). */
    public static lambdas.ComposableLambdaImpl rememberComposable(int key, Object block, Composer composer) {
        return new lambdas.ComposableLambdaImpl(ComposableLambdaKt.rememberComposableLambda(key, true, new l0.a_2(block), composer, 0));
    }
}
