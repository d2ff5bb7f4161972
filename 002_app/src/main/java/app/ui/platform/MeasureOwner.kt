// A Compose UI measure owner under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.platform

interface MeasureOwner {
    fun measure(): Any?
}
