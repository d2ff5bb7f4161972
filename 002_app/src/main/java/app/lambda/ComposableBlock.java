package app.lambda;

// androidx.compose.runtime.internal.ComposableLambdaImpl under the name the shrunk code uses; l0.c_2 hands on
public final class ComposableBlock extends l0.c_2 {
    public ComposableBlock(int key, Object block, boolean tracked) {
        super(key, block, tracked);
    }

    public ComposableBlock(androidx.compose.runtime.internal.ComposableLambda real) {
        super(real);
    }
}
