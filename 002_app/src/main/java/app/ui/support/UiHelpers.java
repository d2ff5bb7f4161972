// kotlin.LazyKt and androidx.core.view.WindowInsetsControllerCompat.Impl under the name the shrunk
// code uses (the library halves of this name), LazyRow as scrollableList and lazyRow; verifySignature and the in-game overlay are the app's own
package app.ui.support;

import app.verify.EdwardsCurve;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import P3.ControlLayout;
import P3.ControlLayouts;
import P3.TouchControl;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import app.engine.InputMode;
import ru.galribex.android.game.GameEngine;

/**
 * Groups static helpers that need no instance: signature checking, Compose entry points that pass
 * straight through to GameHud, and the routing of control key codes to the engine. The two
 * abstract methods are the only instance members, so a subclass supplies just those.
 */
public abstract class UiHelpers {

    /**
     * Wraps Kotlin's lazy in its default synchronized mode, so the initializer runs at most once
     * even when several threads read the value first. Java callers get a Lazy without calling the
     * Kotlin top-level function.
     */
    public static Lazy createLazyValue(Function0 initializer) {
        return LazyKt.lazy(initializer);
    }

    /**
     * Checks the detached Ed25519 [signature] (128 hex characters or Base64) of [body] with the
     * 32-byte public [key]; throws SecurityException naming [what] unless it holds. The platform's
     * Ed25519 is used where it exists, EdwardsCurve's arithmetic elsewhere.
     */
    public static void verifySignature(String what, byte[] body, String signature, byte[] key) {
        // Any failure along the way lands in the catch below as false: malformed hex or Base64, a
        // missing provider, a null argument or a point that won't decode. Every path therefore
        // ends in the single throw at the end.
        boolean valid;
        try {
            String text = signature.trim();
            byte[] sig = new byte[64];
            // Exactly 128 hex digits are read pairwise as bytes; for example "ff" becomes (byte)
            // 255, which is -1. Anything else, including hex of another length, goes to the Base64
            // decoder.
            if (text.matches("[0-9a-fA-F]{128}")) {
                for (int i = 0; i < 64; i++) {
                    sig[i] = (byte) Integer.parseInt(text.substring(i * 2, i * 2 + 2), 16);
                }
            } else {
                sig = Base64.getDecoder().decode(text);
            }
            // The Base64 path can yield any length, so the size is checked here for both formats.
            // A 63- or 65-byte signature, or a key other than 32 bytes, is rejected without
            // further work.
            if (sig.length != 64 || key.length != 32) {
                valid = false;
            } else if (platformEd25519()) {
                // The raw 32-byte key is prefixed with the header so that X509EncodedKeySpec
                // receives the encoded structure the Ed25519 KeyFactory parses.
                byte[] encoded = new byte[EdwardsCurve.encodedKeyHeader.length + 32];
                System.arraycopy(EdwardsCurve.encodedKeyHeader, 0, encoded, 0, EdwardsCurve.encodedKeyHeader.length);
                System.arraycopy(key, 0, encoded, EdwardsCurve.encodedKeyHeader.length, 32);
                Signature verifier = Signature.getInstance("Ed25519");
                verifier.initVerify(KeyFactory.getInstance("Ed25519").generatePublic(new X509EncodedKeySpec(encoded)));
                // The whole body is fed in one update before verify, matching the pure-arithmetic
                // path, which also hashes the full body.
                verifier.update(body);
                valid = verifier.verify(sig);
            } else {
                valid = verifyEd25519(body, sig, key);
            }
        } catch (Exception e) {
            valid = false;
        }
        if (!valid) {
            throw new SecurityException("Подпись " + what + " не сошлась.");
        }
    }

    /**
     * Probes once for both the Signature and the KeyFactory algorithm and caches the answer in
     * EdwardsCurve.available, where null means not yet probed; later calls only read the cache.
     * Both must exist, because the platform path uses both.
     */
    private static boolean platformEd25519() {
        if (EdwardsCurve.available == null) {
            boolean found;
            try {
                Signature.getInstance("Ed25519");
                KeyFactory.getInstance("Ed25519");
                found = true;
            } catch (Exception e) {
                found = false;
            }
            EdwardsCurve.available = found;
        }
        return EdwardsCurve.available;
    }

    /** RFC 8032: 8·(S·B − R − h·A) is the neutral point, h = SHA-512(R ‖ A ‖ body) mod L. */
    private static boolean verifyEd25519(byte[] body, byte[] sig, byte[] key) throws Exception {
        // The signature is R, an encoded point in the first 32 bytes, followed by S, a
        // little-endian scalar in the last 32 bytes.
        byte[] encodedR = java.util.Arrays.copyOfRange(sig, 0, 32);
        BigInteger s = EdwardsCurve.decodeLittleEndian(java.util.Arrays.copyOfRange(sig, 32, 64));
        BigInteger[] r = EdwardsCurve.decodePoint(encodedR);
        BigInteger[] a = EdwardsCurve.decodePoint(key);
        // A point that fails to decode makes the signature invalid, and so does an S that is not
        // below the group order. The bound on S stops one signature from also passing as S plus a
        // multiple of the order.
        if (r == null || a == null || s.compareTo(EdwardsCurve.groupOrder) >= 0) {
            return false;
        }
        // The challenge hashes R, A and the message in that order, using the bytes exactly as
        // received rather than re-encoded points.
        MessageDigest sha512 = MessageDigest.getInstance("SHA-512");
        sha512.update(encodedR);
        sha512.update(key);
        sha512.update(body);
        // The 64-byte digest is read as a little-endian integer and reduced mod the group order L,
        // giving h in the range 0 to L − 1.
        BigInteger h = EdwardsCurve.decodeLittleEndian(sha512.digest()).mod(EdwardsCurve.groupOrder);
        // Builds R + h·A, the right-hand side of the verification equation.
        BigInteger[] sum = EdwardsCurve.addPoints(r, EdwardsCurve.scalarMultiply(h, a));
        BigInteger p = EdwardsCurve.fieldPrime;
        // Negates the sum by replacing the first and fourth coordinates with p minus themselves.
        // The mod p keeps a zero coordinate at 0 instead of turning it into p.
        BigInteger[] negated = {p.subtract(sum[0]).mod(p), sum[1], sum[2], p.subtract(sum[3]).mod(p)};
        // Adding S·B to the negated sum gives the neutral point exactly when S·B equals R + h·A.
        return EdwardsCurve.isIdentity(EdwardsCurve.addPoints(EdwardsCurve.scalarMultiply(s, EdwardsCurve.basePoint), negated));
    }

    /** hide(WindowInsetsCompat.Type.systemBars()). */
    public abstract void skipCurrentGroup();

    /** setSystemBarsBehavior(BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE). */
    public abstract void endRestartGroup();

    // The in-game overlay (heads-up display) over the game's surface: the composables are in GameHud.kt; the key
    // helpers route a control's key code to the engine (ATTACK's and USE's negative codes are mouse buttons).

    public static void keyInputOverlay(GameEngine engine, ControlLayouts layouts, boolean vibration,
            androidx.compose.runtime.Composer composer, int changed) {
        // GameHud takes the composer alone, so every wrapper from here down to actionButton keeps
        // its changed mask and does not pass it on.
        GameHud.keyInputOverlay(engine, layouts, vibration, composer);
    }

    public static void screenBackground(GameEngine engine, androidx.compose.runtime.Composer composer, int changed) {
        GameHud.screenBackground(engine, composer);
    }

    /** screenBackground under the name its restart lambda calls. */
    public static void gameScreen(GameEngine engine, androidx.compose.runtime.Composer composer, int changed) {
        // Has the same target as screenBackground, so either name draws the same background for
        // the engine.
        GameHud.screenBackground(engine, composer);
    }

    public static String getSlotLabel(TouchControl control) {
        return control.label;
    }

    public static void drawHotbarSlot(String label, boolean selected, float size, int opacity,
            androidx.compose.ui.Modifier modifier, boolean viewOnly, androidx.compose.runtime.Composer composer,
            int changed, int defaults) {
        // Unlike the other wrappers, this one forwards the defaults mask along with the arguments.
        GameHud.drawHotbarSlot(label, selected, size, opacity, modifier, viewOnly, composer, defaults);
    }

    public static void hudLayout(BoxWithConstraintsScope scope, GameEngine engine, ControlLayouts layouts, float width,
            float height, Function0 onClick, Function1 onInputMode, androidx.compose.runtime.Composer composer,
            int changed) {
        GameHud.hudLayout(scope, engine, layouts, width, height, onClick, onInputMode, composer);
    }

    public static void statusBar(GameEngine engine, ControlLayouts layouts, float width, float height,
            androidx.compose.runtime.Composer composer, int changed) {
        GameHud.statusBar(engine, layouts, width, height, composer);
    }

    public static void chatInputPanel(GameEngine engine, InputMode mode, androidx.compose.ui.Modifier modifier,
            Function0 onClose, androidx.compose.runtime.Composer composer, int changed) {
        GameHud.chatInputPanel(engine, mode, modifier, onClose, composer);
    }

    public static void controlsOverlay(GameEngine engine, ControlLayouts layouts, float width, float height,
            Function0 onClick, androidx.compose.ui.Modifier modifier, androidx.compose.runtime.Composer composer,
            int changed) {
        GameHud.controlsOverlay(engine, layouts, width, height, onClick, modifier, composer);
    }

    /** The stick of the layout, at its place. */
    public static void layoutEditor(GameEngine engine, ControlLayout control, ControlLayouts layouts, float width,
            float height, androidx.compose.ui.Modifier modifier, androidx.compose.runtime.Composer composer,
            int changed) {
        GameHud.layoutEditor(engine, control, layouts, width, height, modifier, composer);
    }

    /** The hotbar, width by height dp. */
    public static void controlPanel(GameEngine engine, float width, float height, Function0 onClick,
            androidx.compose.ui.Modifier modifier, androidx.compose.runtime.Composer composer, int changed) {
        GameHud.controlPanel(engine, width, height, onClick, modifier, composer);
    }

    /** A key held while pressed. */
    public static void keyButton(String label, GameEngine engine, int keyCode, float size, int opacity,
            Function0 onClick, androidx.compose.ui.Modifier modifier, androidx.compose.runtime.Composer composer,
            int changed) {
        GameHud.keyButton(label, engine, keyCode, size, opacity, onClick, modifier, composer);
    }

    /** A key that each tap turns on or off. */
    public static void actionButton(String label, GameEngine engine, int keyCode, float size, int opacity,
            Function0 onClick, androidx.compose.ui.Modifier modifier, androidx.compose.runtime.Composer composer,
            int changed) {
        GameHud.actionButton(label, engine, keyCode, size, opacity, onClick, modifier, composer);
    }

    public static void sendInputEvent(GameEngine engine, int keyCode, boolean down) {
        // The two mouse-button controls are matched first: ATTACK becomes button 0 and USE becomes
        // button 1. Any other code goes to the engine as a key; for example, USE's code with down
        // true presses button 1.
        if (keyCode == TouchControl.ATTACK.keyCode) {
            engine.mouseButton(0, down);
        } else if (keyCode == TouchControl.USE.keyCode) {
            engine.mouseButton(1, down);
        } else {
            engine.key(keyCode, down);
        }
    }

    /** A press and a release. */
    public static void sendKey(GameEngine engine, int keyCode) {
        // Down is sent before up with no pause between them, so the engine sees a complete tap in
        // one call. Reversing the order would leave the key or button held.
        sendInputEvent(engine, keyCode, true);
        sendInputEvent(engine, keyCode, false);
    }

    public static void pressKey(GameEngine engine, int keyCode) {
        // Sends the same press-and-release tap as sendKey, through the same mouse-button routing.
        sendKey(engine, keyCode);
    }

    /** LazyRow (lazyRow) under another name the shrunk code uses: the catalog's row of sources, whose lambda is a LazyRow's. */
    public static void scrollableList(androidx.compose.ui.Modifier modifier, androidx.compose.foundation.lazy.LazyListState state,
            androidx.compose.foundation.layout.PaddingValues contentPadding, androidx.compose.foundation.layout.Arrangement.Horizontal horizontalArrangement,
            androidx.compose.ui.Alignment.Vertical verticalAlignment, androidx.compose.foundation.gestures.FlingBehavior flingBehavior,
            boolean userScrollEnabled, androidx.compose.foundation.OverscrollEffect overscrollEffect, Function1 content,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // Forwards every argument unchanged, including the changed and defaults masks, so
        // scrollableList and lazyRow behave identically.
        lazyRow(modifier, state, contentPadding, horizontalArrangement, verticalAlignment, flingBehavior, userScrollEnabled, overscrollEffect, content, composer, changed, defaults);
    }

    /** LazyRow (a.a_2.h, the same parameters and defaults mask) under another name the shrunk code uses. */
    public static void lazyRow(androidx.compose.ui.Modifier modifier, androidx.compose.foundation.lazy.LazyListState state,
            androidx.compose.foundation.layout.PaddingValues contentPadding, androidx.compose.foundation.layout.Arrangement.Horizontal horizontalArrangement,
            androidx.compose.ui.Alignment.Vertical verticalAlignment, androidx.compose.foundation.gestures.FlingBehavior flingBehavior,
            boolean userScrollEnabled, androidx.compose.foundation.OverscrollEffect overscrollEffect, Function1 content,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        a.a_2.h(modifier, state, contentPadding, horizontalArrangement, verticalAlignment, flingBehavior, userScrollEnabled, overscrollEffect, content, composer, changed, defaults);
    }
}
