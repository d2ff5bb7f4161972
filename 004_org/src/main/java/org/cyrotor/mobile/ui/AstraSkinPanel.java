package org.cyrotor.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.cyrotor.mobile.cloud.AstraApiException;
import org.cyrotor.mobile.cloud.AstraCloudClient;
import org.cyrotor.mobile.cloud.AstraGuest;
import org.cyrotor.mobile.cloud.AstraSessionStore;
import org.cyrotor.mobile.cloud.AstraTokens;
import org.json.JSONObject;

/**
 * Visor de skin: un WebView que carga assets/astra_skin/index.html y recibe
 * la textura como data URL.
 *
 * Vive en un FrameLayout y difiere la creación del WebView hasta que está
 * adjunto a la ventana.
 *
 * API:
 *  - setPlayer(name): carga la skin. Cadena: archivo elegido por el usuario →
 *    skin activa de la Cloud (solo la cuenta con sesión) → perfil público
 *    /public/profile/&lt;nombre&gt; → default de assets.
 *  - setActive(boolean): activa o detiene la animación.
 *  - onPicked(uri, model): el usuario eligió un PNG con el chooser del host.
 */
public class AstraSkinPanel extends FrameLayout {

    /**
     * onPicked stops reading and rejects the file as soon as the buffered size passes 524288
     * bytes. At most one extra 16384-byte chunk is held past the limit.
     */
    private static final int MAX_BYTES = 512 * 1024;

    public interface Chooser {
        /** Pide al host abrir el selector de archivo. */
        void choose(String defaultModel);
    }

    /**
     * Null until init runs, and null again after destroy. js() does nothing in both states.
     */
    private WebView web;
    private Chooser chooser;
    /**
     * Set only by Bridge.ready on the UI thread. Until then setPlayer just stores the name.
     */
    private boolean pageReady;
    private String player;
    /**
     * Each apply increments this. A worker posts its script only if its value still matches, so
     * loads started for an earlier player are dropped.
     */
    private int generation;
    /**
     * true = el archivo elegido se sube a la Cloud (botón "subir" de la
     * biblioteca). false = la skin se guarda local.
     */
    private boolean pickForCloud;

    public AstraSkinPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Crear el WebView un poco DESPUÉS de adjuntar la ventana.
        if (web == null) postDelayed(this::init, 300L);
    }

    private void init() {
        // The delayed init can run after the view was detached, or after a second attach scheduled
        // another init. Either case must not create a second WebView.
        if (web != null || !isAttachedToWindow()) return;
        web = new WebView(getContext());
        web.setBackgroundColor(0x00000000);
        web.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        web.setVerticalScrollBarEnabled(false);
        web.setHorizontalScrollBarEnabled(false);
        WebSettings s = web.getSettings();
        s.setJavaScriptEnabled(true);
        s.setAllowFileAccess(true);
        s.setAllowContentAccess(false);
        s.setDomStorageEnabled(false);
        s.setSupportZoom(false);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage m) {
                Log.w("AstraSkin", m.message() + " ("
                        + m.sourceId() + ":" + m.lineNumber() + ")");
                return true;
            }
        });
        // Registered before loadUrl, because WebView exposes the object only to pages loaded after
        // it was added, and the page calls AstraBridge.ready on load.
        web.addJavascriptInterface(new Bridge(), "AstraBridge");
        addView(web, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        web.loadUrl("file:///android_asset/astra_skin/index.html");
    }

    public void setChooser(Chooser chooser) {
        this.chooser = chooser;
    }

    public void setPlayer(String name) {
        if (name == null || name.isEmpty()) return;
        // Compared before overwriting player. Otherwise the name would always look unchanged and
        // apply would never run.
        boolean samePlayer = name.equals(player);
        player = name;
        if (!pageReady) return; // se aplica al llegar el "ready"
        js("AstraSkin.setName(" + JSONObject.quote(name) + ")");
        // Con el mismo jugador solo se actualiza el nombre.
        if (!samePlayer) apply();
    }

    public void setActive(boolean moving) {
        if (pageReady) js("AstraSkin.setActive(" + moving + ")");
    }

    /** Libera el WebView (onDestroy del host). */
    public void destroy() {
        removeCallbacks(null);
        removeAllViews();
        if (web != null) web.destroy();
        web = null;
    }

    // ── carga de la textura ──────────────────────────────────────────

    /**
     * Orden: archivo elegido por el usuario → skin activa de la cuenta en la
     * Cloud → skin pública por el proxy de la Cloud → default de assets.
     */
    private void apply() {
        // The name is captured so a later setPlayer cannot change what this worker loads.
        final String name = player;
        final int gen = ++generation;
        final Context app = getContext().getApplicationContext();
        // Sin archivo local, se muestra la default mientras resuelve
        boolean hasLocal = localFile(app, name, "png").isFile();
        // Without a local file the default appears at once. With one, the current texture stays
        // until the worker posts.
        if (!hasLocal) js(defaultScript(name));
        new Thread(() -> {
            String payload = null;
            try {
                // (a) archivo elegido por el usuario
                File f = localFile(app, name, "png");
                if (f.isFile()) {
                    byte[] png = readAll(f);
                    String model = localModel(app, name);
                    // Base64 output only contains letters, digits, +, / and =, so it can sit
                    // inside single quotes. The model string is escaped with quote.
                    payload = "AstraSkin.setSkin('" + dataUrl(png) + "',"
                            + JSONObject.quote(model) + ",'local')";
                }
            } catch (Exception ignored) {}
            // (b) skin activa de la cuenta. Solo si NO hay archivo local.
            if (payload == null && isOwnAccount(app, name)) {
                try {
                    AstraCloudClient api = AstraSessionStore.client(app);
                    // Only the first entry whose "active" is a JSON boolean true is used. The loop
                    // breaks even when the fetch returns null, and then (c) is tried.
                    for (JsonElement el : api.cosmeticSkins()) {
                        JsonObject sk = el.getAsJsonObject();
                        if (!sk.has("active") || !sk.get("active").isJsonPrimitive()
                                || !sk.get("active").getAsBoolean()) continue;
                        if (!sk.has("sha256")) continue;
                        byte[] png = AstraImages
                                .fetchBytes(api.textureUrl(sk.get("sha256").getAsString()));
                        if (png != null) {
                            // Any model other than "slim", including "classic", is sent to the
                            // page as "default".
                            String model = sk.has("model")
                                    && "slim".equals(sk.get("model").getAsString())
                                    ? "slim" : "default";
                            payload = "AstraSkin.setSkin('" + dataUrl(png) + "',"
                                    + JSONObject.quote(model) + ",'cloud')";
                        }
                        break;
                    }
                } catch (Exception ignored) {}
            }
            // (c) skin pública por el proxy, con o sin sesión.
            if (payload == null) {
                try {
                    AstraCloudClient api = AstraSessionStore.client(app);
                    JsonObject profile = api.publicProfile(name);
                    if (profile.has("skin") && profile.get("skin").isJsonObject()) {
                        JsonObject sk = profile.getAsJsonObject("skin");
                        Bitmap png = AstraImages.fetch(sk.get("url").getAsString());
                        if (png != null) {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            // The fetched Bitmap is re-encoded as PNG to build the data URL. PNG
                            // is lossless, so quality 100 has no effect.
                            png.compress(Bitmap.CompressFormat.PNG, 100, bos);
                            boolean slim = sk.has("model")
                                    && "slim".equals(sk.get("model").getAsString());
                            payload = "AstraSkin.setSkin('" + dataUrl(bos.toByteArray()) + "',"
                                    + JSONObject.quote(slim ? "slim" : "default") + ",'cloud')";
                        }
                    }
                } catch (Exception ignored) {}
            }
            // (d) default de assets (Steve/Alex)
            if (payload == null && hasLocal) payload = defaultScript(name);
            // With no local file and every source failing, nothing is posted and the default sent
            // earlier stays.
            if (payload == null) return;
            final String out = payload;
            // Runs on the UI thread. A newer apply has incremented generation, so this stale
            // result is discarded.
            post(() -> { if (gen == generation) js(out); });
        }, "astra-skin").start();
    }

    /**
     * Matches the name case-insensitively against the stored username or its Minecraft-name form.
     * Returns false when no session is saved.
     */
    private static boolean isOwnAccount(Context app, String name) {
        AstraTokens t = new AstraSessionStore(app).load();
        if (t == null || t.username == null || name == null) return false;
        String mc = AstraGuest.toMinecraftName(t.username);
        return name.equalsIgnoreCase(t.username)
                || (mc != null && name.equalsIgnoreCase(mc));
    }

    /** Resultado del chooser del host: persiste la skin y la aplica. */
    public void onPicked(Uri uri, String model) {
        if (uri == null || player == null) return;
        final Context app = getContext().getApplicationContext();
        final String name = player;
        new Thread(() -> {
            String err = null;
            try (InputStream in = app.getContentResolver().openInputStream(uri)) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[16384];
                int n;
                while (in != null && (n = in.read(buf)) > 0) {
                    bos.write(buf, 0, n);
                    // The size check runs after every chunk, so an oversized file is never fully
                    // buffered.
                    if (bos.size() > MAX_BYTES)
                        throw new IllegalArgumentException("La skin debe pesar menos de 512 KB.");
                }
                byte[] png = bos.toByteArray();
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                // Reads only the header and allocates no pixels. outMimeType stays null for
                // undecodable data, which fails the check below.
                BitmapFactory.decodeByteArray(png, 0, png.length, o);
                // Width must be a multiple of 64 from 64 to 1024, and height must equal the width
                // or half of it. For example, 128x128 and 128x64 pass but 96x96 fails.
                if (!"image/png".equals(o.outMimeType) || o.outWidth < 64
                        || o.outWidth > 1024 || o.outWidth % 64 != 0
                        || (o.outHeight != o.outWidth && o.outHeight != o.outWidth / 2)) {
                    throw new IllegalArgumentException(
                            "Selecciona una skin PNG de 64 x 64 o 64 x 32.");
                }
                if (pickForCloud) {
                    // Cuenta con sesión: se sube vía la Cloud.
                    boolean slim = detectSlim(png);
                    // The model picked in the page is ignored here: slim is detected from the
                    // pixels. The Cloud gets "classic" while the page gets "default".
                    AstraSessionStore.client(app)
                            .uploadSkin(png, slim ? "slim" : "classic",
                                    "Launcher móvil - " + name);
                    final String out = "AstraSkin.setSkin('" + dataUrl(png) + "','"
                            + (slim ? "slim" : "default") + "','cloud')";
                    // The upload path shows the skin directly and writes no local file, so apply
                    // is not called.
                    post(() -> js(out));
                    return;
                }
                File dir = localFile(app, name, "png").getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new IOException("No se pudo guardar la skin.");
                try (FileOutputStream fo = new FileOutputStream(localFile(app, name, "png"))) {
                    fo.write(png);
                }
                // Written after the PNG. If only the PNG lands, localModel falls back to
                // "auto-detect".
                try (FileOutputStream fo = new FileOutputStream(localFile(app, name, "model"))) {
                    fo.write(model.getBytes(StandardCharsets.UTF_8));
                }
            } catch (AstraApiException e) {
                // Cloud and validation messages reach the user as a note. Any other failure gets
                // the generic text.
                err = e.getMessage();
            } catch (IllegalArgumentException e) {
                err = e.getMessage();
            } catch (Exception ignored) {
                err = "No se pudo guardar la skin.";
            }
            final String error = err;
            post(() -> {
                if (error != null) {
                    js("AstraSkin.setNote(" + JSONObject.quote(error) + ")");
                    return;
                }
                // apply increments generation, so loads still in flight for the old file are
                // dropped, and branch (a) reads the new one.
                apply();
            });
        }, "astra-skin-save").start();
    }

    /**
     * Devuelve el script con la skin por defecto (Steve o Alex de assets,
     * elegida según el hash del nombre).
     */
    private String defaultScript(String name) {
        // Only the low bit matters, and multiplying by an odd 31 keeps it, so overflow cannot
        // change the outcome. For "ab", 97*31+98 = 3105, which is odd, so Alex is chosen.
        int salt = 0;
        for (int i = 0; i < name.length(); i++) salt = salt * 31 + name.charAt(i);
        boolean alex = (salt & 1) != 0;
        try (InputStream in = getContext().getAssets()
                .open("astra_skin/" + (alex ? "alex" : "steve") + ".png")) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
            return "AstraSkin.setSkin('" + dataUrl(bos.toByteArray()) + "',"
                    + (alex ? "'slim'" : "'default'") + ",'default')";
        } catch (IOException e) {
            // If the asset cannot be read, the page shows a note instead of a skin.
            return "AstraSkin.setNote('Vista no disponible')";
        }
    }

    /** Detección de modelo (slim/classic). */
    private static boolean detectSlim(byte[] png) {
        // A non-square texture (a 64x32 layout) is always treated as classic. s is the scale
        // factor, for example 2 for 128x128.
        Bitmap img = BitmapFactory.decodeByteArray(png, 0, png.length);
        if (img == null || img.getWidth() != img.getHeight()) return false;
        int s = img.getWidth() / 64;
        // {x, y, w, h} en unidades de 64px de las regiones de brazo exterior
        int[][] arms = {{50, 16, 2, 4}, {54, 20, 2, 12}, {42, 48, 2, 4}, {46, 52, 2, 12}};
        boolean hasTransparent = false, allBlack = true, allWhite = true;
        for (final int[] a : arms) {
            boolean ta = true;
            for (int x = a[0] * s; x < (a[0] + a[2]) * s; x++)
                for (int y = a[1] * s; y < (a[1] + a[3]) * s; y++) {
                    int p = img.getPixel(x, y);
                    ta &= Color.alpha(p) == 0;
                    allBlack &= p == 0xFF000000;
                    allWhite &= p == 0xFFFFFFFF;
                }
            hasTransparent |= ta;
        }
        // Slim if any single region is fully transparent, or if every pixel across all four
        // regions is opaque black, or every one is opaque white.
        return hasTransparent || allBlack || allWhite;
    }

    private void restoreDefault() {
        Context app = getContext().getApplicationContext();
        if (player == null) return;
        // The return value of delete is ignored. apply then falls through to the Cloud or the
        // default.
        localFile(app, player, "png").delete();
        localFile(app, player, "model").delete();
        apply();
    }

    /** Ejecuta un script en el WebView, si existe. */
    private void js(final String script) {
        if (web != null) web.evaluateJavascript(script, null);
    }

    private static String dataUrl(byte[] png) {
        return "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP);
    }

    private static File localFile(Context ctx, String name, String ext) {
        File dir = new File(ctx.getFilesDir(), "astra_skins");
        // The name is lowercased, and every character outside a-z, 0-9 and _ becomes _. "Steve-1"
        // gives steve_1.png, and "a-b" and "a_b" share a file.
        return new File(dir, name.toLowerCase().replaceAll("[^a-z0-9_]", "_") + "." + ext);
    }

    private static String localModel(Context ctx, String name) {
        try {
            String m = new String(readAll(localFile(ctx, name, "model")), StandardCharsets.UTF_8).trim();
            // A missing, unreadable or unknown value becomes "auto-detect".
            return "slim".equals(m) || "default".equals(m) || "auto-detect".equals(m) ? m : "auto-detect";
        } catch (Exception e) {
            return "auto-detect";
        }
    }

    private static byte[] readAll(File f) throws IOException {
        try (FileInputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[16384];
            int n;
            while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
            return bos.toByteArray();
        }
    }

    // ── puente JS → Java ─────────────────────────────────────────────

    /**
     * Métodos invocados desde el HTML vía window.AstraBridge.*. Siempre se
     * despachan al hilo de UI con post().
     */
    private final class Bridge {
        /**
         * Clearing player first makes setPlayer see a new name, so apply runs instead of only
         * updating the name.
         */
        @JavascriptInterface
        public void ready() { post(() -> { pageReady = true; if (player != null) {
            // Reaplica el jugador pendiente ahora que la página está lista.
            String p = player; player = null; setPlayer(p); } }); }

        @JavascriptInterface
        public void choose(final String model) { post(() -> openChooser(model)); }

        @JavascriptInterface
        public void defaultSkin(final String player) {
            // This uses the name sent by the page, which shadows the panel's player field.
            post(() -> js(defaultScript(player))); }

        @JavascriptInterface
        public void restore() { post(AstraSkinPanel.this::restoreDefault); }
    }

    /**
     * Cuenta propia con Activity: la biblioteca de la Cloud. Invitado (o sin
     * activity): selector de archivo local.
     */
    private void openChooser(final String model) {
        Activity act = activity();
        Context app = getContext().getApplicationContext();
        if (isOwnAccount(app, player) && act != null) {
            AstraSkinLibrary.show(act, new AstraSkinLibrary.Callback() {
                @Override public void onSelected(byte[] png, String m) {
                    js("AstraSkin.setSkin('" + dataUrl(png) + "'," + JSONObject.quote(m)
                            + ",'cloud')");
                }
                @Override public void onUpload() {
                    // Read by onPicked's worker when the host returns the file. The upload asks
                    // the chooser for "auto-detect" because the model is detected from the pixels.
                    pickForCloud = true;
                    if (chooser != null) chooser.choose("auto-detect");
                }
                @Override public void onLocal() {
                    pickForCloud = false;
                    if (chooser != null) chooser.choose(model);
                }
            });
            return;
        }
        pickForCloud = false;
        if (chooser != null) chooser.choose(model);
    }

    /** Busca la Activity que envuelve el contexto de la vista. */
    private Activity activity() {
        Context c = getContext();
        // Unwraps nested wrappers until an Activity is found. Returns null when the chain ends
        // elsewhere, such as an application context.
        while (c instanceof ContextWrapper && !(c instanceof Activity))
            c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }
}
