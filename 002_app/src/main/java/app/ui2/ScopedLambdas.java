package app.ui2;

// androidx.compose.runtime.internal.ComposableLambdaKt under another name the shrunk code uses; l0.h_2 hands on
public final class ScopedLambdas {
    private ScopedLambdas() {
    }

    /** rememberComposableLambda(key, tracked = true, block). */
    public static lambdas.ComposableLambdaImpl remember(int key, Object block, androidx.compose.runtime.Composer composer) {
        return l0.h_2.d(key, block, composer);
    }
}
