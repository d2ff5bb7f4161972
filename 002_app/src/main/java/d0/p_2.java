package d0;

// androidx.compose.runtime.ReusableRememberObserver under the name the shrunk code uses; only the runtime's own merged code names it
public interface p_2 extends androidx.compose.runtime.RememberObserver {
}
