package d0;

// androidx.compose.runtime.Composer's unused argument type under the name the shrunk code uses; only the runtime's own merged code names it
public final class Z_2 {
    private Z_2() {
    }
}
