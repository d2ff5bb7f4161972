package t

import androidx.collection.MutableOrderedScatterSet

// androidx.collection.MutableOrderedSetWrapper (MutableOrderedScatterSet.asMutableSet()) under the
// name the shrunk code uses: f is the set it wraps.
interface C_2 : MutableSet<Any?> {
    val f: MutableOrderedScatterSet<Any?>
}
