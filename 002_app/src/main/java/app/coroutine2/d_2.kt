// kotlinx.coroutines.CoroutineScope under the name the shrunk code uses
package app.coroutine2

typealias d_2 = kotlinx.coroutines.CoroutineScope
