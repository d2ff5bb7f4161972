@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.relocation

import androidx.compose.runtime.collection.MutableVector

// MutableVector's members under the names this package's decompiled code reads (e = content,
// g = size, b = add, j = remove), beside that code so that it reads them without an import.

val <T> MutableVector<T>.e: Array<T?>
    get() = this.content

val <T> MutableVector<T>.g: Int
    get() = size

fun <T> MutableVector<T>.b(element: T): Boolean = add(element)

fun <T> MutableVector<T>.j(element: T): Boolean = remove(element)
