// kotlinx.coroutines.channels.ReceiveChannel under the name the shrunk code uses (q = receive: see c_2.kt)
package c3

typealias g_2 = kotlinx.coroutines.channels.ReceiveChannel<Any?>
