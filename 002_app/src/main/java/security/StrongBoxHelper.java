// android.security.keystore.KeyGenParameterSpec.Builder's setIsStrongBoxBacked (API 28), outlined by the optimiser
package security;

import android.security.keystore.KeyGenParameterSpec;

public final class StrongBoxHelper {
    private StrongBoxHelper() {
    }

    public static void setStrongBox(KeyGenParameterSpec.Builder builder) {
        // Asks the keystore to keep the key it generates in StrongBox hardware. This builder
        // method exists from API 28 on.
        builder.setIsStrongBoxBacked(true);
    }
}
