package t

import androidx.collection.MutableScatterSet

// androidx.collection.MutableSetWrapper (MutableScatterSet.asMutableSet()) under the name the shrunk
// code uses: f is the set it wraps.
interface G_2 : MutableSet<Any?> {
    val f: MutableScatterSet<Any?>
}
