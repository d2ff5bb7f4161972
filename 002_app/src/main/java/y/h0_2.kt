// androidx.compose.foundation.ScrollState under the name the shrunk code uses, as its scroll lambda reads it
// (a = its value, d = its max value, e = the sub-pixel accumulator); the library keeps these private and
// makes the state's lambda itself, so this names the members read
package y

interface h0_2 {
    val a: d0.f0_2
    val d: d0.f0_2
    var e: Float
}
