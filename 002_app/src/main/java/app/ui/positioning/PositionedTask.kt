// androidx.compose.ui's on-positioned dispatch under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.positioning

interface PositionedTask {
    var scheduled: Any?

    fun run()
}
