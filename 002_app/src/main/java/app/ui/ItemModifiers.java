package app.ui;

import app.modifier.ModifierCompanion;

// androidx.compose.foundation.layout.SizeKt.fillMaxWidth under the name the profile's chip grid uses: each chip
// fills its column's width
public final class ItemModifiers {
    private ItemModifiers() {
    }

    public static p0.p_2 item() {
        return androidx.compose.foundation.layout.d_2.b(ModifierCompanion.INSTANCE, 1.0f);
    }
}
