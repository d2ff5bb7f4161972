// the optimiser's outline of an Android 31 call (ViewTranslationResponse.getValue("android:text"), as
// Compose's content capture reads a translation) under the name the shrunk code uses
package org.libsdl.app;

import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationResponse;

public final class a_2 {
    private a_2() {
    }

    public static TranslationResponseValue d(ViewTranslationResponse response) {
        return response.getValue("android:text");
    }
}
