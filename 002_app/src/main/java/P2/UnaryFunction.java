package P2;

/** Represents a function that accepts one argument and produces a result. */
public interface UnaryFunction extends kotlin.jvm.functions.Function1 {
    /**
     * Takes exactly one argument; both the argument and result are untyped Objects.
     */
    Object invoke(Object p0);
}
