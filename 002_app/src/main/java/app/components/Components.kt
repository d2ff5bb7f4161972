/*
 * Supplies the app's shared Material 3 pieces: buttons, captions and badges, notice and choice
 * cards, a progress bar, and a page header. Colors come from LocalPatinaColors as Long values that
 * color() turns into Compose Colors, and text styles come from LocalPatinaType. The three buttons
 * differ only in their Material button kind and colors, and all of them draw their label through
 * ButtonLabel. AnimatedCard is the one card, and the wrappers in Cards.kt reach it as well. Badge
 * and NoticeCard both tint a background with their color at 14 percent alpha.
 */
package app.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.badge.Severity
import app.theme.LocalPatinaColors
import app.theme.LocalPatinaType
import app.theme.Corners
import app.theme.PatinaShapes
import app.theme.PatinaSpacing

// The app's shared components, drawn in the theme that PatinaSurfaceKt.Render provides. The Java screens
// reach them through app.main.ComposeComponents.

internal fun color(value: Long) = Color(value.toULong())

/**
 * Runs inside the button's content row, so the optional icon, the small spacer and the text sit
 * side by side; with no icon, only the text is drawn.
 */
@Composable
private fun ButtonLabel(text: String, icon: ImageVector?) {
    if (icon != null) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(PatinaSpacing.small.dp))
    }
    Text(text, style = LocalPatinaType.current.label)
}

/**
 * A filled button: the accent container with accentInk text, and corners of PatinaShapes.corner.
 */
@Composable
fun PrimaryButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, icon: ImageVector? = null, onClick: () -> Unit) {
    val colors = LocalPatinaColors.current
    Button(
        onClick, modifier, enabled,
        shape = RoundedCornerShape(PatinaShapes.corner.dp),
        colors = ButtonDefaults.buttonColors(containerColor = color(colors.accent), contentColor = color(colors.accentInk)),
    ) { ButtonLabel(text, icon) }
}

/**
 * An outlined button: its container keeps the Material default, its text is ink and its border is
 * a 1dp line2 stroke.
 */
@Composable
fun SecondaryButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, icon: ImageVector? = null, onClick: () -> Unit) {
    val colors = LocalPatinaColors.current
    OutlinedButton(
        onClick, modifier, enabled,
        shape = RoundedCornerShape(PatinaShapes.corner.dp),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = color(colors.ink)),
        border = BorderStroke(1.dp, color(colors.line2)),
    ) { ButtonLabel(text, icon) }
}

/**
 * This function shares its name with Material's TextButton inside this package, so the call below
 * is fully qualified; an unqualified call would call this function again.
 */
@Composable
fun TextButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, icon: ImageVector? = null, onClick: () -> Unit) {
    // Only the content color is set, to the accent, so the button has no container and reads as a
    // link.
    androidx.compose.material3.TextButton(
        onClick, modifier, enabled,
        colors = ButtonDefaults.textButtonColors(contentColor = color(LocalPatinaColors.current.accent)),
    ) { ButtonLabel(text, icon) }
}

/** A small caption in capitals over a group of rows. */
@Composable
fun UppercaseLabel(text: String, modifier: Modifier = Modifier) {
    // Kotlin's uppercase() does not depend on the device locale, so the caption renders the same
    // on every device.
    Text(text.uppercase(), modifier, color = color(LocalPatinaColors.current.ink3), style = LocalPatinaType.current.caption)
}

@Composable
fun SectionTitle(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier, color = color(LocalPatinaColors.current.ink), style = LocalPatinaType.current.title)
}

/** A short text on a tinted pill in the given color (the theme's accent when it is unspecified). */
@Composable
fun Badge(text: String, tint: Color = Color.Unspecified, modifier: Modifier = Modifier) {
    val colors = LocalPatinaColors.current
    // Color.Unspecified marks "no tint given"; any real color passed in, even a transparent one,
    // is used as it is.
    val c = if (tint == Color.Unspecified) color(colors.accent) else tint
    Text(
        text,
        modifier.clip(RoundedCornerShape(50)).background(c.copy(alpha = 0.14f)).padding(horizontal = PatinaSpacing.small.dp, vertical = 2.dp),
        color = c, style = LocalPatinaType.current.caption,
    )
}

@Composable
fun Caption(text: String, tint: Color = Color.Unspecified, modifier: Modifier = Modifier) {
    // With no tint the caption uses ink3, the same muted color as UppercaseLabel.
    val c = if (tint == Color.Unspecified) color(LocalPatinaColors.current.ink3) else tint
    Text(text, modifier, color = c, style = LocalPatinaType.current.caption)
}

/** A message with its severity's color, and an action when one is given. */
@Composable
fun NoticeCard(text: String, severity: Severity, modifier: Modifier = Modifier, actionLabel: String? = null, icon: ImageVector? = null, onAction: (() -> Unit)? = null) {
    val colors = LocalPatinaColors.current
    // A when used as a value must cover every Severity, so adding a constant to Severity stops
    // this from compiling until it gets a color.
    val tint = color(when (severity) {
        Severity.OK -> colors.ok
        Severity.WARN -> colors.warn
        Severity.BAD -> colors.bad
        Severity.INFO -> colors.accent
    })
    Row(
        modifier.fillMaxWidth().clip(RoundedCornerShape(PatinaShapes.corner.dp)).background(tint.copy(alpha = 0.14f))
            .padding(PatinaSpacing.medium.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(PatinaSpacing.small.dp),
    ) {
        // The icon, when given, takes the severity tint rather than ink, so it matches the
        // background.
        if (icon != null) Icon(icon, contentDescription = null, tint = tint, modifier = Modifier.size(20.dp))
        // weight(1f) gives the text all the leftover width, which keeps the action button at the
        // row's end.
        Text(text, Modifier.weight(1f), color = color(colors.ink), style = LocalPatinaType.current.body)
        // The button needs both the label and the callback; a label with no callback shows no
        // button.
        if (actionLabel != null && onAction != null) TextButton(actionLabel, onClick = onAction)
    }
}

/** A card on the theme's surface; clickable when onClick is given. */
@Composable
fun AnimatedCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    contentPadding: PaddingValues = PaddingValues(PatinaSpacing.large.dp),
    radius: Float = Corners.card,
    content: @Composable () -> Unit,
) {
    val colors = LocalPatinaColors.current
    val shape = RoundedCornerShape(radius.dp)
    Surface(
        modifier.clip(shape).let { if (onClick != null) it.clickable(onClick = onClick) else it },
        shape = shape, color = color(colors.bg2), contentColor = color(colors.ink),
        border = BorderStroke(1.dp, color(colors.line)),
    ) {
        Box(Modifier.padding(contentPadding)) { content() }
    }
}

@Composable
fun ChoiceChip(label: String, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    FilterChip(selected, onClick, label = { Text(label, style = LocalPatinaType.current.label) }, modifier = modifier)
}

@Composable
fun LinearProgress(progress: Float, modifier: Modifier = Modifier) {
    val colors = LocalPatinaColors.current
    LinearProgressIndicator(
        progress = { progress.coerceIn(0f, 1f) },
        modifier = modifier.fillMaxWidth(),
        color = color(colors.accent), trackColor = color(colors.fill2),
    )
}

/** A section's page: its title with a back arrow over its content. */
@Composable
fun ScreenHeader(title: String, onBack: (() -> Unit)?, content: @Composable () -> Unit = {}) {
    val colors = LocalPatinaColors.current
    // The page covers the tab it opens over
    Column(Modifier.fillMaxSize().background(color(colors.bg))) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = PatinaSpacing.large.dp, vertical = PatinaSpacing.medium.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(PatinaSpacing.medium.dp),
        ) {
            // With a null onBack, the row shows only the title.
            if (onBack != null) {
                // The order clip, clickable, padding makes the padded area around the arrow part
                // of the round touch target.
                Text(
                    "←", Modifier.clip(RoundedCornerShape(50)).clickable(onClick = onBack).padding(PatinaSpacing.small.dp),
                    color = color(colors.ink), style = LocalPatinaType.current.title,
                )
            }
            Text(title, color = color(colors.ink), style = LocalPatinaType.current.headline)
        }
        // The content fills the rest of the page, below the header row.
        content()
    }
}
