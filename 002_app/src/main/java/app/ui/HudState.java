package app.ui;

// androidx.compose.foundation.layout.BoxWithConstraintsScope under the name the shrunk code uses (the
// overlay's box, handed to UiHelpers.hudLayout)
public interface HudState extends androidx.compose.foundation.layout.BoxWithConstraintsScope {
}
