package app.ui2;

// androidx.compose.runtime.internal.ComposableLambda under another name the shrunk code uses; l0.c_2 is one
public interface ScopedLambda {
}
