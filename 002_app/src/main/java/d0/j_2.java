package d0;

// androidx.compose.runtime.ComposeNodeLifecycleCallback under the name the shrunk code uses; only the runtime's own merged code names it
public interface j_2 extends androidx.compose.runtime.ComposeNodeLifecycleCallback {
}
