/*
 * Array-backed binary heap of Q_2 nodes ordered by compareTo, with the smallest at index 0. Each
 * node's f field mirrors its array slot and is set to -1 once the node is removed, so removeAt can
 * take that index directly. The element count lives in a volatile int reached through
 * SIZE_UPDATER. Entries move only through swap, which keeps f in step.
 */
package app.coroutine2;

import a3.Q_2;
import a3.S_2;
import Q2.Intrinsics;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class TaskHeap {
    public static final AtomicIntegerFieldUpdater SIZE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(TaskHeap.class, "_size$volatile");
    private volatile int _size$volatile;
    public Q_2[] heap;

    public final void add(Q_2 node) {
        node.c((S_2) this);
        Q_2[] nodes = this.heap;
        if (nodes == null) {
            nodes = new Q_2[4];
            this.heap = nodes;
        } else if (TaskHeap.SIZE_UPDATER.get(this) >= nodes.length) {
            Object[] copy = Arrays.copyOf(nodes, TaskHeap.SIZE_UPDATER.get(this) * 2);
            nodes = (Q_2[]) copy;
            this.heap = nodes;
        }
        // The new node goes into the slot at the old size, then siftUp restores order from there.
        int index = TaskHeap.SIZE_UPDATER.get(this);
        TaskHeap.SIZE_UPDATER.set(this, index + 1);
        nodes[index] = node;
        node.f = index;
        siftUp(index);
    }

    public final Q_2 removeAt(int i) {
        Q_2[] nodes = this.heap;
        Intrinsics.b(nodes);
        // Size drops first, so it now indexes the last entry, which is swapped into slot i.
        TaskHeap.SIZE_UPDATER.set(this, TaskHeap.SIZE_UPDATER.get(this) - 1);
        if (i < TaskHeap.SIZE_UPDATER.get(this)) {
            swap(i, TaskHeap.SIZE_UPDATER.get(this));
            int parent = (i - 1) / 2;
            // The parent of i is (i - 1) / 2, so 5 gives 2. A moved entry smaller than its parent
            // goes up; otherwise it sinks toward the smaller child.
            if (i <= 0 || nodes[i].compareTo(nodes[parent]) >= 0) {
                while (true) {
                    int child = (2 * i) + 1;
                    if (child >= TaskHeap.SIZE_UPDATER.get(this)) {
                        break;
                    }
                    Q_2[] current = this.heap;
                    Intrinsics.b(current);
                    int right = child + 1;
                    if (right < TaskHeap.SIZE_UPDATER.get(this) && current[right].compareTo(current[child]) < 0) {
                        child = right;
                    }
                    // Sinking stops once the entry is not greater than its smaller child.
                    if (current[i].compareTo(current[child]) <= 0) {
                        break;
                    }
                    swap(i, child);
                    i = child;
                }
            } else {
                swap(i, parent);
                siftUp(parent);
            }
        }
        // After the swaps the removed node sits in the old last slot. It is detached with c(null),
        // marked -1, and its slot is cleared.
        Q_2 removed = nodes[TaskHeap.SIZE_UPDATER.get(this)];
        Intrinsics.b(removed);
        removed.c(null);
        removed.f = -1;
        nodes[TaskHeap.SIZE_UPDATER.get(this)] = null;
        return removed;
    }

    public final void siftUp(int i) {
        while (i > 0) {
            Q_2[] nodes = this.heap;
            Intrinsics.b(nodes);
            int parent = (i - 1) / 2;
            Comparable parentNode = (Comparable) nodes[parent];
            Intrinsics.b(parentNode);
            Intrinsics.b(nodes[i]);
            if (parentNode.compareTo(nodes[i]) <= 0) {
                return;
            }
            swap(i, parent);
            i = parent;
        }
    }

    public final void swap(int i, int j) {
        Q_2[] nodes = this.heap;
        Intrinsics.b(nodes);
        Q_2 second = nodes[j];
        Intrinsics.b(second);
        Q_2 first = nodes[i];
        Intrinsics.b(first);
        nodes[i] = second;
        nodes[j] = first;
        second.f = i;
        first.f = j;
    }
}
