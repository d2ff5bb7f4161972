// androidx.compose.ui.text.input.TextInputServiceAndroid (its view) under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.input

interface InputHost {
    val view: android.view.View
}
