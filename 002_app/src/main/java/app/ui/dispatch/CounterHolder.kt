// A library holder whose counter moves on while it still holds the expected count under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.dispatch

interface CounterHolder {
    val expectedCount: Int
    val counter: Counter

    interface Counter {
        fun count(): Int
        fun setCount(count: Int)
    }
}
