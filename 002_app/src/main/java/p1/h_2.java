// androidx.concurrent.futures.AbstractResolvableFuture under the name the shrunk code uses; the code names
// it only as a parameter type, and that library is not on the compile class path
package p1;

public abstract class h_2 {
}
