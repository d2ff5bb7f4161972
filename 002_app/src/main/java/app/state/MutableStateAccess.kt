// androidx.compose.runtime.MutableState's value under the accessor names the shrunk Kotlin code calls
package app.state

fun <T> androidx.compose.runtime.MutableState<T>.getValue(): T = value

fun <T> androidx.compose.runtime.MutableState<T>.setValue(value: T) {
    this.value = value
}
