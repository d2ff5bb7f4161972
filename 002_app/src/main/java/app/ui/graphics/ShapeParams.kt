// androidx.compose.ui.graphics.ReusableGraphicsLayerScope (its shape, size, layout direction, density and outline) under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.graphics

interface ShapeParams {
    val producer: Producer
    val size: Long
    val direction: Any
    val density: Any
    var output: Any?

    interface Producer {
        fun produce(size: Long, direction: Any, density: Any): Any?
    }
}
