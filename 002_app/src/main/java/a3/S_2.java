// the heap a kotlinx.coroutines.internal.ThreadSafeHeapNode belongs to, under the name the shrunk code uses
package a3;

public interface S_2 {
}
