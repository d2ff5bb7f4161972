/*
 * Kotlin Function5 type whose invoke takes five Object arguments and returns Object.
 */
package P2;

public interface QuinaryFunction extends kotlin.jvm.functions.Function5 {
    Object invoke(Object p0, Object p1, Object p2, Object p3, Object p4);
}
