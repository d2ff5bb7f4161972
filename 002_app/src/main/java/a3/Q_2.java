// kotlinx.coroutines.internal.ThreadSafeHeapNode under the name the shrunk code uses: f is the node's index, c sets its heap
package a3;

import kotlinx.coroutines.internal.ThreadSafeHeapNode;

public abstract class Q_2 implements ThreadSafeHeapNode, Comparable {
    public int f = -1;

    public abstract void c(S_2 heap);

    @Override
    public int getIndex() {
        return f;
    }

    @Override
    public void setIndex(int index) {
        f = index;
    }
}
