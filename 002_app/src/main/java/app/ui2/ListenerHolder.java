/*
 * Holds one static listener, decided once at class initialization from the build fingerprint.
 */
package app.ui2;

import android.os.Build;

import Q2.j_2;

import java.util.Locale;

/** Под Robolectric — пустой слушатель, на устройстве — null. */
public abstract class ListenerHolder {
    public static final NoOpResultListener robolectricListener;

    static {
        // Locale.ROOT keeps the lowercasing independent of the device language.
        String fingerprint = Build.FINGERPRINT.toLowerCase(Locale.ROOT);
        j_2.d("toLowerCase(...)", fingerprint);
        robolectricListener = !fingerprint.equals("robolectric") ? null : new NoOpResultListener();
    }
}
