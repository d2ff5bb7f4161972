/*
 * Turns the Java screens' calls into calls of the Kotlin composables. Those calls pass a Composer,
 * a changed int and a bitmask of defaulted parameters. The draw helper casts a composable lambda
 * to its compiled (Composer, Int) form and runs it with the caller's composer. The helpers given,
 * modifier and action turn the bitmask and the nullable Java callbacks into the values each
 * composable expects. Many entry points are plain aliases that forward to one implementation, so a
 * change to that implementation reaches every alias. AppRoot joins the main screen's saved tab and
 * section state to MainNavContent through a TabDispatcher.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.main

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.ListImplementation
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.toStringAsFixed
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.badge.Severity
import app.components.AnimatedCard
import app.components.Avatar
import app.components.Badge
import app.components.Caption
import app.components.CheckboxRow
import app.components.ChoiceCard
import app.components.ChoiceChip
import app.components.InviteDialog
import app.components.NicknameEditor
import app.components.SegmentedControl
import app.components.SwitchRow
import app.components.ValueSlider
import app.verify.ActionLink
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.components.LinearProgress
import app.components.NoticeCard
import app.components.PrimaryButton
import app.components.RoleSelector
import app.components.ScreenHeader
import app.components.SecondaryButton
import app.components.SectionTitle
import app.components.TextButton
import app.components.UppercaseLabel
import app.components.color
import app.theme.LocalPatinaColors
import app.theme.LocalPatinaType
import app.theme.PatinaSpacing
import app.ui4.ShareTarget
import d0.AliasComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import app.ui4.Section
import d0.i0_2
import ru.galribex.android.GalravoApp

// Two halves under one name. The library half hands on to the runtime's kotlinx.collections.immutable
// ListImplementation (its index checks) and to ui-text's Font(resId, weight). The app's own half is its
// shared composables as the Java screens call them: each builds the real composable of app.components
// and runs it in the caller's composer; `defaults` names, bit by bit, the parameters the caller left
// at their defaults.
object ComposeComponents {
    /**
     * Forwards to the runtime's range check, which throws when the range falls outside the list or
     * when fromIndex is greater than toIndex.
     */
    @JvmStatic fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) =
        ListImplementation.checkRangeIndexes(fromIndex, toIndex, size)

    /**
     * Throws unless index lies in 0 until size. For example, index 3 with size 3 fails.
     */
    @JvmStatic fun checkIndex(index: Int, size: Int) = ListImplementation.checkElementIndex(index, size)

    /**
     * Returns a resource-backed Font for resId at the given weight. Nothing else is built.
     */
    @JvmStatic fun createLayoutPolicy(resId: Int, weight: FontWeight): Font = Font(resId, weight)

    // ui-geometry's toStringAsFixed(1), which CornerRadius's text uses
    @JvmStatic fun formatFloat(value: Float): String = value.toStringAsFixed(1)

    /**
     * Casts the composable lambda to the (Composer, Int) function the Compose compiler makes of it
     * and calls it. The second argument is always the constant 1, so no entry point passes its own
     * changed value on to the composable it draws.
     */
    @Suppress("UNCHECKED_CAST")
    private fun draw(composer: Composer, content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit).invoke(composer, 1)

    /**
     * A parameter counts as given when its bit in defaults is clear. For example, defaults 6
     * (binary 110) marks parameters 1 and 2 as defaulted, so given(6, 1) is false and given(6, 0)
     * is true.
     */
    private fun given(defaults: Int, bit: Int) = defaults and (1 shl bit) == 0

    /**
     * Falls back to a bare Modifier in two cases: when the bit says the caller left the modifier
     * out, and when a modifier marked as given is null.
     */
    private fun modifier(modifier: Modifier?, defaults: Int, bit: Int) = if (given(defaults, bit) && modifier != null) modifier else Modifier

    /**
     * A null Java callback yields a handler that does nothing rather than a null handler. The
     * callback's return value is dropped.
     */
    private fun action(onClick: Function0<*>?): () -> Unit = { onClick?.invoke() }

    // A Java composable lambda, run in the composer of the Kotlin composable that shows it
    @Composable private fun Content(content: Function2<*, *, *>) {
        // The Java lambda receives the current composer wrapped by AliasComposer.of, and changed
        // 0. It therefore composes inside whichever Kotlin composable calls Content, at that point
        // in its content.
        @Suppress("UNCHECKED_CAST")
        (content as Function2<Any?, Any?, Any?>).invoke(AliasComposer.of(currentComposer), 0)
    }

    // Buttons: text 0, modifier 1, enabled 2, icon 3, onClick 4
    @JvmStatic fun PrimaryButton(text: String, modifier: Modifier?, enabled: Boolean, icon: ImageVector?, onClick: Function0<*>?,
                                 composer: Composer, changed: Int, defaults: Int) = draw(composer) {
        // Enabled is forced to true when bit 2 is set, and otherwise takes the caller's value. The
        // icon is dropped when bit 3 is set. For example, defaults 12 (binary 1100) with enabled
        // false still draws an enabled button with no icon.
        PrimaryButton(text, modifier(modifier, defaults, 1), !given(defaults, 2) || enabled, if (given(defaults, 3)) icon else null, action(onClick))
    }

    /**
     * primaryButton, actionButton, ActionButton and WideButton all forward unchanged to
     * PrimaryButton, so they render identically and share its bit layout.
     */
    @JvmStatic fun primaryButton(text: String, modifier: Modifier?, enabled: Boolean, icon: ImageVector?, onClick: Function0<*>?,
                                 composer: Composer, changed: Int, defaults: Int) = PrimaryButton(text, modifier, enabled, icon, onClick, composer, changed, defaults)

    @JvmStatic fun actionButton(text: String, modifier: Modifier?, enabled: Boolean, icon: ImageVector?, onClick: Function0<*>?,
                                composer: Composer, changed: Int, defaults: Int) = PrimaryButton(text, modifier, enabled, icon, onClick, composer, changed, defaults)

    @JvmStatic fun ActionButton(text: String, modifier: Modifier?, enabled: Boolean, icon: ImageVector?, onClick: Function0<*>?,
                                composer: Composer, changed: Int, defaults: Int) = PrimaryButton(text, modifier, enabled, icon, onClick, composer, changed, defaults)

    @JvmStatic fun WideButton(text: String, modifier: Modifier?, enabled: Boolean, icon: ImageVector?, onClick: Function0<*>?,
                              composer: Composer, changed: Int, defaults: Int) = PrimaryButton(text, modifier, enabled, icon, onClick, composer, changed, defaults)

    @JvmStatic fun SecondaryButton(text: String, modifier: Modifier?, enabled: Boolean, icon: ImageVector?, onClick: Function0<*>?,
                                   composer: Composer, changed: Int, defaults: Int) = draw(composer) {
        // Uses the same bit rules as PrimaryButton: bit 2 set forces enabled, and bit 3 set drops
        // the icon.
        SecondaryButton(text, modifier(modifier, defaults, 1), !given(defaults, 2) || enabled, if (given(defaults, 3)) icon else null, action(onClick))
    }

    /**
     * secondaryButton and SmallButton both draw the SecondaryButton defined above.
     */
    @JvmStatic fun secondaryButton(text: String, modifier: Modifier?, enabled: Boolean, icon: ImageVector?, onClick: Function0<*>?,
                                   composer: Composer, changed: Int, defaults: Int) = SecondaryButton(text, modifier, enabled, icon, onClick, composer, changed, defaults)

    @JvmStatic fun SmallButton(text: String, modifier: Modifier?, enabled: Boolean, icon: ImageVector?, onClick: Function0<*>?,
                               composer: Composer, changed: Int, defaults: Int) = SecondaryButton(text, modifier, enabled, icon, onClick, composer, changed, defaults)

    @JvmStatic fun TextButton(text: String, modifier: Modifier?, enabled: Boolean, icon: ImageVector?, onClick: Function0<*>?,
                              composer: Composer, changed: Int, defaults: Int) = draw(composer) {
        // Uses the same bit layout as the other buttons, but draws the borderless TextButton from
        // app.components.
        TextButton(text, modifier(modifier, defaults, 1), !given(defaults, 2) || enabled, if (given(defaults, 3)) icon else null, action(onClick))
    }

    /**
     * LinkButton and TextLink both forward to TextButton with the same bit layout.
     */
    @JvmStatic fun LinkButton(text: String, modifier: Modifier?, enabled: Boolean, icon: ImageVector?, onClick: Function0<*>?,
                              composer: Composer, changed: Int, defaults: Int) = TextButton(text, modifier, enabled, icon, onClick, composer, changed, defaults)

    @JvmStatic fun TextLink(text: String, modifier: Modifier?, enabled: Boolean, icon: ImageVector?, onClick: Function0<*>?,
                            composer: Composer, changed: Int, defaults: Int) = TextButton(text, modifier, enabled, icon, onClick, composer, changed, defaults)

    // Labels the optimiser reordered to (changed, composer, text, modifier); the modifier is always left out
    @JvmStatic fun UppercaseLabel(changed: Int, composer: Composer, text: String, modifier: Modifier?) =
        draw(composer) { UppercaseLabel(text, modifier ?: Modifier) }

    /**
     * SectionCaption and FriendsHeader draw the same UppercaseLabel. In these label forms a null
     * modifier, not a bit, selects the default.
     */
    @JvmStatic fun SectionCaption(changed: Int, composer: Composer, text: String, modifier: Modifier?) =
        UppercaseLabel(changed, composer, text, modifier)

    @JvmStatic fun FriendsHeader(changed: Int, composer: Composer, text: String, modifier: Modifier?) =
        UppercaseLabel(changed, composer, text, modifier)

    /**
     * Unlike the overload below, this one takes no defaults mask, so only a null modifier falls
     * back to Modifier.
     */
    @JvmStatic fun SectionTitle(changed: Int, composer: Composer, text: String, modifier: Modifier?) =
        draw(composer) { SectionTitle(text, modifier ?: Modifier) }

    // A section's title: text 0, modifier 1, and a third parameter every caller leaves out
    @JvmStatic fun SectionTitle(text: String, modifier: Modifier?, unused: Any?, composer: Composer, changed: Int, defaults: Int) =
        draw(composer) { SectionTitle(text, modifier(modifier, defaults, 1)) }

    // Colored pills and captions, reordered to (changed, defaults, color, composer, text, modifier); a
    // color left at its default comes as 0
    private fun tint(value: Long) = if (value == 0L) androidx.compose.ui.graphics.Color.Unspecified else color(value)

    /**
     * This overload draws a Badge, and is told apart from the other SectionTitle overloads by its
     * leading (Int, Int, Long) parameters. A tint of 0 becomes Color.Unspecified, and any other
     * value goes through color. The defaults argument is not consulted.
     */
    @JvmStatic fun SectionTitle(changed: Int, defaults: Int, tint: Long, composer: Composer, text: String, modifier: Modifier?) =
        draw(composer) { Badge(text, tint(tint), modifier ?: Modifier) }

    /**
     * badge is an alias for the Badge-drawing overload above.
     */
    @JvmStatic fun badge(changed: Int, defaults: Int, tint: Long, composer: Composer, text: String, modifier: Modifier?) =
        SectionTitle(changed, defaults, tint, composer, text, modifier)

    /**
     * Takes the same parameters and tint rule as the Badge form, but draws a Caption.
     */
    @JvmStatic fun CaptionWithColor(changed: Int, defaults: Int, tint: Long, composer: Composer, text: String, modifier: Modifier?) =
        draw(composer) { Caption(text, tint(tint), modifier ?: Modifier) }

    // Notices: text 0, severity 1, modifier 2, action label 3, icon 4, onAction 5
    @JvmStatic fun NoticeCard(text: String, severity: Severity, modifier: Modifier?, actionLabel: String?, icon: ImageVector?,
                              onAction: Function0<*>?, composer: Composer, changed: Int, defaults: Int) = draw(composer) {
        // Bits 3, 4 and 5 each drop their value when set. A null onAction also gives no handler,
        // so NoticeCard receives either a real action or none. For example, defaults 60 (binary
        // 111100) gives a plain notice with the default modifier and no label, icon or action.
        NoticeCard(text, severity, modifier(modifier, defaults, 2), if (given(defaults, 3)) actionLabel else null,
            if (given(defaults, 4)) icon else null, if (given(defaults, 5) && onAction != null) action(onAction) else null)
    }

    /**
     * ProfileRow draws the same notice card with the same bit layout.
     */
    @JvmStatic fun ProfileRow(text: String, severity: Severity, modifier: Modifier?, actionLabel: String?, icon: ImageVector?,
                              onAction: Function0<*>?, composer: Composer, changed: Int, defaults: Int) =
        NoticeCard(text, severity, modifier, actionLabel, icon, onAction, composer, changed, defaults)

    // Cards: modifier 0, onClick 1, contentPadding 2, radius 3, content 4
    @JvmStatic fun AnimatedCard(modifier: Modifier?, onClick: Function0<*>?, contentPadding: PaddingValues?, radius: Float,
                                content: Function2<*, *, *>, composer: Composer, changed: Int, defaults: Int) = draw(composer) {
        // Here bit 0 is the modifier. When their bits are set, the padding falls back to
        // PatinaSpacing.large in dp and the radius to Corners.card. A null padding or null onClick
        // also takes the fallback, which for onClick means no click handler at all.
        AnimatedCard(
            modifier(modifier, defaults, 0),
            if (given(defaults, 1) && onClick != null) action(onClick) else null,
            if (given(defaults, 2) && contentPadding != null) contentPadding else PaddingValues(PatinaSpacing.large.dp),
            if (given(defaults, 3)) radius else app.theme.Corners.card,
        ) { Content(content) }
    }

    /**
     * Takes no defaults mask: a null modifier means Modifier, and onClick must be supplied.
     */
    @JvmStatic fun ChoiceChip(label: String, selected: Boolean, modifier: Modifier?, onClick: Function0<*>, composer: Composer, changed: Int) =
        draw(composer) { ChoiceChip(label, selected, modifier ?: Modifier, action(onClick)) }

    /**
     * chip is an alias of ChoiceChip.
     */
    @JvmStatic fun chip(label: String, selected: Boolean, modifier: Modifier?, onClick: Function0<*>, composer: Composer, changed: Int) =
        ChoiceChip(label, selected, modifier, onClick, composer, changed)

    @JvmStatic fun LinearProgress(progress: Float, modifier: Modifier?, composer: Composer, changed: Int) =
        draw(composer) { LinearProgress(progress, modifier ?: Modifier) }

    /**
     * ProgressBar and linearProgress both forward to LinearProgress. A null modifier again means
     * Modifier.
     */
    @JvmStatic fun ProgressBar(progress: Float, modifier: Modifier?, composer: Composer, changed: Int) =
        LinearProgress(progress, modifier, composer, changed)

    @JvmStatic fun linearProgress(progress: Float, modifier: Modifier?, composer: Composer, changed: Int) =
        LinearProgress(progress, modifier, composer, changed)

    // A section's page: title, back, content
    @JvmStatic fun ScreenHeader(title: String, onBack: Function0<*>?, content: Function2<*, *, *>, composer: Composer, changed: Int) =
        draw(composer) { ScreenHeader(title, if (onBack != null) action(onBack) else null) { Content(content) } }

    // A titled group of rows: title 0, modifier 1, content 2
    @JvmStatic fun SectionHeader(title: String, modifier: Modifier?, content: Function2<*, *, *>, composer: Composer, changed: Int, defaults: Int) =
        draw(composer) {
            // Bit 1 chooses the modifier, and fillMaxWidth is appended either way. The uppercase
            // title comes first, then the Java content, spaced by PatinaSpacing.small.
            Column(modifier(modifier, defaults, 1).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(PatinaSpacing.small.dp)) {
                UppercaseLabel(title)
                Content(content)
            }
        }

    // An empty list's note: title 0, message 1, modifier 2, action 3
    @JvmStatic fun EmptyState(title: String, message: String, modifier: Modifier?, onAction: Function0<*>?, composer: Composer, changed: Int, defaults: Int) =
        draw(composer) {
            // Bit 2 chooses the modifier, which always gets fillMaxWidth and large padding. The
            // title is drawn in ink with the body style, and the message in ink3 with the caption
            // style, spaced by PatinaSpacing.tiny.
            Column(modifier(modifier, defaults, 2).fillMaxWidth().padding(PatinaSpacing.large.dp), verticalArrangement = Arrangement.spacedBy(PatinaSpacing.tiny.dp)) {
                androidx.compose.material3.Text(title, color = color(LocalPatinaColors.current.ink), style = LocalPatinaType.current.body)
                androidx.compose.material3.Text(message, color = color(LocalPatinaColors.current.ink3), style = LocalPatinaType.current.caption)
            }
        }

    // A row of a list: title 0, subtitle 1, action label 2, action 3
    @JvmStatic fun ListItem(title: String, subtitle: String, actionLabel: String?, onAction: Function0<*>?, composer: Composer, changed: Int, defaults: Int) =
        draw(composer) {
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(PatinaSpacing.tiny.dp)) {
                androidx.compose.material3.Text(title, color = color(LocalPatinaColors.current.ink), style = LocalPatinaType.current.body)
                androidx.compose.material3.Text(subtitle, color = color(LocalPatinaColors.current.ink3), style = LocalPatinaType.current.caption)
                // The action button appears only when bits 2 and 3 are both clear and both the
                // label and the callback are non-null. Any one of these missing hides it.
                if (given(defaults, 2) && given(defaults, 3) && actionLabel != null && onAction != null) TextButton(actionLabel, onClick = action(onAction))
            }
        }

    // The bottom tab bar
    @JvmStatic fun RoleSelector(selected: ShareTarget, onSelect: Function1<*, *>, composer: Composer, changed: Int) =
        draw(composer) {
            // Each tab chosen in the selector goes to the Java Function1 as it is, and the
            // function's result is dropped.
            @Suppress("UNCHECKED_CAST")
            RoleSelector(selected, { tab -> (onSelect as Function1<Any?, Any?>).invoke(tab) })
        }

    // foundation's rememberScrollState(0), reordered to (changed, defaults, composer)
    @JvmStatic fun rememberScrollState(changed: Int, defaults: Int, composer: Composer): ScrollState {
        // draw runs its lambda at once, so state is set before the non-null read below.
        // rememberScrollState starts at 0 and keeps the same ScrollState across recompositions at
        // this call site.
        var state: ScrollState? = null
        draw(composer) { state = rememberScrollState() }
        return state!!
    }

    // foundation's verticalScroll under this name
    @JvmStatic fun verticalScroll(modifier: Modifier, state: ScrollState): p0.p_2 = p0.p_2.of(modifier.verticalScroll(state))

    /**
     * AppCard and card are aliases of AnimatedCard with the same bit layout.
     */
    @JvmStatic fun AppCard(modifier: Modifier?, onClick: Function0<*>?, contentPadding: PaddingValues?, radius: Float,
                           content: Function2<*, *, *>, composer: Composer, changed: Int, defaults: Int) =
        AnimatedCard(modifier, onClick, contentPadding, radius, content, composer, changed, defaults)

    @JvmStatic fun card(modifier: Modifier?, onClick: Function0<*>?, contentPadding: PaddingValues?, radius: Float,
                        content: Function2<*, *, *>, composer: Composer, changed: Int, defaults: Int) =
        AnimatedCard(modifier, onClick, contentPadding, radius, content, composer, changed, defaults)

    /**
     * Adapts a Java Function1 to a typed Kotlin callback by an unchecked cast. The argument is not
     * checked against T, and the result is dropped.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> callback(onChange: Function1<*, *>): (T) -> Unit = { (onChange as Function1<Any?, Any?>).invoke(it) }

    // Settings rows: title, note (null: none), value, onChange
    @JvmStatic fun SwitchRow(title: String, note: String?, checked: Boolean, onChange: Function1<*, *>, composer: Composer, changed: Int) =
        draw(composer) { SwitchRow(title, note, checked, callback(onChange)) }

    /**
     * Takes the same arguments as SwitchRow but draws a CheckboxRow. A null note shows none.
     */
    @JvmStatic fun checkboxRow(title: String, note: String?, checked: Boolean, onChange: Function1<*, *>, composer: Composer, changed: Int) =
        draw(composer) { CheckboxRow(title, note, checked, callback(onChange)) }

    // options (value, label) pairs, the selected value, modifier, onSelect
    @JvmStatic fun SegmentedControl(options: List<*>, selected: Any?, modifier: Modifier?, onSelect: Function1<*, *>, composer: Composer, changed: Int) =
        draw(composer) {
            // The options list is cast to (value, label) pairs without a check, so an element that
            // is not a Pair throws a ClassCastException at the point where it is read as one.
            @Suppress("UNCHECKED_CAST")
            SegmentedControl(options as List<Pair<Any?, String>>, selected, callback(onSelect), modifier ?: Modifier)
        }

    /**
     * segmentedChoice is an alias of SegmentedControl.
     */
    @JvmStatic fun segmentedChoice(options: List<*>, selected: Any?, modifier: Modifier?, onSelect: Function1<*, *>, composer: Composer, changed: Int) =
        SegmentedControl(options, selected, modifier, onSelect, composer, changed)

    // title 0, value 1, range 2, steps 3, value text 4, modifier 5, note 6, onChange 7
    @JvmStatic fun ValueSlider(title: String, value: Float, range: ClosedFloatingPointRange<Float>, steps: Int, valueText: String,
                               modifier: Modifier?, note: String?, onChange: Function1<*, *>, composer: Composer, changed: Int, defaults: Int) =
        draw(composer) {
            // Bit 5 chooses the modifier, and bit 6 set drops the note. The title, value, range,
            // steps and value text are always passed as given.
            ValueSlider(title, value, range, steps, valueText, modifier(modifier, defaults, 5), if (given(defaults, 6)) note else null, callback(onChange))
        }

    // A caption in one line: text 0, modifier 1, size 2 (sp, the caption's own when left out), strong 3
    @JvmStatic fun CaptionText(text: String, modifier: Modifier?, size: Float, strong: Boolean?, composer: Composer, changed: Int, defaults: Int) =
        draw(composer) {
            // The text colour follows strong: true gives ink, while false or null gives ink3. The
            // font size replaces the caption's own, in sp, only when bit 2 is clear. For example,
            // size 12f gives 12.sp with bit 2 clear, and the caption's own size with bit 2 set.
            val colors = LocalPatinaColors.current
            val style = LocalPatinaType.current.caption
            androidx.compose.material3.Text(
                text, modifier(modifier, defaults, 1), maxLines = 1,
                color = color(if (strong == true) colors.ink else colors.ink3),
                style = if (given(defaults, 2)) style.copy(fontSize = androidx.compose.ui.unit.TextUnit(size, androidx.compose.ui.unit.TextUnitType.Sp)) else style,
            )
        }

    // A line of information: text 0, modifier 1, a third parameter every caller leaves out
    @JvmStatic fun InfoRow(text: String, modifier: Modifier?, unused: Any?, composer: Composer, changed: Int, defaults: Int) =
        draw(composer) {
            // Draws the text in the body style in ink2, with bit 1 choosing the modifier.
            androidx.compose.material3.Text(text, modifier(modifier, defaults, 1), color = color(LocalPatinaColors.current.ink2), style = LocalPatinaType.current.body)
        }

    // Choice cards: title 0, summary 1, selected 2, badge 3, enabled 4, onSelect 5
    @JvmStatic fun ServerCard(title: String, summary: String, selected: Boolean, badge: String?, enabled: Boolean, onSelect: Function0<*>,
                              composer: Composer, changed: Int, defaults: Int) =
        draw(composer) { ChoiceCard(title, summary, selected, if (given(defaults, 3)) badge else null, !given(defaults, 4) || enabled, action(onSelect)) }

    /**
     * planCard is an alias of ServerCard. In both, bit 3 set drops the badge and bit 4 set forces
     * enabled.
     */
    @JvmStatic fun planCard(title: String, summary: String, selected: Boolean, badge: String?, enabled: Boolean, onSelect: Function0<*>,
                            composer: Composer, changed: Int, defaults: Int) = ServerCard(title, summary, selected, badge, enabled, onSelect, composer, changed, defaults)

    // foundation's Canvas: modifier, onDraw on the DrawScope (under the alias type, which the code casts to)
    @JvmStatic fun Canvas(modifier: Modifier, onDraw: Function1<*, *>, composer: Composer, changed: Int) =
        draw(composer) {
            // The DrawScope is wrapped in y0.WrappedDrawScope before the Java callback sees it,
            // and the callback's result is dropped.
            @Suppress("UNCHECKED_CAST")
            Canvas(modifier) { (onDraw as Function1<DrawScope, Any?>).invoke(y0.WrappedDrawScope(this)) }
        }

    // A player's round avatar from the name's first letter: name 0, modifier 1, size in dp 2, online 3
    @JvmStatic fun Avatar(name: String?, modifier: Modifier?, size: Int, online: Boolean?, composer: Composer, changed: Int, defaults: Int) =
        draw(composer) { Avatar(name.orEmpty(), size.dp, given(defaults, 3) && online == true, modifier(modifier, defaults, 1)) }

    // The main screen, whose body is MainNavContent: the tab and the open section (kept over a restart
    // of the activity), the nickname editor's flag, the signed-in user and the settings. A tab asked
    // for by a launch intent opens once (its section closed) and is handed back; the invite link is
    // handed back when its dialog closes.
    @JvmStatic fun AppRoot(app: GalravoApp, link: ActionLink?, onLinkConsumed: P2.NullaryFunction, tab: ShareTarget?, onTabConsumed: Function0<*>,
                           composer: Composer, changed: Int) = draw(composer) {
        // The tab starts at HOME and the section at none, and both survive recreation through
        // rememberSaveable. The editing flag uses plain remember, so it starts false again after a
        // restart.
        val tabState = rememberSaveable { mutableStateOf(ShareTarget.HOME) }
        val sectionState = rememberSaveable { mutableStateOf<Section?>(null) }
        val editing = remember { mutableStateOf(false) }
        // Both flows are collected as state, so a change of user or settings recomposes this
        // screen.
        val user = app.accounts().currentUser.collectAsState()
        @Suppress("UNCHECKED_CAST")
        val settings = (app.gameSession().settings as kotlinx.coroutines.flow.StateFlow<Any?>).collectAsState()
        // Each state is passed to i0_2 inside a remember keyed on that state, so the same result
        // is reused until the state object itself changes.
        val tabs = remember(tabState) { i0_2(tabState) }
        val sections = remember(sectionState) { i0_2(sectionState) }
        // The dispatcher is rebuilt only when tabs or sections change. Its tab callback is a
        // SelectionUpdater over both, and its sub-callback opens a section by writing
        // sectionState.
        val dispatcher = remember(tabs, sections) {
            TabDispatcher().apply {
                tabCallback = SelectionUpdater(sections, tabs, 0)
                subCallback = object : P2.UnaryFunction {
                    override fun invoke(p0: Any?): Any? {
                        // An argument that is not a Section throws a ClassCastException here.
                        sectionState.value = p0 as Section
                        return Unit
                    }
                }
            }
        }
        // Keyed on tab, the effect runs again only when the requested tab changes, and a null tab
        // does nothing. The section is cleared before the tab is set, and onTabConsumed runs last.
        LaunchedEffect(tab) {
            if (tab != null) {
                sectionState.value = null
                tabState.value = tab
                onTabConsumed.invoke()
            }
        }
        // The screen is painted in the theme's background, under every branch of the body
        Box(Modifier.fillMaxSize().background(color(LocalPatinaColors.current.bg))) {
            // MainNavContent's result is run through Content, so the Java body composes with this
            // composer inside the full-size background Box.
            Content(MainNavContent(app, tabs, link, onLinkConsumed, sections, remember(user) { i0_2(user) },
                remember(settings) { i0_2(settings) }, dispatcher, remember(editing) { i0_2(editing) }))
        }
    }

    // The same screen under the name its restart lambda (ScreenLambda kind 0) calls it by
    @JvmStatic fun MainContent(app: GalravoApp, link: ActionLink?, onLinkConsumed: P2.NullaryFunction, tab: ShareTarget?, onTabConsumed: Function0<*>,
                               composer: Composer, changed: Int) = AppRoot(app, link, onLinkConsumed, tab, onTabConsumed, composer, changed)

    // The gamertag editor: the current gamertag (null: none yet), onSave
    @JvmStatic fun NicknameEditor(current: String?, onSave: Function1<*, *>, composer: Composer, changed: Int) =
        draw(composer) { NicknameEditor(current, callback(onSave)) }

    /**
     * onDismiss becomes a plain handler and onOpen a typed callback, and both results are dropped.
     */
    @JvmStatic fun InviteDialog(link: ActionLink, onDismiss: Function0<*>, onOpen: Function1<*, *>, composer: Composer, changed: Int) =
        draw(composer) { InviteDialog(link, action(onDismiss), callback(onOpen)) }

    // The badge scene's skyline: a height in rows for each of `columns` columns, in blocks of one to
    // three columns of one height between minHeight and maxHeight, all drawn from the scene's generator
    @JvmStatic fun randomHeights(random: kotlin.random.Random, columns: Int, maxHeight: Int, minHeight: Int): IntArray {
        // A columns of 0 returns an empty array, and a negative columns throws from IntArray.
        // Otherwise every slot gets a height, because the loop stops only once column reaches
        // columns and each block writes every index it covers.
        val heights = IntArray(columns)
        var column = 0
        while (column < columns) {
            // The upper bound is exclusive, so the width is 1, 2 or 3.
            val width = random.nextInt(1, 4)
            // The upper bound is maxOf(minHeight, maxHeight) + 1, so a maxHeight below minHeight
            // gives exactly minHeight instead of throwing. For example, min 3 and max 5 draw from
            // 3 to 5.
            val height = random.nextInt(minHeight, maxOf(minHeight, maxHeight) + 1)
            // The last block is cut off at columns. For example, columns 5 with widths 3 and 3
            // fills 0 to 2 and then 3 to 4, and column ends at 6.
            for (c in column until minOf(columns, column + width)) heights[c] = height
            column += width
        }
        return heights
    }
}
