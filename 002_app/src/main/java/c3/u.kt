// kotlinx.coroutines.channels.SendChannel.trySend under the name the shrunk code uses
package c3

import kotlinx.coroutines.channels.SendChannel

fun SendChannel<Any?>.u(element: Any?) {
    trySend(element)
}
