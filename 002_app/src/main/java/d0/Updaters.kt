@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("Updaters")

package d0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

// androidx.compose.runtime.Updater.set, which Java cannot reach (an inline function of an inline class)
@Suppress("UNCHECKED_CAST")
fun set(composer: Composer, value: Any?, setter: Any) {
    Updater<Any?>(composer).set(value, setter as Any?.(Any?) -> Unit)
}
