// androidx.compose.runtime.saveable's SaveableStateHolderImpl (private to the library) under the name the shrunk
// code uses: made from its saved states (e), with g its parent registry; b = SaveableStateRegistry.canBeSaved
package m0

import androidx.compose.runtime.saveable.SaveableStateRegistry

class d_2(@JvmField val e: MutableMap<Any?, Any?>) {
    @JvmField var g: SaveableStateRegistry? = null
}

fun SaveableStateRegistry.b(value: Any?): Boolean = canBeSaved(value!!)
