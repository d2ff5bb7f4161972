/*
 * Kotlin Function3 type whose invoke takes three Object arguments and returns Object.
 */
package P2;

public interface TernaryFunction extends kotlin.jvm.functions.Function3 {
  Object invoke(Object p0, Object p1, Object p2);
}
