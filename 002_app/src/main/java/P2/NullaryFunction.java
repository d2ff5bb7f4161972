package P2;

/** Represents a function that accepts no arguments and produces a result. */
public interface NullaryFunction extends kotlin.jvm.functions.Function0 {
    /**
     * Takes no arguments and returns its result as an untyped Object.
     */
    Object invoke();
}
