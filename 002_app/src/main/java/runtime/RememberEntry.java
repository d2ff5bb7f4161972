package runtime;

// androidx.compose.runtime.RememberObserver under the name the shrunk code uses; only the runtime's own merged code names it
public interface RememberEntry extends androidx.compose.runtime.RememberObserver {
}
