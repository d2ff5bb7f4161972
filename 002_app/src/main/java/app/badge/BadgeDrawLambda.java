/*
 * Paints a badge scene from its layers, or forwards an animation step, depending on kind. For kind
 * 0, h() receives the draw scope and paints in a fixed order: the first brush, halos, glows, frame
 * rectangles, strokes, faded rectangles, the outline brush, outline strokes, highlight strokes and
 * dots. Positions and sizes come from BadgeScene and colours from ColorPalette, while strokeWidth
 * sets the size of halos, glows and dots. For kind 1, h() receives a Long and passes it on with
 * the stored objects to w.d_2.k. The Object fields hold different types per kind and are cast back
 * in h().
 */
package app.badge;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One class, two callbacks picked by kind. Kind 0 comes from the constructor taking BadgeScene
 * and ColorPalette, kind 1 from the one taking kotlin.jvm.internal.Ref.ObjectRef; no other kind is ever set.
 */
public final class BadgeDrawLambda implements P2.c_2 {

    public final int kind;
    /**
     * Kind 0 keeps the first Brush here; kind 1 keeps the ObjectRef whose element is cast to
     * AnimationScope in h().
     */
    public final Object brush;
    public final float strokeWidth;
    public final Object outlineBrush;
    public final Object layers;
    public final Object palette;

    /**
     * Kind 1 stores selectionStart as strokeWidth, dragState as outlineBrush, dragConfig as layers
     * and selectionEnd as palette, and h() reads them back from those fields.
     */
    public BadgeDrawLambda(kotlin.jvm.internal.Ref.ObjectRef nodeRef, float selectionStart, androidx.compose.animation.core.Animation dragState, androidx.compose.animation.core.AnimationState dragConfig, P2.c_2 selectionEnd) {
        this.kind = 1;
        this.brush = nodeRef;
        this.strokeWidth = selectionStart;
        this.outlineBrush = dragState;
        this.layers = dragConfig;
        this.palette = selectionEnd;
    }

    @Override
    public final Object h(Object obj) {
        switch (this.kind) {
            case 0:
                androidx.compose.ui.graphics.Brush brush = (androidx.compose.ui.graphics.Brush) this.brush;
                BadgeScene layers = (BadgeScene) this.layers;
                androidx.compose.ui.graphics.Brush outlineBrush = (androidx.compose.ui.graphics.Brush) this.outlineBrush;
                ColorPalette palette = (ColorPalette) this.palette;
                y0.d_2 scope = (y0.d_2) obj;
                Q2.j_2.e("$this$onDrawBehind", scope);
                // The brush is painted first, before any of the layers below.
                y0.d_2.T(scope, brush, 0L, 0L, 0.0f, null, 126);
                ArrayList halos = layers.halos;
                int i_size_2 = halos.size();
                int i_3 = 0;
                while (i_3 < i_size_2) {
                    kotlin.Pair halo = (kotlin.Pair) halos.get(i_3);
                    i_3++;
                    long ptA = ((v0.b_2) halo.getFirst()).a;
                    // Each halo pair holds a position and a float that is passed with haloColor to
                    // w0.r.b, so each halo gets its own colour value.
                    long jWithAlpha = w0.r.b(((Number) halo.getSecond()).floatValue(), palette.haloColor);
                    float f_halfExtents2 = this.strokeWidth / 2.5f;
                    // Packs the same float into the high and low 32 bits to form a square size;
                    // masking the low half with 4294967295L stops the sign extension of a negative
                    // int from overwriting the high half. With strokeWidth 10, a halo uses 4 per
                    // side: raw bits 0x40800000, packed 0x4080000040800000.
                    long helfExtents = (((long) Float.floatToRawIntBits(f_halfExtents2)) << 32) | (Float.floatToRawIntBits(f_halfExtents2) & 4294967295L);
                    y0.d_2.i(scope, jWithAlpha, ptA, helfExtents, 0.0f, null, 120);
                }
                Iterator it = layers.glows.iterator();
                while (it.hasNext()) {
                    long ptB = ((v0.b_2) it.next()).a;
                    long brushColor = palette.glowColor;
                    float f_halfExtents = this.strokeWidth;
                    // Glows use strokeWidth itself, so with a width of 10 they are 2.5 times the
                    // halo size.
                    long helfExtents2 = (((long) Float.floatToRawIntBits(f_halfExtents)) << 32) | (Float.floatToRawIntBits(f_halfExtents) & 4294967295L);
                    y0.d_2.i(scope, brushColor, ptB, helfExtents2, 0.0f, null, 120);
                }
                ArrayList frameLines = layers.frameRects;
                int i_size_22 = frameLines.size();
                int i_4 = 0;
                while (i_4 < i_size_22) {
                    kotlin.Pair line = (kotlin.Pair) frameLines.get(i_4);
                    i_4++;
                    long line_ptA = ((v0.b_2) line.getFirst()).a;
                    long littleA = ((v0.e_2) line.getSecond()).a;
                    // Frame rectangles all use frameColor, and their sizes come from the pairs
                    // rather than from strokeWidth.
                    y0.d_2.i(scope, palette.frameColor, line_ptA, littleA, 0.0f, null, 120);
                }
                ArrayList strokes = layers.strokes;
                int i_size_222 = strokes.size();
                int i_5 = 0;
                while (i_5 < i_size_222) {
                    kotlin.Triple stroke = (kotlin.Triple) strokes.get(i_5);
                    i_5++;
                    long stroke_ptA = ((v0.b_2) stroke.getFirst()).a;
                    long strokeSize = ((v0.e_2) stroke.getSecond()).a;
                    long color;
                    // The Boolean marks an active stroke: active ones use activeColor passed
                    // through w0.r.b with 0.9f, the others use plain frameColor.
                    if ((Boolean) stroke.getThird()) {
                        color = w0.r.b(0.9f, palette.activeColor);
                    } else {
                        color = palette.frameColor;
                    }
                    y0.d_2.i(scope, color, stroke_ptA, strokeSize, 0.0f, null, 120);
                }
                ArrayList faded = layers.fadedRects;
                int i_size_23 = faded.size();
                int i_6 = 0;
                while (i_6 < i_size_23) {
                    kotlin.Pair fadedStroke = (kotlin.Pair) faded.get(i_6);
                    i_6++;
                    long faded_ptA = ((v0.b_2) fadedStroke.getFirst()).a;
                    long fadedStrokePtB = ((v0.e_2) fadedStroke.getSecond()).a;
                    // Faded rectangles use accent passed through w0.r.b with 0.35f.
                    y0.d_2.i(scope, w0.r.b(0.35f, palette.accent), faded_ptA, fadedStrokePtB, 0.0f, null, 120);
                }
                // This is the same call as the first brush, now made with outlineBrush, so the
                // outline strokes, highlight strokes and dots come after it.
                y0.d_2.T(scope, outlineBrush, 0L, 0L, 0.0f, null, 126);
                ArrayList outlineStrokes = layers.outlineStrokes;
                int i_size_24 = outlineStrokes.size();
                int i_7 = 0;
                while (i_7 < i_size_24) {
                    kotlin.Triple blackStroke = (kotlin.Triple) outlineStrokes.get(i_7);
                    i_7++;
                    long black_ptA = ((v0.b_2) blackStroke.getFirst()).a;
                    long blackStrokePtB = ((v0.e_2) blackStroke.getSecond()).a;
                    // The Boolean picks activeColor or inactiveColor.
                    y0.d_2.i(scope, ((Boolean) blackStroke.getThird()).booleanValue() ? palette.activeColor : palette.inactiveColor, black_ptA, blackStrokePtB, 0.0f, null, 120);
                }
                ArrayList highlightStrokes = layers.highlightStrokes;
                int i_size_25 = highlightStrokes.size();
                int i_8 = 0;
                while (i_8 < i_size_25) {
                    kotlin.Triple highlight = (kotlin.Triple) highlightStrokes.get(i_8);
                    i_8++;
                    long highlight_ptA = ((v0.b_2) highlight.getFirst()).a;
                    long highlightPtB = ((v0.e_2) highlight.getSecond()).a;
                    // The Boolean picks highlightColor or shadowColor.
                    y0.d_2.i(scope, ((Boolean) highlight.getThird()).booleanValue() ? palette.highlightColor : palette.shadowColor, highlight_ptA, highlightPtB, 0.0f, null, 120);
                }
                ArrayList dots = layers.dots;
                int i_size_26 = dots.size();
                int i_9 = 0;
                while (i_9 < i_size_26) {
                    Object dot = dots.get(i_9);
                    i_9++;
                    long dotPtA = ((v0.b_2) dot).a;
                    long dotColor = palette.accent;
                    // Dots measure half of strokeWidth per side, which is 5 for a width of 10.
                    float f_halfExtents3 = this.strokeWidth / 2.0f;
                    long dotSize = (((long) Float.floatToRawIntBits(f_halfExtents3)) << 32) | (Float.floatToRawIntBits(f_halfExtents3) & 4294967295L);
                    y0.d_2.i(scope, dotColor, dotPtA, dotSize, 0.0f, null, 120);
                }
                return B2.o_2.a;
            default:
                // The argument must be a Long here; any other type throws ClassCastException at
                // the cast.
                long j = (Long) obj;
                kotlin.jvm.internal.Ref.ObjectRef sparseArray = (kotlin.jvm.internal.Ref.ObjectRef) this.brush;
                Object obj2 = sparseArray.element;
                Q2.j_2.b(obj2);
                w.d_2.k((androidx.compose.animation.core.AnimationScope) obj2, j, this.strokeWidth, (androidx.compose.animation.core.Animation) this.outlineBrush, (androidx.compose.animation.core.AnimationState) this.layers, (P2.c_2) this.palette);
                return B2.o_2.a;
        }
    }

    /**
     * Kind 0 takes its arguments in the order brush, layers, outlineBrush, palette, strokeWidth,
     * which differs from the field declaration order.
     */
    public BadgeDrawLambda(androidx.compose.ui.graphics.Brush brush, BadgeScene layers, androidx.compose.ui.graphics.Brush outlineBrush, ColorPalette palette, float strokeWidth) {
        this.kind = 0;
        this.brush = brush;
        this.layers = layers;
        this.outlineBrush = outlineBrush;
        this.palette = palette;
        this.strokeWidth = strokeWidth;
    }
}
