/*
 * Paints a cosmetic's picture into a Canvas draw scope. Without an image it draws only a
 * tint-based placeholder; with one it picks a source rectangle (an atlas cell for graffiti, one
 * frame of a horizontal strip when columns exceeds 1, or the whole bitmap), then scales it
 * uniformly to fit the canvas and centres it.
 */
package app.ui4;

import android.graphics.Bitmap;

import app.launcher2.Cosmetic;

public final class SpritePainter implements P2.c_2 {
    public final w0.f_2 image;
    public final long tint;
    public final Cosmetic item;
    public final LookupMaps atlas;
    public final Integer columns;
    public final int index;

    public SpritePainter(w0.f_2 image, long tint, Cosmetic item, LookupMaps atlas, Integer columns, int index) {
        this.image = image;
        this.tint = tint;
        this.item = item;
        this.atlas = atlas;
        this.columns = columns;
        this.index = index;
    }

    @Override
    public Object h(Object scope) {
        String slot = this.item.slot;
        y0.d_2 drawScope = (y0.d_2) scope;
        Q2.j_2.e("$this$Canvas", drawScope);
        if (this.image == null) {
            y0.d_2.Q(drawScope, w0.r.b(0.25f, this.tint), v0.e_2.c(drawScope.c()) * 0.32f, drawScope.Z(), null, 120);
        } else {
            kotlin.Pair region;
            if (slot.equals("graffiti")) {
                // A cosmetic id missing from byId uses cell 0. Offsets pack x in the high 32 bits
                // and y in the low: cell 10 gives x 128 and y 64.
                Integer num = (Integer) this.atlas.byId.get(this.item.cosmeticId);
                if (num == null) {
                    num = 0;
                }
                // Graffiti atlas: 8 cells per row, 64x64 each.
                region = new kotlin.Pair(new l1.j_2((((num.intValue() / 8) * 64) & 4294967295L) | ((((num.intValue() % 8) * 64) & 4294967295L) << 32)), new l1.l_2((64 & 4294967295L) | ((64 & 4294967295L) << 32)));
            } else {
                Integer num2 = this.columns;
                // Frames are square, as wide as the bitmap is tall, laid side by side, so frame
                // column c starts at x = c * height; a null columns counts as 1.
                if ((num2 != null ? num2.intValue() : 1) > 1) {
                    Bitmap bitmap = this.image.a;
                    int height = bitmap.getHeight();
                    Q2.j_2.b(num2);
                    int columnCount = num2;
                    // Floor modulo: the frame column stays non-negative for any index.
                    int remainder = this.index % columnCount;
                    // Example with 4 columns: index 6 gives column 2, while index -1 gives
                    // remainder -1 plus 4, column 3.
                    int column = remainder + (columnCount & ((remainder ^ columnCount) & (-remainder | remainder)) >> 31);
                    region = new kotlin.Pair(new l1.j_2(((long) (column * height)) << 32), new l1.l_2((bitmap.getHeight() & 4294967295L) | (((long) height) << 32)));
                } else {
                    Bitmap bitmap = this.image.a;
                    region = new kotlin.Pair(new l1.j_2(0L), new l1.l_2((bitmap.getHeight() & 4294967295L) | (((long) bitmap.getWidth()) << 32)));
                }
            }
            long srcOffset = ((l1.j_2) region.getFirst()).a;
            long srcSize = ((l1.l_2) region.getSecond()).a;
            float scaleX = Float.intBitsToFloat((int) (drawScope.c() >> 32)) / ((float) ((int) (srcSize >> 32)));
            float scaleY = Float.intBitsToFloat((int) (drawScope.c() & 4294967295L)) / ((float) ((int) (srcSize & 4294967295L)));
            // Taking the smaller scale keeps the aspect ratio: a 64x64 source on a 200x100 canvas
            // scales by 1.5625 to 100x100 and is drawn at x 50, y 0.
            float min = Math.min(scaleX, scaleY);
            int drawWidth = (int) (((float) ((int) (srcSize >> 32))) * min);
            int drawHeight = (int) (min * ((float) ((int) (srcSize & 4294967295L))));
            y0.d_2.J(drawScope, this.image, srcOffset, srcSize, (((int) ((Float.intBitsToFloat((int) (drawScope.c() & 4294967295L)) - ((float) drawHeight)) / 2)) & 4294967295L) | (((long) ((int) ((Float.intBitsToFloat((int) (drawScope.c() >> 32)) - ((float) drawWidth)) / 2))) << 32), (((long) drawHeight) & 4294967295L) | (((long) drawWidth) << 32), 0.0f, null, slot.equals("skin") ? 1 : 0, 480);
        }
        return B2.o_2.a;
    }
}
