package P2;

/** Represents a function that accepts two arguments and produces a result. */
public interface BinaryFunction extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Takes exactly two arguments, passed in order; the result is an untyped Object.
     */
    Object invoke(Object p0, Object p1);
}
