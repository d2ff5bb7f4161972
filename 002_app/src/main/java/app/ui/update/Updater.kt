// A Compose node that updates itself under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.update

interface Updater {
    fun update()
}
