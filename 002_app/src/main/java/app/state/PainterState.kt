// androidx.compose.runtime.MutableState (of an ImageBitmap, w0.f_2) under the name the shrunk code uses
package app.state

typealias PainterState = androidx.compose.runtime.MutableState<w0.f_2?>
