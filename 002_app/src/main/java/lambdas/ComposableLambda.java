package lambdas;

// androidx.compose.runtime.internal.ComposableLambda under the name the shrunk code uses; l0.c_2 hands on
public interface ComposableLambda extends kotlin.jvm.functions.Function2 {
}
