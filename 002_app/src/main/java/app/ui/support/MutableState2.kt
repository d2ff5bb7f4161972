// androidx.compose.runtime.MutableState under the name the shrunk Kotlin code uses, with its type argument
package app.ui.support

typealias MutableState2<T> = androidx.compose.runtime.MutableState<T>
