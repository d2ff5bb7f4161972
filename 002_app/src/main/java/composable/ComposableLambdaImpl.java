package composable;

// androidx.compose.runtime.internal.ComposableLambdaImpl under the name the shrunk code uses; l0.c_2 hands on
public final class ComposableLambdaImpl extends l0.c_2 {
    public ComposableLambdaImpl(int key, Object block, boolean tracked) {
        super(key, block, tracked);
    }

    public ComposableLambdaImpl(androidx.compose.runtime.internal.ComposableLambda real) {
        super(real);
    }
}
