// androidx.concurrent.futures.AbstractResolvableFuture.Waiter (package-private there) under the name the
// shrunk code uses; the code names it only as a parameter type
package p1;

public final class g_2 {
}
