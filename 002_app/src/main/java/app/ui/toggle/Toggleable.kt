// A node that is switched on under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.toggle

interface Toggleable {
    fun setEnabled(enabled: Boolean)
}
