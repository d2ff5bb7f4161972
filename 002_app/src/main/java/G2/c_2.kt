// kotlin.coroutines.Continuation under the name the shrunk code uses (the Kotlin files; the Java files name the real type)
package G2

typealias c_2 = kotlin.coroutines.Continuation<Any?>
