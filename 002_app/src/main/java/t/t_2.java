package t;

// androidx.collection.MutableIntObjectMap under the name the shrunk code uses; only the runtime's own merged code names it
public final class t_2 {
    private t_2() {
    }
}
