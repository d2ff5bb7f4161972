package app.ui3;

import unit.Density;
import app.units.LayoutDirection;
import font.FontResolver;
import textlayout.TextStyleSpec;

/**
 * A plain mutable holder. Nothing here keeps its fields consistent with each other.
 */
public final class SavedLayoutState {
    public TextStyleSpec shape;
    public FontResolver fontFamilyResolver;
    public LayoutDirection layoutDirection;
    public Density density;
    public Object state;
    public long lastSize;
}
