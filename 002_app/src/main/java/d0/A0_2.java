package d0;

// androidx.compose.runtime.RememberObserverHolder under the name the shrunk code uses; only the runtime's own merged code names it
public final class A0_2 {
    public Object a;

    private A0_2() {
    }
}
