package e0;

// androidx.compose.runtime.SlotWriter under the name the shrunk code uses; only the runtime's own merged code names it
public final class b_2 {
    public a_2 b;
    public boolean e;

    private b_2() {
    }
}
