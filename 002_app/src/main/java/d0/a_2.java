package d0;

// androidx.compose.runtime.Anchor under the name the shrunk code uses; only the runtime's own merged code names it
public final class a_2 {
    private a_2() {
    }
}
