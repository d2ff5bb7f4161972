// kotlinx.coroutines.flow.Flow under the name the shrunk code uses (c = collect: see z_2.kt)
package d3

typealias d_2 = kotlinx.coroutines.flow.Flow<Any?>
