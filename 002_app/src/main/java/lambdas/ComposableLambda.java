package lambdas;

// androidx.compose.runtime.internal.ComposableLambda under the name the shrunk code uses; l0.c_2 hands on
public interface ComposableLambda extends kotlin.jvm.functions.Function2 {
    /** rememberComposableLambda (l0.h_2.d) under the name the item renderers call it by. */
    static ComposableLambdaImpl create(int key, Object block, androidx.compose.runtime.Composer composer) {
        return l0.h_2.d(key, block, composer);
    }
}
