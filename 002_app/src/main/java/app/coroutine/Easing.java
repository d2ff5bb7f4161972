// androidx.compose.animation.core.Easing under the name the shrunk code uses
package app.coroutine;

public interface Easing extends androidx.compose.animation.core.Easing {
}
