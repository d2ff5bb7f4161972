// kotlin.LazyKt and androidx.core.view.WindowInsetsControllerCompat.Impl under the name the shrunk
// code uses (the library halves of this name); verifySignature is the app's own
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

public abstract class UiHelpers {

    public static Lazy createLazyValue(Function0 initializer) {
        return LazyKt.lazy(initializer);
    }

    /**
     * Checks the detached Ed25519 [signature] (128 hex characters or Base64) of [body] with the
     * 32-byte public [key]; throws SecurityException naming [what] unless it holds. The platform's
     * Ed25519 is used where it exists, EdwardsCurve's arithmetic elsewhere.
     */
    public static void verifySignature(String what, byte[] body, String signature, byte[] key) {
        boolean valid;
        try {
            String text = signature.trim();
            byte[] sig = new byte[64];
            if (text.matches("[0-9a-fA-F]{128}")) {
                for (int i = 0; i < 64; i++) {
                    sig[i] = (byte) Integer.parseInt(text.substring(i * 2, i * 2 + 2), 16);
                }
            } else {
                sig = Base64.getDecoder().decode(text);
            }
            if (sig.length != 64 || key.length != 32) {
                valid = false;
            } else if (platformEd25519()) {
                byte[] encoded = new byte[EdwardsCurve.encodedKeyHeader.length + 32];
                System.arraycopy(EdwardsCurve.encodedKeyHeader, 0, encoded, 0, EdwardsCurve.encodedKeyHeader.length);
                System.arraycopy(key, 0, encoded, EdwardsCurve.encodedKeyHeader.length, 32);
                Signature verifier = Signature.getInstance("Ed25519");
                verifier.initVerify(KeyFactory.getInstance("Ed25519").generatePublic(new X509EncodedKeySpec(encoded)));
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
        byte[] encodedR = java.util.Arrays.copyOfRange(sig, 0, 32);
        BigInteger s = EdwardsCurve.decodeLittleEndian(java.util.Arrays.copyOfRange(sig, 32, 64));
        BigInteger[] r = EdwardsCurve.decodePoint(encodedR);
        BigInteger[] a = EdwardsCurve.decodePoint(key);
        if (r == null || a == null || s.compareTo(EdwardsCurve.groupOrder) >= 0) {
            return false;
        }
        MessageDigest sha512 = MessageDigest.getInstance("SHA-512");
        sha512.update(encodedR);
        sha512.update(key);
        sha512.update(body);
        BigInteger h = EdwardsCurve.decodeLittleEndian(sha512.digest()).mod(EdwardsCurve.groupOrder);
        BigInteger[] sum = EdwardsCurve.addPoints(r, EdwardsCurve.scalarMultiply(h, a));
        BigInteger p = EdwardsCurve.fieldPrime;
        BigInteger[] negated = {p.subtract(sum[0]).mod(p), sum[1], sum[2], p.subtract(sum[3]).mod(p)};
        return EdwardsCurve.isIdentity(EdwardsCurve.addPoints(EdwardsCurve.scalarMultiply(s, EdwardsCurve.basePoint), negated));
    }

    /** hide(WindowInsetsCompat.Type.systemBars()). */
    public abstract void skipCurrentGroup();

    /** setSystemBarsBehavior(BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE). */
    public abstract void endRestartGroup();
}
