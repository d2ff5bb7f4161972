// androidx.compose.runtime.snapshots.SnapshotStateObserver under the name the shrunk code uses (c = observeReads,
// d = start, e = stop); g is the lock its read observer holds, and i its current scope map, which the library
// keeps private to its own read observer: ScopeMap names the members the shrunk code reads of it
package n0

import androidx.compose.runtime.snapshots.SnapshotStateObserver

class u_2(onChangedExecutor: (() -> Unit) -> Unit) {
    @JvmField val observer = SnapshotStateObserver(onChangedExecutor)

    @JvmField val g: Any = observer

    val i: ScopeMap?
        get() = null

    fun c(scope: Any, onValueChangedForScope: (Any) -> Unit, block: () -> Unit) =
        observer.observeReads(scope, onValueChangedForScope, block)

    fun d() = observer.start()

    fun e() = observer.stop()

    interface ScopeMap {
        val b: Any?
        val d: Int
        var c: t.y_2?
        val f: Values
        fun c(value: Any?, token: Int, scope: Any, reads: t.y_2)
    }

    interface Values {
        fun m(key: Any, value: Any)
    }
}
