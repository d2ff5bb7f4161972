// androidx.compose.ui.unit.Density as the code converts with it under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.unit

interface Dimensions {
    fun convert(value: Int): Any
}
