// androidx.compose.animation.core.Easing under the name the shrunk code uses
package app.grid;

import androidx.compose.animation.core.Easing;

public interface Constraints extends Easing {
}
