package app.ui;

// androidx.compose.foundation.layout.SpacerKt under the name the shrunk code uses
public final class SpacerComposables {
    public static void Spacer(androidx.compose.ui.Modifier modifier, androidx.compose.runtime.Composer composer, int changed) {
        androidx.compose.foundation.layout.SpacerKt.Spacer(modifier, composer, changed);
    }
}
