// DragEvent.DragCancelled (internal to androidx.compose.foundation.gestures) under the name the shrunk code uses
package A

object u_2 {
    @JvmField val a: u_2 = this
}
