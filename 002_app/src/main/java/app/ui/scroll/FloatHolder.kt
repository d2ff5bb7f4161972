// A scroll value read through its source under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.scroll

interface FloatHolder {
    val source: Source

    interface Source {
        fun current(): Any
    }
}
