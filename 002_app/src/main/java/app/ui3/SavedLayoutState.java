/*
 * Mutable holder for a text style, font resolver, layout direction, density, a state object and
 * lastSize, with no logic of its own.
 */
package app.ui3;

import androidx.compose.ui.unit.Density;
import app.units.LayoutDirection;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.TextStyle;

public final class SavedLayoutState {
    public TextStyle shape;
    public FontFamily.Resolver fontFamilyResolver;
    public LayoutDirection layoutDirection;
    public Density density;
    public Object state;
    public long lastSize;
}
