// kotlinx.coroutines.Job under the name the shrunk code uses
package a3

typealias s0_2 = kotlinx.coroutines.Job
