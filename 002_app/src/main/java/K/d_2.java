// kotlin.jvm.functions.Function0 (a bring-into-view request's currentBounds) under the name the shrunk code uses
package K;

public interface d_2 extends P2.a_2 {
}
