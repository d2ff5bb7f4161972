package org.cyrotor.mobile.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.gson.JsonObject;

import org.cyrotor.mobile.cloud.AstraSessionStore;

/**
 * Vista 2D del frente de la skin: arma un sprite de 16×32 (cara, cuerpo,
 * brazos y piernas, con su capa de overlay si la textura la tiene) a partir
 * de la textura del perfil público y lo dibuja sin filtrado.
 */
public class AstraSkinView extends View {

    /**
     * Sprite layout: head 8 px wide at x=4, 4-px arms on both sides, an 8x12 body and 12-px legs
     * below it.
     */
    private static final int W = 16;
    private static final int H = 32;

    private final Paint paint = new Paint();
    /**
     * Shown until a texture arrives, and kept if loading fails.
     */
    private Bitmap front = defaultFront();
    private String requested;

    public AstraSkinView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        paint.setFilterBitmap(false); // pixel art al vecino (nearest)
    }

    /**
     * Pide la skin del jugador al perfil público de la Cloud y arma el sprite
     * 2D en segundo plano; si falla queda la default.
     */
    public void setPlayer(String name) {
        if (name == null || name.isEmpty() || name.equals(requested)) return;
        requested = name;
        Context app = getContext().getApplicationContext();
        new Thread(() -> {
            Bitmap tex = null;
            boolean slim = false;
            try {
                org.cyrotor.mobile.cloud.AstraCloudClient api = AstraSessionStore.client(app);
                JsonObject p = api.publicProfile(name);
                if (p.has("skin") && p.get("skin").isJsonObject()) {
                    JsonObject sk = p.getAsJsonObject("skin");
                    slim = sk.has("model") && "slim".equals(sk.get("model").getAsString());
                    tex = AstraImages.fetch(sk.get("url").getAsString());
                }
            } catch (Exception ignored) {}
            // Dropped early if another name was requested meanwhile. The check is repeated on the
            // UI thread because a request can arrive during compose.
            if (tex == null || !name.equals(requested)) return;
            final Bitmap sprite = compose(tex, slim);
            post(() -> { if (name.equals(requested)) { front = sprite; invalidate(); } });
        }, "astra-skin").start();
    }

    @Override
    protected void onMeasure(int wms, int hms) {
        // An unspecified height becomes 110 dp. Width is exact if given, otherwise half the
        // height, for example 220x110 px at density 2.
        int h = View.MeasureSpec.getSize(hms);
        if (View.MeasureSpec.getMode(hms) == View.MeasureSpec.UNSPECIFIED)
            h = (int) (110 * getResources().getDisplayMetrics().density);
        int w = View.MeasureSpec.getMode(wms) == View.MeasureSpec.EXACTLY
                ? View.MeasureSpec.getSize(wms) : h / 2;
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas c) {
        // The largest integer scale that fits both axes, at least 1. A 100x250 view gives scale 6,
        // a 96x192 sprite, left 2 and top 29.
        int s = Math.max(1, Math.min(getWidth() / W, getHeight() / H));
        int sw = W * s, sh = H * s;
        int left = (getWidth() - sw) / 2, top = (getHeight() - sh) / 2;
        c.drawBitmap(front, null, new Rect(left, top, left + sw, top + sh), paint);
    }

    // ── UV de la textura (layout clásico de skins de Minecraft) ─────

    /** Copia una región de la textura al sprite como píxeles opacos; con
     *  withAlpha salta los casi transparentes (overlay). X a espejo opcional. */
    private static void put(Bitmap dst, Bitmap src, int srcX, int srcY, int w, int h,
                            int dx, int dy, boolean mirror, boolean withAlpha) {
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) {
            int sx = mirror ? srcX + w - 1 - x : srcX + x, sy = srcY + y;
            // Coordinates beyond a small texture are skipped, leaving those sprite pixels
            // transparent.
            if (sx >= src.getWidth() || sy >= src.getHeight()) continue;
            int p = src.getPixel(sx, sy);
            // With withAlpha, pixels under alpha 128 are skipped. Every copied pixel is made fully
            // opaque.
            if (withAlpha && Color.alpha(p) < 128) continue;
            dst.setPixel(dx + x, dy + y, p | 0xFF000000); // alpha total
        }
    }

    static Bitmap compose(Bitmap tex, boolean slim) {
        Bitmap out = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        // The second layer and separate left limbs exist only at height 64 or more.
        boolean second = tex.getHeight() >= 64; // skin de formato viejo = 64x32
        int armW = slim ? 3 : 4; // "delgado": el brazo mide 3 px
        // A slim arm is 3 px and starts at x=1, a classic one at x=0, so both end at the body at
        // x=4.
        int armLUV = 44, armLOx = 4 - armW; // pegado al borde izquierdo del cuerpo
        // frente: cara (+ overlay), cuerpo, brazo y pierna derechos
        put(out, tex, 8, 8, 8, 8, 4, 0, false, false);     // cara
        put(out, tex, 40, 8, 8, 8, 4, 0, false, true);     // overlay de la cara
        put(out, tex, 20, 20, 8, 12, 4, 8, false, false);  // cuerpo
        put(out, tex, armLUV, 20, armW, 12, armLOx, 8, false, false); // brazo der p/jugador
        put(out, tex, 4, 20, 4, 12, 4, 20, false, false);  // pierna der p/jugador
        if (second) {
            put(out, tex, 20, 36, 8, 12, 4, 8, false, true);   // overlay del cuerpo
            put(out, tex, 44, 36, armW, 12, armLOx, 8, false, true); // overlay del brazo der
            // The left arm starts at x=12, so a slim arm leaves column 15 empty.
            put(out, tex, 36, 52, armW, 12, 12, 8, false, false);    // brazo izq p/jugador
            put(out, tex, 52, 52, armW, 12, 12, 8, false, true);
            put(out, tex, 20, 52, 4, 12, 8, 20, false, false);       // pierna izq p/jugador
            put(out, tex, 4, 36, 4, 12, 4, 20, false, true);
            put(out, tex, 4, 52, 4, 12, 8, 20, false, true);
        } else { // skin antigua sin 2a capa: brazo y pierna izq espejados del derecho
            // A texture without the second layer reuses the right limb, mirrored horizontally.
            put(out, tex, armLUV, 20, armW, 12, 12, 8, true, false);  // brazo izq p/jugador
            put(out, tex, 4, 20, 4, 12, 8, 20, true, false);          // pierna izq p/jugador
        }
        return out;
    }

    // ── skin por defecto (mientras resuelve la URL o si no hay) ──────

    private static Bitmap defaultFront() {
        // Rectangles drawn later cover earlier ones: hair over the top of the face, pupils over
        // the eye whites, sleeves over the arms, shoes over the legs.
        final Bitmap b = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        int skin = Color.parseColor("#C69577"), hair = Color.parseColor("#4B3320");
        int shirt = Color.parseColor("#2FB5B5"), pants = Color.parseColor("#3C44AA");
        int shoes = Color.parseColor("#6E6E6E");
        // cabeza: cara + cabello arriba
        p.setColor(skin); c.drawRect(4, 0, 12, 8, p);
        p.setColor(hair); c.drawRect(4, 0, 12, 2, p);
        p.setColor(Color.WHITE); c.drawRect(5, 4, 7, 5, p); c.drawRect(9, 4, 11, 5, p);
        p.setColor(Color.parseColor("#4B2D8F")); c.drawRect(6, 4, 7, 5, p); c.drawRect(9, 4, 10, 5, p);
        // cuerpo
        p.setColor(shirt); c.drawRect(4, 8, 12, 20, p);
        // brazos (piel abajo, manga arriba)
        p.setColor(skin); c.drawRect(0, 8, 4, 20, p); c.drawRect(12, 8, 16, 20, p);
        p.setColor(shirt); c.drawRect(0, 8, 4, 11, p); c.drawRect(12, 8, 16, 11, p);
        // piernas + zapatos
        p.setColor(pants); c.drawRect(4, 20, 12, 30, p);
        p.setColor(shoes); c.drawRect(4, 30, 12, 32, p);
        return b;
    }
}
