/*
 * Maps each component name the callers use onto a ComposeComponents composable. The composer,
 * changed and defaults values pass straight through, so recomposition and default-argument
 * handling stay those of the target. Several names share one target: FileButton renders as
 * SecondaryButton, Chip and OptionChip as ChoiceChip, and Badge as SectionTitle. Only Gap builds
 * its own content, a square Spacer, and runs it inside the caller's composition.
 */
package components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.badge.Severity
import app.main.ComposeComponents

// The shared components under the name the build card, controls and notices (and their restart lambdas)
// call them by: the same composables as app.main.ComposeComponents, with the same parameter order.
object Components {
    /**
     * Every parameter keeps its position, so a caller's changed and defaults bits still line up
     * with the target's parameters.
     */
    @JvmStatic fun PrimaryButton(text: String, modifier: Modifier?, enabled: Boolean, icon: ImageVector?, onClick: Function0<*>?,
                                 composer: Composer, changed: Int, defaults: Int) =
        ComposeComponents.PrimaryButton(text, modifier, enabled, icon, onClick, composer, changed, defaults)

    @JvmStatic fun SecondaryButton(text: String, modifier: Modifier?, enabled: Boolean, icon: ImageVector?, onClick: Function0<*>?,
                                   composer: Composer, changed: Int, defaults: Int) =
        ComposeComponents.SecondaryButton(text, modifier, enabled, icon, onClick, composer, changed, defaults)

    /**
     * Draws exactly the SecondaryButton, so changing SecondaryButton's look changes file buttons
     * too.
     */
    @JvmStatic fun FileButton(text: String, modifier: Modifier?, enabled: Boolean, icon: ImageVector?, onClick: Function0<*>?,
                              composer: Composer, changed: Int, defaults: Int) =
        ComposeComponents.SecondaryButton(text, modifier, enabled, icon, onClick, composer, changed, defaults)

    /**
     * The flags come first here, and SectionTitle takes them in that same order; tint is passed on
     * as a raw Long.
     */
    @JvmStatic fun Badge(changed: Int, defaults: Int, tint: Long, composer: Composer, text: String, modifier: Modifier?) =
        ComposeComponents.SectionTitle(changed, defaults, tint, composer, text, modifier)

    /**
     * Goes to NoticeCard; the action label, icon and callback may each be null.
     */
    @JvmStatic fun NoticeBanner(text: String, severity: Severity, modifier: Modifier?, actionLabel: String?, icon: ImageVector?,
                                onAction: Function0<*>?, composer: Composer, changed: Int, defaults: Int) =
        ComposeComponents.NoticeCard(text, severity, modifier, actionLabel, icon, onAction, composer, changed, defaults)

    /**
     * Goes to AnimatedCard; content is passed on untyped as a two-argument function.
     */
    @JvmStatic fun ClickableCard(modifier: Modifier?, onClick: Function0<*>?, contentPadding: PaddingValues?, radius: Float,
                                 content: Function2<*, *, *>, composer: Composer, changed: Int, defaults: Int) =
        ComposeComponents.AnimatedCard(modifier, onClick, contentPadding, radius, content, composer, changed, defaults)

    /**
     * Goes to ServerCard; unlike the buttons, onSelect must not be null.
     */
    @JvmStatic fun InfoCard(title: String, summary: String, selected: Boolean, badge: String?, enabled: Boolean, onSelect: Function0<*>,
                            composer: Composer, changed: Int, defaults: Int) =
        ComposeComponents.ServerCard(title, summary, selected, badge, enabled, onSelect, composer, changed, defaults)

    @JvmStatic fun Chip(label: String, selected: Boolean, modifier: Modifier?, onClick: Function0<*>, composer: Composer, changed: Int) =
        ComposeComponents.ChoiceChip(label, selected, modifier, onClick, composer, changed)

    /**
     * Same target as Chip, so the two look identical.
     */
    @JvmStatic fun OptionChip(label: String, selected: Boolean, modifier: Modifier?, onClick: Function0<*>, composer: Composer, changed: Int) =
        ComposeComponents.ChoiceChip(label, selected, modifier, onClick, composer, changed)

    /**
     * Goes to SwitchRow; onChange is passed on unchanged and there is no defaults value, so every
     * argument must be supplied.
     */
    @JvmStatic fun TitleRow(title: String, note: String?, checked: Boolean, onChange: Function1<*, *>, composer: Composer, changed: Int) =
        ComposeComponents.SwitchRow(title, note, checked, onChange, composer, changed)

    /**
     * Goes to ValueSlider; the caller formats valueText itself, since value is not turned into
     * text here.
     */
    @JvmStatic fun SliderRow(title: String, value: Float, range: ClosedFloatingPointRange<Float>, steps: Int, valueText: String,
                             modifier: Modifier?, note: String?, onChange: Function1<*, *>, composer: Composer, changed: Int, defaults: Int) =
        ComposeComponents.ValueSlider(title, value, range, steps, valueText, modifier, note, onChange, composer, changed, defaults)

    @JvmStatic fun StatusText(text: String, modifier: Modifier?, size: Float, strong: Boolean?, composer: Composer, changed: Int, defaults: Int) =
        ComposeComponents.CaptionText(text, modifier, size, strong, composer, changed, defaults)

    /**
     * The modifier is non-null here and there is no defaults value, so every argument must be
     * supplied.
     */
    @JvmStatic fun CanvasBox(modifier: Modifier, onDraw: Function1<*, *>, composer: Composer, changed: Int) =
        ComposeComponents.Canvas(modifier, onDraw, composer, changed)

    // An empty space of size dp
    @JvmStatic fun Gap(size: Float, modifier: Modifier?, composer: Composer, changed: Int) {
        // A null modifier falls back to the bare Modifier; size sets both width and height, so 8f
        // gives an 8.dp square.
        val content: @Composable () -> Unit = { Spacer((modifier ?: Modifier).size(size.dp)) }
        // A composable lambda compiles to a function of (Composer, Int), so invoking it with the
        // caller's composer emits the Spacer in place; Gap's own changed argument is not used.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
