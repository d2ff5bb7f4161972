// androidx.compose.foundation.gestures.ScrollableContainerNode under the name the shrunk code uses (s = enabled);
// the library keeps the class internal and makes it itself, so this names the member read
package A

interface A0_2 {
    val s: Boolean
}
