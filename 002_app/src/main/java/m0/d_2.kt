// androidx.compose.runtime.saveable's SaveableStateHolderImpl under the name the shrunk code uses (g = its
// parent registry); the library keeps the class private and makes it itself, so this names the member read;
// b = SaveableStateRegistry.canBeSaved
package m0

import androidx.compose.runtime.saveable.SaveableStateRegistry

interface d_2 {
    val g: SaveableStateRegistry?
}

fun SaveableStateRegistry.b(value: Any?): Boolean = canBeSaved(value!!)
