package app.badge;

import java.util.ArrayList;
import java.util.List;

/**
 * A profile banner's pixel scene, the lists BadgeDrawLambda draws in this order: stars (position and
 * alpha), the moon's cells, the back buildings, the stairs, the light beams, the front buildings, the
 * towers and the lit windows. Rectangles are a position and a size; a Triple's flag marks a top band.
 */
public final class BadgeScene {
    public final ArrayList halos;
    public final List glows;
    public final ArrayList frameRects;
    public final ArrayList strokes;
    public final ArrayList fadedRects;
    public final ArrayList outlineStrokes;
    public final ArrayList highlightStrokes;
    public final ArrayList dots;

    public BadgeScene(ArrayList halos, List glows, ArrayList frameRects, ArrayList strokes, ArrayList fadedRects, ArrayList outlineStrokes, ArrayList highlightStrokes, ArrayList dots) {
        this.halos = halos;
        this.glows = glows;
        this.frameRects = frameRects;
        this.strokes = strokes;
        this.fadedRects = fadedRects;
        this.outlineStrokes = outlineStrokes;
        this.highlightStrokes = highlightStrokes;
        this.dots = dots;
    }
}
