// androidx.compose.animation.core.AnimationSpec under the name the shrunk code uses
package app.sizing;

public interface SizeSource extends androidx.compose.animation.core.AnimationSpec {
}
