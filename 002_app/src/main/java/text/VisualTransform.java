// androidx.compose.ui.text.input.VisualTransformation under the name the shrunk code uses
package text;

import androidx.compose.ui.text.input.VisualTransformation;

public interface VisualTransform extends VisualTransformation {
}
