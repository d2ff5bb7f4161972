// kotlinx.coroutines.BuildersKt (withContext) under the name the shrunk code uses
package app.concurrent;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

public final class CoroutineRunner {

    private CoroutineRunner() {
    }

    /**
     * Runs block in the given context and suspends the caller until it finishes; from Java the
     * result is either the block's value or the coroutine-suspended marker, with continuation
     * resumed later.
     */
    public static Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }
}
