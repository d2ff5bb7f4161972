// androidx.concurrent.futures.AbstractResolvableFuture under the name the shrunk code uses
package p1;

import androidx.concurrent.futures.AbstractResolvableFuture;

public abstract class h_2<V> extends AbstractResolvableFuture<V> {
}
