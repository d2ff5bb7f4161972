/*
 * Draw callbacks for a DrawScope, chosen by kind. Kind 0 fills the scope with color while either
 * swipe handle flag is true. Other kinds draw three polygon faces scaled to the canvas. Each face
 * slides in from its own offset and fades in as an Animatable value rises, and each later face
 * starts later than the one before.
 */
package app.ui3;

import core.Unit;
import P2.UnaryFunction;
import app.ui.util.ViewUtilsBase;
import geometry.Offset;
import geometry.SizeUtils;
import graphics.Color2;
import graphics.Path2;
import drawing.DrawScope;
import drawing.Stroke;
import collections.Arrays2;
import ranges.AbstractSequenceBase;
import errors.ResultUtils;
import java.util.Iterator;

public final class DrawLambda implements UnaryFunction {
    public final int kind;
    public final Object state;
    public final long color;

    public DrawLambda(Object state, long color, int kind) {
        this.kind = kind;
        this.state = state;
        this.color = color;
    }

    @Override
    public final Object invoke(Object scope) {
        int it = kind;
        kotlin.Unit unit = Unit.instance;
        Object swipeDirection = state;
        switch (it) {
            case 0: {
                SwipeState swipeState = (SwipeState) swipeDirection;
                DrawScope canvasSize = (DrawScope) scope;
                if ((Boolean) swipeState.startHandleVisible.getValue() || (Boolean) swipeState.endHandleVisible.getValue()) {
                    // Nothing is drawn when both flags are false; every argument except the scope
                    // and color is left at its default.
                    DrawScope.drawRectDefault(canvasSize, color, 0L, 0L, 0.0f, null, 126);
                }
                return unit;
            }
            default: {
                androidx.compose.animation.core.Animatable dragState = (androidx.compose.animation.core.Animatable) swipeDirection;
                long color = this.color;
                kotlin.Triple[] dependencies = new kotlin.Triple[3];
                DrawScope horizontalScale = (DrawScope) scope;
                // Polygon coordinates below lie on a 64-unit grid, and f converts one unit to
                // pixels: a 128 by 200 canvas gives f = 2, a stroke width of 8 and a first-face
                // start offset of -28 pixels in x.
                float f = SizeUtils.minDimension(horizontalScale.getSize()) / 64.0f;
                Path2 cylinderPath = ViewUtilsBase.createPolygonPath(f, 32.0f, 7.0f, 55.0f, 20.25f, 32.0f, 33.75f, 9.0f, 20.25f);
                Path2 line = ViewUtilsBase.createPolygonPath(f, 9.0f, 20.25f, 32.0f, 33.75f, 32.0f, 60.0f, 9.0f, 46.75f);
                Path2 shape = ViewUtilsBase.createPolygonPath(f, 55.0f, 20.25f, 32.0f, 33.75f, 32.0f, 60.0f, 55.0f, 46.75f);
                Stroke tMaybe = new Stroke(f * 4.0f, 0.0f, 1, 1, 18);
                // One animated value drives all three faces; each Triple holds a path, its start
                // offset and the highest alpha its fill can reach.
                float floatValue = ((Number) dragState.getValue()).floatValue();
                // offsets are packed with the x bits in the high word and the y bits in the low word
                long zeroBits = Float.floatToRawIntBits(0.0f);
                dependencies[0] = new kotlin.Triple(cylinderPath,
                        new Offset(Float.floatToRawIntBits(-14.0f * f) & 0xffffffffL | zeroBits << 32),
                        0.16f);
                float sideY = 8.0f * f;
                long leftX = Float.floatToRawIntBits(-12.0f * f);
                dependencies[1] = new kotlin.Triple(line,
                        new Offset(Float.floatToRawIntBits(sideY) & 0xffffffffL | leftX << 32),
                        0.06f);
                long rightX = Float.floatToRawIntBits(f * 12.0f);
                dependencies[2] = new kotlin.Triple(shape,
                        new Offset(Float.floatToRawIntBits(sideY) & 0xffffffffL | rightX << 32),
                        0.1f);
                Iterator iterator = Arrays2.asList(dependencies).iterator();
                int i_ = 0;
                while (iterator.hasNext()) {
                    Object t_ = iterator.next();
                    int next = i_ + 1;
                    // Guard for indexed iteration: if the int index wrapped negative, the loop
                    // throws instead of drawing with a bad index.
                    if (i_ < 0) {
                        ResultUtils.throwIndexOverflow();
                        throw null;
                    }
                    kotlin.Triple alpha = (kotlin.Triple) t_;
                    Path2 borderWidth = (Path2) alpha.getFirst();
                    long cornerRadius = ((Offset) alpha.getSecond()).packedValue;
                    float borderColor = ((Number) alpha.getThird()).floatValue();
                    // Each face lags the one before by 0.17 and completes over a span of 0.66,
                    // clamped to 0..1; at value 0.5 the faces get 0.76, 0.5 and 0.24, and at value
                    // 1 all three reach 1.
                    float arrowWidth = AbstractSequenceBase.coerceIn((floatValue - i_ * 0.17f) / 0.66f, 0.0f, 1.0f);
                    float animProgress = Float.intBitsToFloat((int) (cornerRadius >> 32));
                    // The shift shrinks linearly to zero as progress reaches 1, so a fully shown
                    // face rests at its path position and a face at 0 sits at its full start
                    // offset.
                    float remaining = 1.0f - arrowWidth;
                    float velocity = animProgress * remaining;
                    float dragOffsetY = Float.intBitsToFloat((int) (cornerRadius & 0xffffffffL)) * remaining;
                    horizontalScale.getDrawContext().getTransform().translate(velocity, dragOffsetY);
                    // Fill alpha is the face's third value times progress, for example 0.1 × 0.5 =
                    // 0.05, while the outline's alpha equals progress itself.
                    float fillAlpha = borderColor * arrowWidth;
                    try {
                        DrawScope.drawPathDefault(horizontalScale,
                                borderWidth,
                                Color2.withAlpha(fillAlpha, color),
                                0.0f, null, 60);
                        DrawScope.drawPathDefault(horizontalScale,
                                borderWidth,
                                Color2.withAlpha(arrowWidth, color),
                                0.0f, tMaybe, 52);
                    } finally {
                        horizontalScale.getDrawContext().getTransform()
                                .translate(-velocity, -dragOffsetY);
                    }
                    i_ = next;
                }
                return unit;
            }
        }
    }
}
