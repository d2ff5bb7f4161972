@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package f0

import androidx.compose.runtime.collection.MutableVector

// androidx.compose.runtime.collection.MutableVector under the name the shrunk code uses; e_2(content)
// is the vector over that array with no elements yet, as mutableVectorOf builds it.
typealias e_2<T> = MutableVector<T>

fun <T> e_2(content: Array<T?>): MutableVector<T> = MutableVector(content, 0)
