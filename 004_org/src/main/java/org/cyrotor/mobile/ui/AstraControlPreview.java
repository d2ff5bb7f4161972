/*
 * Builds a scaled-down preview of an on-screen control layout described by a JSON file and draws
 * it over a scenery picture. setLayoutFile reads the JSON from a file path or a same-named app
 * asset, turns joysticks, buttons and drawer groups into Node and Drawer objects, then layoutNodes
 * evaluates each node's position formula with exp4j into bounds. All layout and drawing use a
 * fixed 960x440 virtual space that onDraw scales to the view size. A click toggles whether drawer
 * children are shown. One shared Paint serves every draw helper, so helpers return the style to
 * FILL after stroking.
 */
package org.cyrotor.mobile.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.objecthunter.exp4j.ExpressionBuilder;
import net.objecthunter.exp4j.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

final class AstraControlPreview extends View {

    /**
     * Virtual canvas width; formulas see it as the screen width and onDraw maps it to the real
     * view width.
     */
    private static final float WIDTH = 960;

    private static final float HEIGHT = 440;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path clip = new Path();

    private final List<Node> buttons = new ArrayList<>();

    private final List<Drawer> drawers = new ArrayList<>();

    /**
     * compact turns off clicking and focus; expanded starts true and flips on each click;
     * unavailable marks a layout that failed to load or has nothing to show; partial marks that at
     * least one node's formula failed.
     */
    private boolean compact, expanded = true, unavailable, partial;

    /**
     * size is clamped to 50..200 and opacity to .3..1; scaledAt comes from the JSON and is kept at
     * least 1 because position divides by it.
     */
    private float size = 100f, opacity = 1f, scaledAt = 100f;

    private Drawable scenery;

    /**
     * Identity functions, so formulas that wrap values in px(...) or dp(...) still parse; the
     * preview applies no density conversion.
     */
    private static final Function PX = new Function("px", 1) {
        @Override public double apply(double... argument) {
            return argument[0];
        }
    };

    private static final Function DP = new Function("dp", 1) {
        @Override public double apply(double... argument) {
            return argument[0];
        }
    };

    AstraControlPreview(Context context) {
        super(context);
        scenery = ContextCompat.getDrawable(context, R.drawable.astra_bg_reino);
        setContentDescription("Vista previa de controles. Toca para abrir o cerrar el menú de teclas.");
        // Flipping expanded only changes what onDraw paints, so a redraw is enough and no relayout
        // is needed.
        setOnClickListener(v -> {
            expanded = !expanded;
            invalidate();
        });
    }

    void setCompact(boolean value) {
        compact = value;
        // Only a non-compact preview that has drawers reacts to clicks, since the click only opens
        // or closes drawers.
        setClickable(!compact && !drawers.isEmpty());
        setFocusable(!compact);
        if (compact) setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    void setControlAppearance(float newSize, float newOpacity) {
        size = Math.max(50f, Math.min(200f, newSize));
        opacity = Math.max(.3f, Math.min(1f, newOpacity));
        // Node sizes depend on size, so bounds must be recomputed before the redraw.
        layoutNodes();
        invalidate();
    }

    void setLayoutFile(String file) {
        // State is reset first so a failed load never leaves the previous layout on screen.
        buttons.clear();
        drawers.clear();
        unavailable = false;
        partial = false;
        // A null path means the default classic asset; otherwise only the file's base name picks
        // the scenery and any asset fallback.
        String name = file == null ? "astra_classic.json" : new File(file).getName();
        int art = name.equals("astra_compact.json") ? R.drawable.astra_bg_aldea
                : name.equals("astra_modded.json") ? R.drawable.astra_bg_castillo : R.drawable.astra_bg_reino;
        scenery = ContextCompat.getDrawable(getContext(), art);
        try {
            String content;
            // An existing file on disk wins; otherwise an asset with the same base name is read,
            // and if that is missing too the exception marks the preview unavailable.
            if (file != null && new File(file).isFile()) content = Tools.read(file);
            else try (InputStream input = getContext().getAssets().open(name);
                      ByteArrayOutputStream output = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = input.read(buffer)) != -1) output.write(buffer, 0, read);
                content = new String(output.toByteArray(), StandardCharsets.UTF_8);
            }
            JSONObject json = new JSONObject(content);
            // Example: scaledAt 100 with size 150 gives position a factor of 1.5, so a 50-wide
            // button becomes 75 units wide.
            scaledAt = Math.max(1f, (float) json.optDouble("scaledAt", 100d));
            // Joysticks are added before plain controls, so controls draw on top of them.
            addNodes(json.optJSONArray("mJoystickDataList"), true, buttons);
            addNodes(json.optJSONArray("mControlDataList"), false, buttons);
            JSONArray dataDrawers = json.optJSONArray("mDrawerDataList");
            if (dataDrawers != null) for (int i = 0; i < dataDrawers.length(); i++) {
                JSONObject data = dataDrawers.getJSONObject(i);
                Drawer drawer = new Drawer();
                // getJSONObject throws when a drawer has no properties, which fails the whole load
                // rather than just that drawer.
                drawer.header = new Node(data.getJSONObject("properties"), false);
                drawer.orientation = data.optString("orientation", "LEFT");
                addNodes(data.optJSONArray("buttonProperties"), false, drawer.children);
                drawers.add(drawer);
            }
            unavailable = buttons.isEmpty() && drawers.isEmpty();
            layoutNodes();
        } catch (Exception ignored) {
            unavailable = true;
        }
        // Clickability and the spoken description follow whether drawers exist after this load,
        // including after a failed one.
        setClickable(!compact && !drawers.isEmpty());
        setContentDescription(drawers.isEmpty()
                ? "Vista previa de la distribución de controles"
                : "Vista previa de controles. Toca para abrir o cerrar el menú de teclas.");
        invalidate();
    }

    /**
     * A null array is a no-op; entries with displayInGame false are left out, and a missing flag
     * counts as true.
     */
    private void addNodes(JSONArray array, boolean joystick, List<Node> output) throws Exception {
        if (array == null) return;
        for (int i = 0; i < array.length(); i++) {
            JSONObject data = array.getJSONObject(i);
            if (data.optBoolean("displayInGame", true)) output.add(new Node(data, joystick));
        }
    }

    /**
     * Plain buttons keep their formula positions. For drawers, each child is chained off the
     * header or the previous child with a 4-unit gap in the drawer's orientation, unless the
     * orientation is FREE. Example: LEFT with an anchor at left 500 and a child 60 wide puts the
     * child at left 436. drawer.bounds ends as the union of header and children grown by 7 units
     * on each side, which onDraw uses for the panel.
     */
    private void layoutNodes() {
        for (Node button : buttons) position(button);
        for (Drawer drawer : drawers) {
            position(drawer.header);
            drawer.bounds.set(drawer.header.bounds);
            for (int i = 0; i < drawer.children.size(); i++) {
                Node child = drawer.children.get(i);
                position(child);
                // FREE children keep their own positions but still widen the drawer bounds.
                if (!"FREE".equals(drawer.orientation)) {
                    RectF anchor = i == 0 ? drawer.header.bounds : drawer.children.get(i - 1).bounds;
                    float left = anchor.left, top = anchor.top;
                    if ("LEFT".equals(drawer.orientation)) left = anchor.left - child.bounds.width() - 4f;
                    else if ("RIGHT".equals(drawer.orientation)) left = anchor.right + 4f;
                    else if ("UP".equals(drawer.orientation)) top = anchor.top - child.bounds.height() - 4f;
                    else top = anchor.bottom + 4f;
                    child.bounds.offsetTo(left, top);
                }
                drawer.bounds.union(child.bounds);
            }
            drawer.bounds.inset(-7f, -7f);
        }
    }

    /**
     * Width and height default to 50 before scaling; x and y come from dynamicX and dynamicY,
     * defaulting to 0. A formula that throws empties the bounds so drawNode skips the node, and
     * sets partial so onDraw shows the simplified-preview banner.
     */
    private void position(Node node) {
        float factor = size / scaledAt;
        float width = (float) node.data.optDouble("width", 50d) * factor;
        float height = (float) node.data.optDouble("height", 50d) * factor;
        try {
            float x = evaluate(node.data.optString("dynamicX", "0"), width, height);
            float y = evaluate(node.data.optString("dynamicY", "0"), width, height);
            node.bounds.set(x, y, x + width, y + height);
        } catch (RuntimeException invalid) {
            node.bounds.setEmpty();
            partial = true;
        }
    }

    /**
     * Placeholders are swapped for numbers as plain text before exp4j parses the result. Example:
     * with width 75, "${right}" becomes 885.0, the gap from the node's left edge to the right edge
     * of the 960-unit screen. Edges top and left become 0 and margin becomes 2. Any placeholder
     * left over is unknown to exp4j, which then throws.
     */
    private float evaluate(String formula, float width, float height) {
        String value = formula.replace("${screen_width}", Float.toString(WIDTH))
                .replace("${screen_height}", Float.toString(HEIGHT))
                .replace("${width}", Float.toString(width))
                .replace("${height}", Float.toString(height))
                .replace("${right}", Float.toString(WIDTH - width))
                .replace("${bottom}", Float.toString(HEIGHT - height))
                .replace("${top}", "0").replace("${left}", "0")
                .replace("${margin}", "2").replace("${preferred_scale}", Float.toString(size));
        double result = new ExpressionBuilder(value).function(PX).function(DP).build().evaluate();
        // NaN or infinite results, such as from dividing by zero, are rejected so position treats
        // them like a parse error.
        if (Double.isNaN(result) || Double.isInfinite(result)) throw new IllegalArgumentException();
        return (float) result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int requestedWidth = MeasureSpec.getSize(widthMeasureSpec);
        // An unspecified width falls back to 320dp.
        if (requestedWidth == 0) requestedWidth = AstraTheme.dp(getContext(), 320);
        // A non-compact preview is capped at the width whose 960:440 height equals 190dp, about
        // 414.5dp; a compact one takes the full width it is given.
        int maxWidth = compact ? requestedWidth : Math.min(requestedWidth,
                Math.round(AstraTheme.dp(getContext(), 190) * WIDTH / HEIGHT));
        setMeasuredDimension(maxWidth, resolveSize(Math.round(maxWidth * HEIGHT / WIDTH), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) return;
        canvas.save();
        // After this scale every coordinate below is in virtual 960x440 units.
        canvas.scale(getWidth() / WIDTH, getHeight() / HEIGHT);
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, WIDTH, HEIGHT), 18, 18, Path.Direction.CW);
        canvas.clipPath(clip);
        drawScenery(canvas);
        // A translucent dark overlay over the scenery so the controls stand out.
        paint.setColor(0x1f080616);
        canvas.drawRect(0, 0, WIDTH, HEIGHT, paint);
        drawSampleHud(canvas);
        for (Node button : buttons) drawNode(canvas, button);
        // Drawers are drawn after plain buttons, so they overlap them.
        for (Drawer drawer : drawers) {
            if (expanded) {
                // The panel alpha multiplies the global opacity by the header's own opacity,
                // clamped to 0..1.
                int alpha = Math.round(opacity * 255 * Math.max(0, Math.min(1,
                        (float) drawer.header.data.optDouble("opacity", 1d))));
                int layer = canvas.saveLayerAlpha(drawer.bounds, alpha);
                paint.setColor(0xb51a1529);
                canvas.drawRoundRect(drawer.bounds, 12, 12, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                paint.setColor(0x99c1addc);
                canvas.drawRoundRect(drawer.bounds, 12, 12, paint);
                paint.setStyle(Paint.Style.FILL);
                // The layer covers only the panel background; children are drawn afterwards with
                // their own per-node alpha.
                canvas.restoreToCount(layer);
                for (Node child : drawer.children) drawNode(canvas, child);
            }
            // The header is drawn after its children and also while collapsed, so it stays visible
            // and on top.
            drawNode(canvas, drawer.header);
            drawChevron(canvas, drawer.header);
        }
        if (unavailable || partial) {
            paint.setColor(0xd91b152a);
            // The banner is centered horizontally on x 480, half of WIDTH.
            canvas.drawRoundRect(new RectF(245, 178, 715, 242), 12, 12, paint);
            centeredText(canvas, unavailable
                    ? "Abre el editor para ver este diseño" : "Vista previa simplificada", 480, 216, 18, Color.WHITE);
        } else if (!compact && !drawers.isEmpty()) {
            centeredText(canvas, "Toca la vista previa para " + (expanded ? "cerrar" : "abrir") + " las teclas",
                    480, 25, 12, 0xffe4dcef);
        }
        canvas.restore();
    }

    /**
     * Center-crops the picture to cover the whole virtual canvas. Example: a 1920x1080 image gives
     * scale max(0.5, 0.407) = 0.5, so it is drawn 960x540 with 50 units cut off at the top and at
     * the bottom. With no picture the surface color fills the canvas.
     */
    private void drawScenery(Canvas canvas) {
        if (scenery == null) {
            canvas.drawColor(AstraTheme.SURFACE);
            return;
        }
        float scale = Math.max(WIDTH / scenery.getIntrinsicWidth(), HEIGHT / scenery.getIntrinsicHeight());
        int drawWidth = Math.round(scenery.getIntrinsicWidth() * scale);
        int drawHeight = Math.round(scenery.getIntrinsicHeight() * scale);
        scenery.setBounds(Math.round((WIDTH - drawWidth) / 2f), Math.round((HEIGHT - drawHeight) / 2f),
                Math.round((WIDTH + drawWidth) / 2f), Math.round((HEIGHT + drawHeight) / 2f));
        scenery.draw(canvas);
    }

    /**
     * Paints a mock game HUD: a crosshair at the canvas center and a bar of nine slots 33.5 units
     * apart, the first drawn with a thicker, brighter outline.
     */
    private void drawSampleHud(Canvas canvas) {
        paint.setColor(0xddefe7f6);
        paint.setStrokeWidth(1.6f);
        canvas.drawLine(474, 214, 486, 214, paint);
        canvas.drawLine(480, 208, 480, 220, paint);
        paint.setColor(0x8c0c0a14);
        canvas.drawRect(328, 401, 632, 438, paint);
        for (int i = 0; i < 9; i++) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(i == 0 ? 2 : 1);
            paint.setColor(i == 0 ? 0xffe5dcee : 0xaaadaaa9);
            canvas.drawRect(330 + i * 33.5f, 403, 360 + i * 33.5f, 435, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Each node is drawn inside its own alpha layer, padded by 8 units and by 28 below, so
     * overlapping strokes, icons and labels fade together instead of stacking their alpha.
     */
    private void drawNode(Canvas canvas, Node node) {
        RectF r = node.bounds;
        if (r.isEmpty()) return;
        int alpha = Math.round(opacity * 255 * Math.max(0, Math.min(1,
                (float) node.data.optDouble("opacity", 1d))));
        int layer = canvas.saveLayerAlpha(r.left - 8, r.top - 8, r.right + 8,
                r.bottom + 28f, alpha);
        RectF shape = new RectF(r);
        // A joystick's base is a square with half-side 0.375 of the node's shorter side, centered
        // horizontally and vertically at width/2 above the bottom edge. Example: a 200x200 node
        // gives a 150x150 square centered in the node.
        if (node.joystick) {
            int past = (int)(Math.min(r.width(), r.height()) * 0.375f);
            float shiftedTop = r.bottom - r.width() / 2f;
            shape.set(r.centerX() - past, shiftedTop - past,
                    r.centerX() + past, shiftedTop + past);
        }
        // cornerRadius acts as a percent of half the shorter side: 30 gives a 15% radius and 100
        // turns the square into a circle.
        float corner = Math.min(shape.width(), shape.height()) *
                (float) node.data.optDouble("cornerRadius", 30d) / 200f;
        int fill = node.data.optInt("bgColor", 0x701a1529);
        paint.setAlpha(255);
        // The gradient fades from bgColor toward a fixed dark color that keeps bgColor's alpha
        // byte.
        paint.setShader(new LinearGradient(r.left, r.top, r.right, r.bottom,
                fill, (fill & 0xff000000) | 0x0015111f, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(shape, corner, corner, paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float) node.data.optDouble("strokeWidth", 1.5d));
        paint.setColor(node.data.optInt("strokeColor", 0xddddd4ec));
        canvas.drawRoundRect(shape, corner, corner, paint);
        paint.setStyle(Paint.Style.FILL);

        // The joystick knob is a shaded circle with radius 0.125 of the shorter side, drawn at the
        // node center, and four small triangles are rotated in 90-degree steps around the base's
        // center. For a square node the two centers coincide.
        if (node.joystick) {
            int moverRadius = (int)(Math.min(r.width(), r.height()) * .125f);
            paint.setShader(new RadialGradient(
                    r.centerX() - moverRadius * .18f, r.centerY() - moverRadius * .22f,
                    Math.max(1f, moverRadius * 1.4f), new int[]{0xb88c7b9e, 0xd844354f, 0xe5191724},
                    new float[]{0f, .45f, 1f}, Shader.TileMode.CLAMP));
            canvas.drawCircle(r.centerX(), r.centerY(), moverRadius, paint);
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xffdfd5ef);
            paint.setStrokeWidth(1.5f);
            canvas.drawCircle(r.centerX(), r.centerY(), moverRadius, paint);
            paint.setStyle(Paint.Style.FILL);
            float halfSize = Math.min(r.width(), r.height()) / 2f;
            float catHalf = halfSize * .045f, catRadius = halfSize * .75f * .79f;
            float catY = r.bottom - r.width() / 2f;
            for (int cat = 0; cat < 4; cat++) {
                canvas.save();
                canvas.rotate(cat * 90f, r.centerX(), catY);
                Path catPath = new Path();
                catPath.moveTo(r.centerX(), catY - catRadius - catHalf);
                catPath.lineTo(r.centerX() - catHalf, catY - catRadius + catHalf);
                catPath.lineTo(r.centerX() + catHalf, catY - catRadius + catHalf);
                catPath.close();
                paint.setColor(0xa3e4ddee);
                canvas.drawPath(catPath, paint);
                canvas.restore();
            }
        } else if (node.icon != null) {
            // The astra style with showLabel set draws a smaller icon, placed higher, and puts the
            // name below it at 75% of the height.
            boolean compactIcon = "astra".equals(node.data.optString("style"))
                    && node.data.optBoolean("showLabel", false);
            float iconSize = Math.min(r.width(), r.height()) * (compactIcon ? .43f : .52f);
            float center = r.top + r.height() * (compactIcon ? .39f : .5f);
            node.icon.setBounds(Math.round(r.centerX() - iconSize / 2),
                    Math.round(center - iconSize / 2), Math.round(r.centerX() + iconSize / 2),
                    Math.round(center + iconSize / 2));
            node.icon.draw(canvas);
            if (compactIcon) {
                String label = node.data.optString("name", "");
                paint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                paint.setTextSize(Math.min(10, r.height() * .18f));
                float width = paint.measureText(label);
                // The label shrinks to fit 79% of the node width. Example: a label 100 units wide
                // on an 80-wide node is scaled by 63.2/100, so a size of 10 becomes 6.32.
                if (width > r.width() * .79f) paint.setTextSize(paint.getTextSize() * r.width() * .79f / width);
                centeredText(canvas, label, r.centerX(),
                        r.top + r.height() * .75f - (paint.ascent() + paint.descent()) / 2f,
                        paint.getTextSize(), 0xfff7f2ff);
            }
        } else
            centeredText(canvas, node.data.optString("name", ""), r.centerX(), r.centerY() + 5,
                    Math.min(15f, r.height() * .37f), Color.WHITE);
        canvas.restoreToCount(layer);
    }

    /**
     * Only astra-style headers get the chevron. With expanded set, dir is -1, so the middle point
     * lies above the outer points and the chevron points up; when collapsed it points down.
     */
    private void drawChevron(Canvas canvas, Node node) {
        if (!"astra".equals(node.data.optString("style"))) return;
        RectF r = node.bounds;
        float arm = Math.min(4f, r.height() * .13f);
        float x = r.right - Math.min(15f, r.width() * .08f);
        float dir = expanded ? -1f : 1f;
        Path chevron = new Path();
        chevron.moveTo(x - arm, r.centerY() - dir * arm / 2f);
        chevron.lineTo(x, r.centerY() + dir * arm / 2f);
        chevron.lineTo(x + arm, r.centerY() - dir * arm / 2f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.2f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The chevron alpha follows the global opacity only, up to 242.
        paint.setColor(Color.argb(Math.round(opacity * 242), 245, 238, 255));
        canvas.drawPath(chevron, paint);
        paint.setStyle(Paint.Style.FILL);
        // The cap is set back to BUTT because the Paint is shared with the other helpers.
        paint.setStrokeCap(Paint.Cap.BUTT);
    }

    /**
     * Draws text horizontally centered on x with the given baseline y, then restores LEFT
     * alignment for the other users of the shared Paint.
     */
    private void centeredText(Canvas canvas, String text, float x, float baseline,
                              float size, int color) {
        paint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, baseline, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Keeps the raw JSON entry, read again at each layout and draw, plus the bounds computed by
     * position. As an inner class it reaches the view's resources to resolve icons.
     */
    private final class Node {

        final JSONObject data;

        final boolean joystick;

        final RectF bounds = new RectF();

        Drawable icon;

        Node(JSONObject data, boolean joystick) {
            this.data = data;
            this.joystick = joystick;
            String name = data.optString("icon", "");
            // Icons resolve to a drawable named ctrl_ic_ plus the icon value; an empty value or a
            // name with no match leaves icon null, and drawNode then draws the name text instead.
            int resource = name.isEmpty() ? 0
                    : getResources().getIdentifier("ctrl_ic_" + name, "drawable", getContext().getPackageName());
            if (resource != 0) {
                icon = ContextCompat.getDrawable(getContext(), resource);
                if (icon != null) {
                    // mutate gives this node its own drawable state, so tinting it white does not
                    // change other users of the same resource.
                    icon = icon.mutate();
                    icon.setTint(Color.WHITE);
                }
            }
        }
    }

    /**
     * Groups a header node with its child nodes; orientation decides how layoutNodes chains the
     * children and bounds is the panel area drawn behind them.
     */
    private static final class Drawer {

        Node header;

        String orientation;

        final List<Node> children = new ArrayList<>();

        final RectF bounds = new RectF();
    }
}
