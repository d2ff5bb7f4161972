/*
 * Draws white vector icons onto on-screen control buttons in place of their text labels.
 * prepareButtonText reads each button's first key code and label through reflection, stores the
 * chosen icon id in a weak, synchronized cache, and clears the text when an icon applies.
 * drawButtonIcon reads that cache (or resolves again on a miss) and dispatches to inline drawing
 * or the private shape helpers. Every shape is sized from one scale factor around the button's
 * centre, so icons grow with the button. Both public entry points swallow all errors, so a failure
 * leaves the button without an icon rather than throwing.
 */
package uz.inemo.engine;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.WeakHashMap;

public class BedrockControlIcons {
    /**
     * Icon ids only serve as switch keys between resolveIconId and drawButtonIcon; ICON_NONE means
     * the button keeps its text and nothing is drawn.
     */
    private static final int ICON_NONE = 0;
    private static final int ICON_JUMP = 1;
    private static final int ICON_CROUCH = 2;
    private static final int ICON_SPRINT = 3;
    private static final int ICON_ATTACK = 4;
    private static final int ICON_USE = 5;
    private static final int ICON_PICK = 6;
    private static final int ICON_INV = 7;
    private static final int ICON_OFFHAND = 8;
    private static final int ICON_CHAT = 9;
    private static final int ICON_PAUSE = 10;
    private static final int ICON_EXIT = 11;
    private static final int ICON_MENU = 12;
    private static final int ICON_MORE = 13;
    private static final int ICON_EYE = 14;
    private static final int ICON_CAMERA = 15;
    private static final int ICON_KEYBOARD = 16;
    private static final int ICON_MOUSE = 17;
    private static final int ICON_DROP = 18;
    private static final int ICON_PLAYERS = 19;
    private static final int ICON_F3 = 20;

    /**
     * Keys are held weakly, so an entry disappears once its button is no longer referenced
     * elsewhere; WeakHashMap is not thread-safe, hence every access locks on the map itself.
     */
    private static final WeakHashMap<TextView, Integer> ICON_CACHE = new WeakHashMap<TextView, Integer>();

    /**
     * Resolves and caches the icon for a button and blanks its text if an icon will be drawn; call
     * it before drawButtonIcon so the label does not show under the icon. A null button is
     * ignored.
     */
    public static void prepareButtonText(TextView button) {
        if (button == null) {
            return;
        }
        try {
            int icon = resolveIconId(button);
            synchronized (ICON_CACHE) {
                // The id is cached even when it is ICON_NONE, so later draws skip reflection for
                // plain buttons too.
                ICON_CACHE.put(button, Integer.valueOf(icon));
            }
            // Only recognised buttons lose their text. Clearing it does not affect later
            // resolution, because resolveIconId reads the label from the properties object, not
            // from the TextView.
            if (icon != ICON_NONE) {
                button.setText("");
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Draws the button's icon on the given canvas; nothing is drawn for a null argument, for
     * ICON_NONE, or for a button 4 px or smaller in either dimension.
     */
    public static void drawButtonIcon(TextView button, Canvas canvas) {
        if (button == null || canvas == null) {
            return;
        }
        try {
            int icon;
            Integer cached;
            synchronized (ICON_CACHE) {
                cached = ICON_CACHE.get(button);
            }
            if (cached != null) {
                icon = cached.intValue();
            } else {
                // On a cache miss the id is resolved but not stored, so a button never passed to
                // prepareButtonText repeats the reflection on every draw and keeps its text under
                // the icon.
                icon = resolveIconId(button);
            }
            if (icon == ICON_NONE) {
                return;
            }

            int width = button.getWidth();
            int height = button.getHeight();
            // Skips views not yet laid out (size 0) or too small to show a shape.
            if (width <= 4 || height <= 4) {
                return;
            }

            float cx = width * 0.5f;
            float cy = height * 0.5f;
            // For a 120x80 button, scale = 80 * 0.30 = 24, so most shapes span about 48 px around
            // the centre (60, 40).
            float scale = Math.min(width, height) * 0.30f;

            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setStyle(Paint.Style.FILL);
            fill.setColor(Color.argb(235, 255, 255, 255));

            Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeCap(Paint.Cap.SQUARE);
            stroke.setStrokeJoin(Paint.Join.MITER);
            // Stroke width grows with size but never drops below 2.2 px: scale 24 gives 3.84,
            // while scale 10 would give 1.6 and is raised to 2.2.
            stroke.setStrokeWidth(Math.max(2.2f, scale * 0.16f));
            stroke.setColor(Color.argb(235, 255, 255, 255));

            switch (icon) {
                case ICON_JUMP:
                    drawArrowUp(canvas, cx, cy, scale, fill);
                    break;
                case ICON_CROUCH:
                    drawCrouchIcon(canvas, cx, cy, scale, stroke, fill);
                    break;
                case ICON_SPRINT:
                    drawSprintIcon(canvas, cx, cy, scale, stroke);
                    break;
                case ICON_ATTACK:
                    drawPixelSword(canvas, cx, cy, scale, fill);
                    break;
                case ICON_USE:
                    drawBlockCube(canvas, cx, cy, scale, stroke, fill);
                    break;
                case ICON_PICK:
                    // Crosshair made of a ring of radius 0.68*scale crossed by two lines spanning
                    // the full 2*scale.
                    canvas.drawCircle(cx, cy, scale * 0.68f, stroke);
                    canvas.drawLine(cx - scale, cy, cx + scale, cy, stroke);
                    canvas.drawLine(cx, cy - scale, cx, cy + scale, stroke);
                    break;
                case ICON_INV: {
                    // Three squares in a row, each at least 3 px, with centres 1.55 cells apart.
                    // At scale 24, cell = max(3, 5.76) = 5.76, so centres sit at cx-8.93, cx and
                    // cx+8.93.
                    float cell = Math.max(3f, scale * 0.24f);
                    float gap = cell * 1.55f;
                    float half = cell * 0.5f;
                    canvas.drawRect(cx - gap - half, cy - half, cx - gap + half, cy + half, fill);
                    canvas.drawRect(cx - half, cy - half, cx + half, cy + half, fill);
                    canvas.drawRect(cx + gap - half, cy - half, cx + gap + half, cy + half, fill);
                    break;
                }
                case ICON_OFFHAND:
                    drawSwapArrows(canvas, cx, cy, scale, stroke, fill);
                    break;
                case ICON_CHAT:
                    drawChatBubble(canvas, cx, cy, scale, stroke, fill);
                    break;
                case ICON_PAUSE: {
                    // Each bar is 0.28*scale wide and its outer edge sits 0.52*scale from the
                    // centre, which leaves a 0.48*scale gap between the bars.
                    float barW = scale * 0.28f;
                    float barH = scale * 0.85f;
                    float gap = scale * 0.52f;
                    canvas.drawRect(cx - gap, cy - barH, cx - gap + barW, cy + barH, fill);
                    canvas.drawRect(cx + gap - barW, cy - barH, cx + gap, cy + barH, fill);
                    break;
                }
                case ICON_EYE: {
                    Path eye = new Path();
                    // Two quadratic curves meet at the left and right corners to form an almond
                    // outline; the filled circle sits in its middle.
                    eye.moveTo(cx - scale, cy);
                    eye.quadTo(cx, cy - scale * 0.85f, cx + scale, cy);
                    eye.quadTo(cx, cy + scale * 0.85f, cx - scale, cy);
                    canvas.drawPath(eye, stroke);
                    canvas.drawCircle(cx, cy, scale * 0.30f, fill);
                    break;
                }
                case ICON_EXIT: {
                    float size = scale * 0.65f;
                    canvas.drawLine(cx - size, cy - size, cx + size, cy + size, stroke);
                    canvas.drawLine(cx + size, cy - size, cx - size, cy + size, stroke);
                    break;
                }
                case ICON_MENU: {
                    float width2 = scale * 0.85f;
                    float gap = scale * 0.52f;
                    canvas.drawLine(cx - width2, cy - gap, cx + width2, cy - gap, stroke);
                    canvas.drawLine(cx - width2, cy, cx + width2, cy, stroke);
                    canvas.drawLine(cx - width2, cy + gap, cx + width2, cy + gap, stroke);
                    break;
                }
                case ICON_MORE: {
                    // A 3x3 grid of squares, each at least 2.5 px; x and y run from -1 to 1, so
                    // the middle square lies on the centre and neighbours are 1.8 square widths
                    // apart.
                    float dot = Math.max(2.5f, scale * 0.22f);
                    float gap = dot * 1.8f;
                    for (int y = -1; y <= 1; y++) {
                        for (int x = -1; x <= 1; x++) {
                            canvas.drawRect(cx + x * gap - dot * 0.5f, cy + y * gap - dot * 0.5f,
                                    cx + x * gap + dot * 0.5f, cy + y * gap + dot * 0.5f, fill);
                        }
                    }
                    break;
                }
                case ICON_CAMERA: {
                    // The body spans cx-0.85*scale to cx+0.45*scale, leaving room on the right for
                    // the triangle, which starts just past the body edge at 0.48*scale.
                    float halfH = scale * 0.55f;
                    canvas.drawRect(cx - scale * 0.85f, cy - halfH, cx + scale * 0.45f, cy + halfH, stroke);
                    Path lens = new Path();
                    lens.moveTo(cx + scale * 0.48f, cy);
                    lens.lineTo(cx + scale * 0.95f, cy - scale * 0.42f);
                    lens.lineTo(cx + scale * 0.95f, cy + scale * 0.42f);
                    lens.close();
                    canvas.drawPath(lens, fill);
                    break;
                }
                case ICON_KEYBOARD: {
                    float halfW = scale * 0.95f;
                    float halfH = scale * 0.6f;
                    canvas.drawRect(cx - halfW, cy - halfH, cx + halfW, cy + halfH, stroke);
                    // Keys are at least 2 px. Five keys (i from -2 to 2), spaced 1.9 key widths
                    // apart, sit above the centre line from -1.3 to -0.3 key; the wide bar below
                    // runs from +0.4 to +1.3 key.
                    float key = Math.max(2.0f, scale * 0.16f);
                    for (int i = -2; i <= 2; i++) {
                        float x = cx + i * key * 1.9f;
                        canvas.drawRect(x - key * 0.5f, cy - key * 1.3f, x + key * 0.5f, cy - key * 0.3f, fill);
                    }
                    // Space bar
                    float space = scale * 0.5f;
                    canvas.drawRect(cx - space, cy + key * 0.4f, cx + space, cy + key * 1.3f, fill);
                    break;
                }
                case ICON_MOUSE: {
                    float halfW = scale * 0.55f;
                    float halfH = scale * 0.85f;
                    // The radius of 0.45*scale against a half-width of 0.55*scale makes the top
                    // and bottom of the body nearly semicircular.
                    RectF body = new RectF(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
                    float radius = scale * 0.45f;
                    canvas.drawRoundRect(body, radius, radius, stroke);
                    // The divider starts at cy - halfW rather than at the top edge (cy - halfH),
                    // so it begins inside the rounded top.
                    canvas.drawLine(cx, cy - halfW, cx, cy - scale * 0.15f, stroke);
                    break;
                }
                case ICON_DROP: {
                    float arrowSize = scale * 0.78f;
                    // The arrow is raised by 0.12*scale and drawn at 0.78 of scale, so its tip
                    // reaches about cy + 0.54*scale (-0.12 + 0.85*0.78) and the line at cy +
                    // 0.78*scale sits just below it.
                    drawArrowDown(canvas, cx, cy - scale * 0.12f, arrowSize, fill);
                    float lineHalf = scale * 0.75f;
                    float lineY = cy + arrowSize;
                    canvas.drawLine(cx - lineHalf, lineY, cx + lineHalf, lineY, stroke);
                    break;
                }
                case ICON_PLAYERS: {
                    // A filled head and rectangular body on the left, plus an outlined head on the
                    // right.
                    canvas.drawCircle(cx - scale * 0.32f, cy - scale * 0.35f, scale * 0.28f, fill);
                    canvas.drawRect(cx - scale * 0.70f, cy + scale * 0.05f, cx + scale * 0.06f, cy + scale * 0.68f, fill);
                    canvas.drawCircle(cx + scale * 0.40f, cy - scale * 0.30f, scale * 0.24f, stroke);
                    break;
                }
                case ICON_F3: {
                    Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
                    text.setColor(Color.argb(240, 255, 255, 255));
                    text.setTextAlign(Paint.Align.CENTER);
                    text.setTextSize(scale * 1.15f);
                    text.setFakeBoldText(true);
                    Paint.FontMetrics metrics = text.getFontMetrics();
                    // Moving the baseline by half of ascent plus descent centres the glyphs
                    // vertically. Ascent is negative, so with ascent -20 and descent 5 the
                    // baseline lands 7.5 px below cy.
                    canvas.drawText("F3", cx, cy - (metrics.ascent + metrics.descent) * 0.5f, text);
                    break;
                }
                default:
                    break;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Picks the icon from the button's key binding, read through reflection: a declared field
     * mProperties somewhere in the class chain, then public fields keycodes and name on that
     * object. Only the first key code counts, and a null or empty array counts as code 0. Any
     * missing field, wrong type or access failure returns ICON_NONE.
     */
    private static int resolveIconId(TextView button) {
        try {
            Field propertiesField = null;
            Class<?> c = button.getClass();
            // getDeclaredField sees only a class's own fields, so each miss moves up one
            // superclass until the field is found or the chain ends in null.
            while (c != null && propertiesField == null) {
                try {
                    propertiesField = c.getDeclaredField("mProperties");
                } catch (NoSuchFieldException ignored) {
                    c = c.getSuperclass();
                }
            }
            if (propertiesField == null) {
                return ICON_NONE;
            }
            // The field may be non-public, so it must be made accessible before get.
            propertiesField.setAccessible(true);
            Object properties = propertiesField.get(button);
            if (properties == null) {
                return ICON_NONE;
            }

            int[] keycodes = (int[]) properties.getClass().getField("keycodes").get(properties);
            int code = keycodes != null && keycodes.length > 0 ? keycodes[0] : 0;
            // String.valueOf turns a null name into the text null instead of failing.
            String name = String.valueOf(properties.getClass().getField("name").get(properties));
            // Labels longer than 35 characters keep their text and get no icon, whatever the key
            // code.
            if (name != null && name.length() > 35) {
                return ICON_NONE;
            }

            // Each code maps to a single icon, with three exceptions: 256 chooses by label, 0
            // needs an exact label match, and 290 and -2 share the eye icon.
            switch (code) {
                case 32:
                    return ICON_JUMP;
                case 340:
                    return ICON_CROUCH;
                case 341:
                    return ICON_SPRINT;
                case -3:
                    return ICON_ATTACK;
                case -4:
                    return ICON_USE;
                case -6:
                    return ICON_PICK;
                case 69:
                    return ICON_INV;
                case 70:
                    return ICON_OFFHAND;
                case 84:
                    return ICON_CHAT;
                case 256:
                    // A substring match, so any label containing Exit or the cross symbol gets the
                    // exit icon; every other label on this code gets pause.
                    return name != null && (name.contains("Exit") || name.contains("✕")) ? ICON_EXIT : ICON_PAUSE;
                case 290:
                case -2:
                    return ICON_EYE;
                case 292:
                    return ICON_F3;
                case 294:
                    return ICON_CAMERA;
                case -1:
                    return ICON_KEYBOARD;
                case -5:
                    return ICON_MOUSE;
                case -9:
                    return ICON_MENU;
                case 81:
                    return ICON_DROP;
                case 258:
                    return ICON_PLAYERS;
                case 0:
                    // Code 0 is also what an empty key list gives, so such a button gets an icon
                    // only with one of these two exact labels.
                    return name != null && (name.equals("More") || name.equals("⚙")) ? ICON_MORE : ICON_NONE;
                default:
                    return ICON_NONE;
            }
        } catch (Throwable ignored) {
            return ICON_NONE;
        }
    }

    /**
     * Seven points trace a filled arrow. The head runs from a tip 0.92*scale above centre to a
     * base 0.05*scale below it, and the stem is 0.68*scale wide and reaches 0.85*scale below
     * centre.
     */
    private static void drawArrowUp(Canvas canvas, float cx, float cy, float scale, Paint fill) {
        Path arrow = new Path();
        arrow.moveTo(cx, cy - scale * 0.92f);
        arrow.lineTo(cx + scale * 0.88f, cy + scale * 0.05f);
        arrow.lineTo(cx + scale * 0.34f, cy + scale * 0.05f);
        arrow.lineTo(cx + scale * 0.34f, cy + scale * 0.85f);
        arrow.lineTo(cx - scale * 0.34f, cy + scale * 0.85f);
        arrow.lineTo(cx - scale * 0.34f, cy + scale * 0.05f);
        arrow.lineTo(cx - scale * 0.88f, cy + scale * 0.05f);
        arrow.close();
        canvas.drawPath(arrow, fill);
    }

    /**
     * Mirror of drawArrowUp pointing down, slightly narrower (head half-width 0.80, stem
     * half-width 0.30), with its tip at 0.85*scale instead of 0.92.
     */
    private static void drawArrowDown(Canvas canvas, float cx, float cy, float scale, Paint fill) {
        Path arrow = new Path();
        arrow.moveTo(cx, cy + scale * 0.85f);
        arrow.lineTo(cx + scale * 0.80f, cy - scale * 0.05f);
        arrow.lineTo(cx + scale * 0.30f, cy - scale * 0.05f);
        arrow.lineTo(cx + scale * 0.30f, cy - scale * 0.85f);
        arrow.lineTo(cx - scale * 0.30f, cy - scale * 0.85f);
        arrow.lineTo(cx - scale * 0.30f, cy - scale * 0.05f);
        arrow.lineTo(cx - scale * 0.80f, cy - scale * 0.05f);
        arrow.close();
        canvas.drawPath(arrow, fill);
    }

    /**
     * A diamond outline reaching 0.88*scale from centre, with a filled square of half-width
     * 0.28*scale inside.
     */
    private static void drawCrouchIcon(Canvas canvas, float cx, float cy, float scale, Paint stroke, Paint fill) {
        Path diamond = new Path();
        diamond.moveTo(cx, cy - scale * 0.88f);
        diamond.lineTo(cx + scale * 0.88f, cy);
        diamond.lineTo(cx, cy + scale * 0.88f);
        diamond.lineTo(cx - scale * 0.88f, cy);
        diamond.close();
        canvas.drawPath(diamond, stroke);
        canvas.drawRect(cx - scale * 0.28f, cy - scale * 0.28f, cx + scale * 0.28f, cy + scale * 0.28f, fill);
    }

    /**
     * Two open chevrons pointing right; the paths are not closed, so only their two arms are
     * stroked. With arrow = 0.35*scale, the second chevron's arms start at cx+0.03*scale and its
     * point is at cx+0.70*scale. The first runs from cx-0.72*scale to a point just left of centre.
     */
    private static void drawSprintIcon(Canvas canvas, float cx, float cy, float scale, Paint stroke) {
        float arrow = scale * 0.35f;
        Path first = new Path();
        first.moveTo(cx - scale * 0.72f, cy - scale * 0.68f);
        first.lineTo(cx - scale * 0.05f, cy);
        first.lineTo(cx - scale * 0.72f, cy + scale * 0.68f);
        canvas.drawPath(first, stroke);

        Path second = new Path();
        second.moveTo(cx + arrow - scale * 0.32f, cy - scale * 0.68f);
        second.lineTo(cx + arrow + arrow, cy);
        second.lineTo(cx + arrow - scale * 0.32f, cy + scale * 0.68f);
        canvas.drawPath(second, stroke);
    }

    /**
     * Fills cells of a 10x10 grid; each map entry is a {column, row} pair.
     */
    private static void drawPixelSword(Canvas canvas, float cx, float cy, float scale, Paint fill) {
        int[][] map = {
                {8, 0}, {9, 0}, {9, 1}, {7, 1}, {8, 1},
                {8, 2}, {6, 2}, {7, 2}, {7, 3}, {5, 3},
                {6, 3}, {6, 4}, {4, 4}, {5, 4}, {5, 5},
                {2, 4}, {3, 5}, {4, 5}, {4, 6}, {5, 7},
                {2, 7}, {1, 8}, {0, 9}, {1, 9}
        };
        int grid = 10;
        // The grid covers a square 1.85*scale wide, centred on the button. At scale 24 each cell
        // is 4.44 px and the top-left corner lies 22.2 px up and left of the centre.
        float pixel = (scale * 1.85f) / grid;
        float left = cx - pixel * grid * 0.5f;
        float top = cy - pixel * grid * 0.5f;
        for (int i = 0; i < map.length; i++) {
            float x = left + map[i][0] * pixel;
            float y = top + map[i][1] * pixel;
            // Each square is widened by half a pixel, so neighbouring cells overlap and
            // anti-aliasing leaves no gaps between them.
            canvas.drawRect(x, y, x + pixel + 0.5f, y + pixel + 0.5f, fill);
        }
    }

    /**
     * A hexagon outline with three lines meeting at the centre. width (0.78*scale) sets the side
     * edges and size (0.85*scale) the top and bottom points.
     */
    private static void drawBlockCube(Canvas canvas, float cx, float cy, float scale, Paint stroke, Paint fill) {
        float size = scale * 0.85f;
        float width = scale * 0.78f;
        Path top = new Path();
        top.moveTo(cx, cy - size);
        top.lineTo(cx + width, cy - size * 0.45f);
        top.lineTo(cx + width, cy + size * 0.45f);
        top.lineTo(cx, cy + size);
        top.lineTo(cx - width, cy + size * 0.45f);
        top.lineTo(cx - width, cy - size * 0.45f);
        top.close();
        canvas.drawPath(top, stroke);
        canvas.drawLine(cx, cy, cx, cy + size, stroke);
        canvas.drawLine(cx, cy, cx + width, cy - size * 0.45f, stroke);
        canvas.drawLine(cx, cy, cx - width, cy - size * 0.45f, stroke);
    }

    /**
     * Two horizontal lines, lift above and below the centre, each ending in a filled triangle. The
     * upper one points right to cx+0.90*scale and the lower one points left to cx-0.90*scale.
     */
    private static void drawSwapArrows(Canvas canvas, float cx, float cy, float scale, Paint stroke, Paint fill) {
        float span = scale * 0.80f;
        float lift = scale * 0.36f;
        canvas.drawLine(cx - span, cy - lift, cx + scale * 0.55f, cy - lift, stroke);
        canvas.drawLine(cx - scale * 0.55f, cy + lift, cx + span, cy + lift, stroke);
        Path right = new Path();
        right.moveTo(cx + scale * 0.90f, cy - lift);
        right.lineTo(cx + scale * 0.35f, cy - lift - scale * 0.32f);
        right.lineTo(cx + scale * 0.35f, cy - lift + scale * 0.32f);
        right.close();
        canvas.drawPath(right, fill);
        Path left = new Path();
        left.moveTo(cx - scale * 0.90f, cy + lift);
        left.lineTo(cx - scale * 0.35f, cy + lift - scale * 0.32f);
        left.lineTo(cx - scale * 0.35f, cy + lift + scale * 0.32f);
        left.close();
        canvas.drawPath(left, fill);
    }

    /**
     * The outline runs clockwise round the rectangle and, along the bottom edge, dips to a tail
     * point at cy+0.88*scale between x offsets -0.25 and -0.60. Two filled bars of different
     * lengths sit inside it.
     */
    private static void drawChatBubble(Canvas canvas, float cx, float cy, float scale, Paint stroke, Paint fill) {
        float width = scale * 0.85f;
        float height = scale * 0.68f;
        RectF bubble = new RectF(cx - width, cy - height, cx + width, cy + scale * 0.42f);
        Path path = new Path();
        path.moveTo(bubble.left, bubble.top);
        path.lineTo(bubble.right, bubble.top);
        path.lineTo(bubble.right, bubble.bottom);
        path.lineTo(cx - scale * 0.25f, bubble.bottom);
        path.lineTo(cx - scale * 0.65f, cy + scale * 0.88f);
        path.lineTo(cx - scale * 0.60f, bubble.bottom);
        path.lineTo(bubble.left, bubble.bottom);
        path.close();
        canvas.drawPath(path, stroke);
        canvas.drawRect(cx - scale * 0.48f, cy - scale * 0.28f, cx + scale * 0.48f, cy - scale * 0.10f, fill);
        canvas.drawRect(cx - scale * 0.48f, cy + scale * 0.04f, cx + scale * 0.22f, cy + scale * 0.22f, fill);
    }
}
