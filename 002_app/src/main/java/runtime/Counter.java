package runtime;

// androidx.compose.runtime.MutableIntState (mutableIntStateOf) under the name the shrunk code uses; d0.f0_2 hands on
public final class Counter extends d0.f0_2 {
    public Counter(int value) {
        super(value);
    }
}
