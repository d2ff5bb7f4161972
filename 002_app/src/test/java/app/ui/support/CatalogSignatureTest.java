package app.ui.support;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import app.verify.EdwardsCurve;
import app.verify.TrustedKeys;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;

/**
 * The catalog's signature check (J27): a detached Ed25519 signature holds only for its body and
 * its key, through the platform and through EdwardsCurve's arithmetic alike; the test signs with a
 * key of its own, which the app does not trust.
 */
public class CatalogSignatureTest {
    @After
    public void platformAgain() {
        EdwardsCurve.available = null;
    }

    @Test
    public void aSignatureHoldsForItsBodyAndKeyOnly() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
        byte[] encoded = pair.getPublic().getEncoded();
        byte[] key = Arrays.copyOfRange(encoded, encoded.length - 32, encoded.length);
        byte[] body = "{\"packs\":[]}".getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance("Ed25519");
        signer.initSign(pair.getPrivate());
        signer.update(body);
        byte[] sig = signer.sign();
        StringBuilder hex = new StringBuilder();
        for (byte b : sig) hex.append(String.format("%02x", b));
        byte[] tampered = "{\"packs\":[1]}".getBytes(StandardCharsets.UTF_8);

        for (boolean platform : new boolean[] {true, false}) {
            EdwardsCurve.available = platform;
            UiHelpers.verifySignature("catalog", body, hex.toString(), key);
            UiHelpers.verifySignature("catalog", body, Base64.getEncoder().encodeToString(sig), key);
            assertThrows(SecurityException.class, () -> UiHelpers.verifySignature("catalog", tampered, hex.toString(), key));
            byte[] trusted = TrustedKeys.hexKeyBytes();
            assertNotNull(trusted);
            assertThrows(SecurityException.class, () -> UiHelpers.verifySignature("catalog", body, hex.toString(), trusted));
        }
    }
}
