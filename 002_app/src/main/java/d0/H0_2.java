package d0;

// androidx.compose.runtime.SlotWriter under the name the shrunk code uses; only the runtime's own merged code names it
public final class H0_2 {
    public int t_3;

    private H0_2() {
    }

    public int c(a_2 anchor) {
        throw new UnsupportedOperationException("SlotWriter.anchorIndex");
    }

    public void a(int amount) {
        throw new UnsupportedOperationException("SlotWriter.advanceBy");
    }
}
