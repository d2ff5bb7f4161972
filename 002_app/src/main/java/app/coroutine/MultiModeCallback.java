/*
 * Builds a seeded grid picture for a drawWithCache block. h sizes square cells from density and
 * scale, then fills the lists of a BadgeScene: dots, a round cluster, back columns, stairs and
 * beams, and front columns with towers and lights. It then makes two brushes from the palette and
 * returns onDrawBehind with a BadgeDrawLambda. The lists are built in h, outside the draw lambda,
 * so drawing only reads them.
 */
package app.coroutine;

import app.badge.BadgeDrawLambda;
import app.badge.BadgeScene;
import app.badge.ColorPalette;
import app.main.ComposeComponents;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * One callback whose work depends on mode; it builds a seeded badge scene (the library's own modes,
 * an animation frame and a rotated cursor handle, run in the library). It casts source, target and
 * the argument to its own types, so other objects throw ClassCastException.
 */
public final class MultiModeCallback implements P2.c_2 {
    /**
     * The switch has only a default branch, so every mode value runs the same code.
     */
    public final int mode;
    /**
     * Multiplied by the screen density to give the side of one square cell in pixels.
     */
    public final float scale;
    public final Object source;
    public final Object target;

    public MultiModeCallback(float scale, Object source, Object target, int mode) {
        this.mode = mode;
        this.scale = scale;
        this.source = source;
        this.target = target;
    }

    @Override
    public final Object h(Object obj) {
        switch (this.mode) {
            default: {
                String seedText = (String) this.source;
                ColorPalette palette = (ColorPalette) this.target;
                androidx.compose.ui.draw.CacheDrawScope drawWithCache = (androidx.compose.ui.draw.CacheDrawScope) obj;
                Q2.j_2.e("$this$drawWithCache", drawWithCache);
                // Cells never drop below 3: density 2.5 with scale 4 gives 10, while density 1
                // with scale 2 gives 2, which is raised to 3.
                float cell = Math.max(3.0f, drawWithCache.getDensity() * this.scale);
                long size = t0.D_2Kt.c(drawWithCache);
                // The text's hash seeds the generator, so the same text always gives the same picture.
                int seed = seedText.hashCode();
                // seedSign is 0 for a non-negative hash and -1 for a negative one; with seed, its
                // complement and a shifted mix it fills the state fields f to k, with h and i at
                // zero.
                int seedSign = seed >> 31;
                int seedInverse = ~seed;
                T2.d_2 random = new T2.d_2();
                random.f = seed;
                random.g = seedSign;
                random.h = 0;
                random.i = 0;
                random.j = seedInverse;
                random.k = (seed << 10) ^ (seedSign >>> 4);
                if ((seed | seedSign | seedInverse) == 0) {
                    throw new IllegalArgumentException("Initial state must have at least one non-zero element.");
                }
                // The first 64 outputs are thrown away, by the real generator as it is made.
                // The width is in the high 32 bits of size and the height in the low 32 bits. For
                // example, width 300 with cell 10 gives 31 columns, and there are never fewer than
                // 6.
                int widthBits = (int) (size >> 32);
                int columns = Math.max(6, (int) (Float.intBitsToFloat(widthBits) / cell) + 1);
                int heightBits = (int) (size & 4294967295L);
                int rows = Math.max(6, (int) (Float.intBitsToFloat(heightBits) / cell) + 1);
                // There are two thirds as many dots as columns, capped at 60: 31 columns give 20
                // dots and 100 columns give 60.
                int dotCount = Math.min(60, (columns * 2) / 3);
                ArrayList dots = new ArrayList(dotCount);
                for (int dot = 0; dot < dotCount; dot++) {
                    float randomX = random.b();
                    float x = Float.intBitsToFloat(widthBits) * randomX;
                    float randomY = random.b();
                    // y is the height times a draw times 0.45, so a draw of 0.5 on a 400-pixel
                    // height gives 90.
                    float y = (Float.intBitsToFloat(heightBits) * randomY) * 0.45f;
                    // Offsets and sizes pack the x/width into the high 32 bits and the y/height into the low 32 bits.
                    long packedPosition = ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 4294967295L);
                    v0.b_2 position = new v0.b_2(packedPosition);
                    // Alpha is 0.25 plus 0.6 times a draw, so a draw of 0.5 gives 0.55.
                    Float alpha = (random.b() * 0.6f) + 0.25f;
                    dots.add(new kotlin.Pair(position, alpha));
                }
                // A draw of 0 with 31 columns puts the round cluster at column (int)(0.62 * 31) =
                // 19.
                int circleColumn = (int) (((random.b() * 0.25f) + 0.62f) * columns);
                float rowCount = rows;
                // The cluster's centre row is 18% of the rows and at least 2, so 20 rows give 3.
                int circleRow = Math.max(2, (int) (0.18f * rowCount));
                kotlin.collections.builders.ListBuilder circlePoints = new kotlin.collections.builders.ListBuilder(10);
                // Of the 25 offsets from -2 to 2, the four corners have dx*dx + dy*dy = 8 and are
                // dropped, leaving 21 points, so the list grows past its initial capacity of 10.
                for (int dx = -2; dx < 3; dx++) {
                    for (int dy = -2; dy < 3; dy++) {
                        if ((dy * dy) + (dx * dx) <= 5) {
                            circlePoints.add(new v0.b_2(((long) Float.floatToRawIntBits((circleColumn + dx) * cell) << 32) | (Float.floatToRawIntBits((circleRow + dy) * cell) & 4294967295L)));
                        }
                    }
                }
                java.util.List circle = z1.c_2.q(circlePoints);
                // The back layer's heights come from randomHeights, with 42% of the rows and rows
                // / 6 (at least 2) as its last two arguments.
                int[] backHeights = ComposeComponents.randomHeights(random, columns, (int) (0.42f * rowCount), Math.max(2, rows / 6));
                kotlin.ranges.IntRange columnRange = G0.d_2.g0(0, columns);
                ArrayList backColumns = new ArrayList(C2.n_2.M0(columnRange));
                Iterator iterator = columnRange.iterator();
                while (true) {
                    kotlin.collections.IntIterator columnIterator = (kotlin.collections.IntIterator) iterator;
                    if (!columnIterator.hasNext()) {
                        break;
                    }
                    int column = columnIterator.nextInt();
                    // Each back column runs from top down to the bottom edge, so its height is the
                    // canvas height minus top; its width of cell + 0.5 overlaps the next column by
                    // half a pixel.
                    float top = (rows - backHeights[column]) * cell;
                    backColumns.add(new kotlin.Pair(new v0.b_2(((long) Float.floatToRawIntBits(column * cell) << 32) | (Float.floatToRawIntBits(top) & 4294967295L)), new v0.e_2(((long) Float.floatToRawIntBits(cell + 0.5f) << 32) | (Float.floatToRawIntBits(Float.intBitsToFloat(heightBits) - top) & 4294967295L))));
                }
                ArrayList stairs = new ArrayList();
                ArrayList beams = new ArrayList();
                // Grids of more than 24 columns get three stair groups; narrower ones get one.
                int groupCount = columns > 24 ? 3 : 1;
                for (int group = 0; group < groupCount; group++) {
                    int extraSteps = random.e(0, 4);
                    int stepCount = extraSteps + 3;
                    // The bound passed is max(1, columns - stepCount), so it stays at least 1 even
                    // when stepCount reaches columns.
                    int startColumn = random.e(0, Math.max(1, columns - stepCount));
                    int baseRow = (int) (((random.b() * 0.25f) + 0.22f) * rowCount);
                    for (int step = 0; step < stepCount; step++) {
                        // Step heights rise and then fall: with extraSteps 2 there are 5 steps,
                        // and min(step, 4 - step) + 1 gives 1, 2, 3, 2, 1.
                        int stepHeight = Math.min(step, (extraSteps + 2) - step) + 1;
                        float x = (startColumn + step) * cell;
                        float stepWidth = cell + 0.5f;
                        // Each step adds a one-cell cap marked TRUE at baseRow and a body marked
                        // FALSE one row lower, stepHeight cells tall.
                        stairs.add(new kotlin.Triple(new v0.b_2(((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(baseRow * cell) & 4294967295L)), new v0.e_2(((long) Float.floatToRawIntBits(stepWidth) << 32) | (Float.floatToRawIntBits(cell) & 4294967295L)), Boolean.TRUE));
                        stairs.add(new kotlin.Triple(new v0.b_2(((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits((baseRow + 1) * cell) & 4294967295L)), new v0.e_2(((long) Float.floatToRawIntBits(stepWidth) << 32) | (Float.floatToRawIntBits(stepHeight * cell) & 4294967295L)), Boolean.FALSE));
                    }
                    if (random.a(1) != 0) {
                        // The beam sits at the middle step by integer division (5 steps give step
                        // 2), a third of a cell to the right, and hangs 30% of the grid height
                        // down from two rows below the base.
                        float centerX = ((stepCount / 2) + startColumn) * cell;
                        float beamWidth = cell / 3;
                        beams.add(new kotlin.Pair(new v0.b_2(((long) Float.floatToRawIntBits(centerX + beamWidth) << 32) | (Float.floatToRawIntBits((baseRow + 2) * cell) & 4294967295L)), new v0.e_2(((long) Float.floatToRawIntBits(beamWidth) << 32) | (Float.floatToRawIntBits(rowCount * cell * 0.3f) & 4294967295L))));
                    }
                }
                int[] frontHeights = ComposeComponents.randomHeights(random, columns, (int) (rowCount * 0.26f), Math.max(2, rows / 8));
                ArrayList frontColumns = new ArrayList();
                ArrayList towers = new ArrayList();
                ArrayList lights = new ArrayList();
                for (int column = 0; column < columns; column++) {
                    int topRow = rows - frontHeights[column];
                    float x = column * cell;
                    float columnWidth = cell + 0.5f;
                    frontColumns.add(new kotlin.Triple(new v0.b_2(((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(topRow * cell) & 4294967295L)), new v0.e_2(((long) Float.floatToRawIntBits(columnWidth) << 32) | (Float.floatToRawIntBits(cell) & 4294967295L)), Boolean.TRUE));
                    // The body is as tall as the whole canvas, so it reaches past the bottom edge
                    // whatever topRow is.
                    frontColumns.add(new kotlin.Triple(new v0.b_2(((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits((topRow + 1) * cell) & 4294967295L)), new v0.e_2(((long) Float.floatToRawIntBits(columnWidth) << 32) | (Float.floatToRawIntBits(Float.intBitsToFloat(heightBits)) & 4294967295L)), Boolean.FALSE));
                    // Towers skip the first and last columns because their three-cell-wide top
                    // spans column - 1 to column + 1.
                    if (1 <= column && column < columns - 1 && random.e(0, 9) == 0) {
                        int towerHeight = random.e(0, 2) + 2;
                        int towerTop = topRow - towerHeight;
                        towers.add(new kotlin.Triple(new v0.b_2(((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(towerTop * cell) & 4294967295L)), new v0.e_2(((long) Float.floatToRawIntBits(cell) << 32) | (Float.floatToRawIntBits(towerHeight * cell) & 4294967295L)), Boolean.FALSE));
                        // The top is 3 cells wide and 2 tall, is marked TRUE, and sits 2 rows
                        // above the tower body's top.
                        towers.add(new kotlin.Triple(new v0.b_2(((long) Float.floatToRawIntBits((column - 1) * cell) << 32) | (Float.floatToRawIntBits((towerTop - 2) * cell) & 4294967295L)), new v0.e_2(((long) Float.floatToRawIntBits(cell * 3) << 32) | (Float.floatToRawIntBits(2 * cell) & 4294967295L)), Boolean.TRUE));
                    }
                    if (random.e(0, 14) == 0) {
                        // A light's row is topRow + 2 plus random.e(0, 3), and its x is a quarter
                        // cell to the right of the column's left edge.
                        float lightY = (random.e(0, 3) + (topRow + 2)) * cell;
                        lights.add(new v0.b_2(((long) Float.floatToRawIntBits((cell / 4) + x) << 32) | (Float.floatToRawIntBits(lightY) & 4294967295L)));
                    }
                }
                BadgeScene scene = new BadgeScene(dots, circle, backColumns, stairs, beams, frontColumns, towers, lights);
                w0.r[] topColors = new w0.r[2];
                topColors[0] = new w0.r(palette.primary);
                topColors[1] = new w0.r(palette.secondary);
                // Both brushes take the height from the low 32 bits of the size: the top one spans
                // 0 to 0.8 of it, and the bottom one spans 0.55 to all of it.
                androidx.compose.ui.graphics.Brush topBrush = d1.v_2.t(C2.l_2.q0(topColors), 0.0f, Float.intBitsToFloat((int) (t0.D_2Kt.c(drawWithCache) & 4294967295L)) * 0.8f, 8);
                w0.r[] bottomColors = new w0.r[2];
                bottomColors[0] = new w0.r(w0.r.g);
                bottomColors[1] = new w0.r(w0.r.b(0.28f, palette.accent));
                androidx.compose.ui.graphics.Brush bottomBrush = d1.v_2.t(C2.l_2.q0(bottomColors), Float.intBitsToFloat((int) (t0.D_2Kt.c(drawWithCache) & 4294967295L)) * 0.55f, Float.intBitsToFloat((int) (t0.D_2Kt.c(drawWithCache) & 4294967295L)), 8);
                BadgeDrawLambda drawLambda = new BadgeDrawLambda(topBrush, scene, bottomBrush, palette, cell);
                // The draw lambda casts its scope to the alias type: the library's DrawScope goes to it wrapped.
                return drawWithCache.onDrawBehind(drawScope -> (kotlin.Unit) drawLambda.h(new y0.WrappedDrawScope(drawScope)));
            }
        }
    }
}
