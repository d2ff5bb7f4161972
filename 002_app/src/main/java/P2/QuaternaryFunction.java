/*
 * Kotlin Function4 type whose invoke takes four Object arguments and returns Object.
 */
package P2;

public interface QuaternaryFunction extends kotlin.jvm.functions.Function4 {
    Object invoke(Object p0, Object p1, Object p2, Object p3);
}
