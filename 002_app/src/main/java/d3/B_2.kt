// kotlinx.coroutines.flow.MutableStateFlow under the name the shrunk code uses
package d3

typealias B_2 = kotlinx.coroutines.flow.MutableStateFlow<Any?>
