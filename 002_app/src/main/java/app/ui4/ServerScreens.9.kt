package app.ui4

import android.content.Context
import layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.account.UserProfile
import app.actions.ContextAction
import app.common.Cards
import app.common.Navigator
import app.common.SimpleCallback
import app.device.DeviceSupport
import app.home.AppCommand
import P3.ControlLayouts
import P3.TouchControl
import app.servers.Banner
import app.settings.Settings
import app.storage.LayoutStore
import app.theme.PatinaColors
import app.theme.PatinaDimens
import app.theme.PatinaLocals
import app.theme.PatinaType
import app.wake.WakeAction
import ru.galribex.android.GalravoApp

object ServerScreens {

    @JvmField
    val BatteryHintLocal: l0.c_2

    @JvmField
    val Lambda6: l0.c_2

    @JvmField
    val Lambda7: l0.c_2

    @JvmField
    val HeaderLambda: l0.c_2

    @JvmField
    val Lambda9: l0.c_2

    @JvmField
    val ColumnLambda: l0.c_2

    @JvmField
    val Lambda11: l0.c_2

    @JvmField
    val lambdaFooter: l0.c_2

    @JvmField
    val Lambda27: l0.c_2

    @JvmField
    val IconLambda: l0.c_2

    /** Server list screen with the wake confirmation dialog. */
    @JvmStatic
    fun ServersScreen(app: GalravoApp, navigator: Navigator, askGamertag: P2.a_2, composer: d0.s_2, changed: Int) {
        composer.Z(683811327)
        val dirty = changed or (if (composer.h(app)) 4 else 2) or (if (composer.f(navigator)) 32 else 16)
        // 0x93 keeps bit 0 plus the "unchanged" bits of the first three parameters. Equality with
        // 146 (2+16+128) means nothing changed and the body can be skipped.
        if (composer.Q(dirty and 1, (dirty and 0x93) != 146)) {
            val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
            val userState = d0.b_2.j(app.account().user as d3.B_2, composer)
            val settingsState = d0.b_2.j(app.settings().state, composer)
            // Remembered values are matched by position, so these slots must be read in the same
            // order on every composition. Adding, removing or reordering one shifts every later
            // slot.
            var scopeSlot = composer.N()
            val empty = d0.n_2.a
            if (scopeSlot === empty) {
                scopeSlot = d0.b_2.k(composer)
                composer.i0(scopeSlot)
            }
            val coroutineScope = scopeSlot as a3.z_2
            var contentSlot = composer.N()
            if (contentSlot === empty) {
                contentSlot = d0.b_2.r(null)
                composer.i0(contentSlot)
            }
            val contentState = contentSlot as d0.a0_2
            var bannerSlot = composer.N()
            if (bannerSlot === empty) {
                bannerSlot = d0.b_2.r(null)
                composer.i0(bannerSlot)
            }
            val bannerState = bannerSlot as d0.a0_2
            var serversSlot = composer.N()
            if (serversSlot === empty) {
                serversSlot = d0.b_2.r(C2.t_2.e)
                composer.i0(serversSlot)
            }
            val serversState = serversSlot as d0.a0_2
            var wakeTargetSlot = composer.N()
            if (wakeTargetSlot === empty) {
                wakeTargetSlot = d0.b_2.r(null)
                composer.i0(wakeTargetSlot)
            }
            val wakeTargetState = wakeTargetSlot as d0.a0_2
            var wakingSlot = composer.N()
            if (wakingSlot === empty) {
                wakingSlot = d0.b_2.r(null)
                composer.i0(wakingSlot)
            }
            val wakingState = wakingSlot as d0.a0_2
            var busySlot = composer.N()
            if (busySlot === empty) {
                busySlot = d0.b_2.r(java.lang.Boolean.FALSE)
                composer.i0(busySlot)
            }
            val busyState = busySlot as d0.a0_2
            var messageSlot = composer.N()
            if (messageSlot === empty) {
                messageSlot = d0.b_2.r(null)
                composer.i0(messageSlot)
            }
            val messageState = messageSlot as d0.a0_2
            val appChanged = composer.h(app)
            var effectSlot = composer.N()
            // The effect object is recreated only when app differs from the previous call. Other
            // recompositions reuse the stored one.
            if (appChanged || effectSlot === empty) {
                effectSlot = ServersScreenEffect(app, bannerState, contentState, serversState, messageState, null)
                composer.i0(effectSlot)
            }
            d0.b_2.e(effectSlot as P2.e_2, composer, B2.o_2.a)
            val contextChanged = composer.h(context)
            var contextActionSlot = composer.N()
            if (contextChanged || contextActionSlot === empty) {
                contextActionSlot = ContextAction(context, 7)
                composer.i0(contextActionSlot)
            }
            val contextAction = contextActionSlot as P2.c_2
            val user = userState.getValue() as UserProfile?
            val userName = if (user != null) user.name else ""
            val content = contentState.getValue() as ScreenContent?
            val servers = serversState.getValue() as List<*>?
            val settings = settingsState.getValue() as Settings?
            val total = app.settings().total()
            val settingsValue = app.settings().valueFor(settingsState.getValue() as Settings?)
            val renderer: String = app.settings().graphics.renderer
            val supported = DeviceSupport.isSupported(app.device())
            val memory = app.device().memory
            val banner = bannerState.getValue() as Banner?
            val description = app.settings().describe((settingsState.getValue() as Settings).copy(name = ""))
            val favorites = app.favorites.getValue() as Set<*>?
            val appChanged2 = composer.h(app)
            var appCallbackSlot = composer.N()
            if (appChanged2 || appCallbackSlot === empty) {
                appCallbackSlot = AppAction(app, 5)
                composer.i0(appCallbackSlot)
            }
            val appCallback = appCallbackSlot as P2.c_2
            val appChanged3 = composer.h(app)
            var appCommandSlot = composer.N()
            if (appChanged3 || appCommandSlot === empty) {
                appCommandSlot = AppCommand(app, 10)
                composer.i0(appCommandSlot)
            }
            val appCommand = appCommandSlot as P2.a_2
            val contextActionChanged = composer.f(contextAction)
            var forwardSlot = composer.N()
            if (contextActionChanged || forwardSlot === empty) {
                forwardSlot = ForwardAction(contextAction, 9)
                composer.i0(forwardSlot)
            }
            val forwardContext = forwardSlot as P2.c_2
            var wakeRequestSlot = composer.N()
            if (wakeRequestSlot === empty) {
                wakeRequestSlot = A.Q0(wakeTargetState, 28)
                composer.i0(wakeRequestSlot)
            }
            val onWakeRequest = wakeRequestSlot as P2.c_2
            // Callbacks built from the navigator are rebuilt only when the navigator changed
            val navigatorFlags = dirty and 0x70
            var firstSlot = composer.N()
            // 32 in bits 0x70 means the navigator argument changed. Each of the six navigator
            // callbacks below uses the same test.
            if (navigatorFlags == 32 || firstSlot === empty) {
                firstSlot = NavigatorAction(navigator, 13)
                composer.i0(firstSlot)
            }
            val firstNavigation = firstSlot as P2.a_2
            var secondSlot = composer.N()
            if (navigatorFlags == 32 || secondSlot === empty) {
                secondSlot = NavigatorAction(navigator, 14)
                composer.i0(secondSlot)
            }
            val secondNavigation = secondSlot as P2.a_2
            var thirdSlot = composer.N()
            if (navigatorFlags == 32 || thirdSlot === empty) {
                thirdSlot = NavigatorAction(navigator, 15)
                composer.i0(thirdSlot)
            }
            val thirdNavigation = thirdSlot as P2.a_2
            var fourthSlot = composer.N()
            if (navigatorFlags == 32 || fourthSlot === empty) {
                fourthSlot = NavigatorAction(navigator, 16)
                composer.i0(fourthSlot)
            }
            val fourthNavigation = fourthSlot as P2.a_2
            var navigationCallbackSlot = composer.N()
            if (navigatorFlags == 32 || navigationCallbackSlot === empty) {
                navigationCallbackSlot = NavigatorCallback(navigator, 1)
                composer.i0(navigationCallbackSlot)
            }
            val navigationCallback = navigationCallbackSlot as P2.c_2
            var closeSlot = composer.N()
            if (navigatorFlags == 32 || closeSlot === empty) {
                closeSlot = NavigatorAction(navigator, 12)
                composer.i0(closeSlot)
            }
            ServerSettingsScreen(
                userName, content, servers, settings, total, settingsValue, renderer, supported, memory,
                appCallback, appCommand, forwardContext, onWakeRequest, askGamertag, firstNavigation,
                secondNavigation, thirdNavigation, fourthNavigation, description, favorites, navigationCallback,
                banner, closeSlot as P2.a_2, l0.h_2.d(-176649135, AppContent(app), composer),
                l0.h_2.d(-469034960, ServersContent(coroutineScope, app, messageState, context, wakingState, busyState), composer),
                composer, 0, 3456
            )
            // The confirmation dialog is composed only while a wake target is set. The two
            // branches use different group keys so their slots never mix.
            val wakeTarget = wakeTargetState.getValue() as Server?
            if (wakeTarget == null) {
                composer.Y(396967649)
                composer.p(false)
            } else {
                composer.Y(396967650)
                val title = G0.a_2.k("\u0420\u0430\u0437\u0431\u0443\u0434\u0438\u0442\u044c \u00ab", wakeTarget.name,
                    "\u00bb?")
                // Dismissal captures only the target state, so it is built once and never rebuilt.
                var dismissSlot = composer.N()
                if (dismissSlot === empty) {
                    dismissSlot = StateAction(wakeTargetState, 3)
                    composer.i0(dismissSlot)
                }
                val onDismiss = dismissSlot as P2.a_2
                // Confirmation captures the scope, the app and the chosen target, so it is rebuilt
                // when any of them changes.
                val wakeChanged = composer.h(coroutineScope) or composer.h(app) or composer.f(wakeTarget)
                var confirmSlot = composer.N()
                if (wakeChanged || confirmSlot === empty) {
                    confirmSlot = WakeAction(coroutineScope, wakeTargetState, app, wakeTarget, wakingState, serversState, 2)
                    composer.i0(confirmSlot)
                }
                ConfirmDialog(title, "\u0421\u0435\u0440\u0432\u0435\u0440 \u0432\u043a\u043b\u044e\u0447\u0438\u0442\u0441\u044f \u0437\u0430 1\u20133 \u043c\u0438\u043d\u0443\u0442\u044b. \u041f\u043e\u043a\u0430 \u043e\u043d \u0440\u0430\u0431\u043e\u0442\u0430\u0435\u0442, \u0432\u043e\u0440\u0434\u044b \u0441\u043f\u0438\u0441\u044b\u0432\u0430\u044e\u0442\u0441\u044f \u043f\u043e \u0442\u0430\u0440\u0438\u0444\u0443 \u0441\u0435\u0440\u0432\u0435\u0440\u0430.",
                    "\u0420\u0430\u0437\u0431\u0443\u0434\u0438\u0442\u044c", onDismiss, confirmSlot as P2.a_2, composer, 3504)
                composer.p(false)
            }
        } else {
            composer.T()
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            // The restart object receives the caller's original changed flags, not the computed
            // dirty value.
            restartScope.d = ScreenRestart(app, navigator, askGamertag, changed, 1)
        }
    }

    /** Full-screen preview of the default control layout. */
    @JvmStatic
    fun LayoutPreview(changed: Int, composer: d0.s_2) {
        composer.Z(-1320853801)
        // With no parameters to compare, the body is skipped only when changed is 0.
        if (composer.Q(changed and 1, changed != 0)) {
            val modifier = androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.d_2.c, PatinaDimens.screenPadding)
            val measurePolicy = E.p_2.d(p0.c_2.i, false)
            // The 64-bit compound key is folded to an Int with Long.hashCode, which XORs its high
            // and low 32 bits.
            val keyHash = java.lang.Long.hashCode(composer.T)
            val locals = composer.l()
            val materialized = p0.a_2.c(composer, modifier)
            val factory = O0.h_2.b
            composer.b0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.l0()
            }
            d0.b_2.w(O0.h_2.e, composer, measurePolicy)
            d0.b_2.w(O0.h_2.d, composer, locals)
            val setKeyHash = O0.h_2.f
            if (composer.S || composer.N() != keyHash) {
                p1.a_2.j(keyHash, composer, keyHash, setKeyHash)
            }
            d0.b_2.w(O0.h_2.c, composer, materialized)
            // The default layout is used here, not the stored one, so the preview does not depend
            // on saved user changes.
            val layout = ControlLayouts.defaultLayout()
            var selectSlot = composer.N()
            val empty = d0.n_2.a
            if (selectSlot === empty) {
                selectSlot = SimpleCallback(26)
                composer.i0(selectSlot)
            }
            val onSelect = selectSlot as P2.c_2
            var layoutSlot = composer.N()
            if (layoutSlot === empty) {
                layoutSlot = SimpleCallback(27)
                composer.i0(layoutSlot)
            }
            // The preview is 780 x 360 units. The aspect ratio 2.1666667 equals 780 / 360, so the
            // scaled preview keeps those proportions at full width.
            SelectableLayout(layout, 780, 360, null, onSelect, layoutSlot as P2.c_2,
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0F),
                    2.1666667F), false, composer, 14380464, 0)
            composer.p(true)
        } else {
            composer.T()
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = Z0.z_2(changed, 19)
        }
    }

    @JvmStatic
    fun HintCard(changed: Int, composer: d0.s_2) {
        composer.Z(561430839)
        // With no parameters to compare, the body is skipped only when changed is 0.
        if (composer.Q(changed and 1, changed != 0)) {
            val colors = composer.j(PatinaLocals.colors) as PatinaColors
            Cards.Panel(androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0F), null, null, 0.0F,
                l0.h_2.d(447250138, ColorsContent(colors, 1), composer), composer, 24582, 14)
        } else {
            composer.T()
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = Z0.z_2(changed, 5)
        }
    }

    /** Lets the user pick a control of the layout; the preview size follows the window size. */
    @JvmStatic
    fun LayoutPicker(
        layout: ControlLayouts,
        vibration: Boolean,
        selected: TouchControl?,
        onSelect: P2.c_2,
        onLayout: P2.c_2,
        onVibration: P2.c_2,
        composer: d0.s_2,
        changed: Int
    ) {
        composer.Z(663977294)
        // Each parameter owns three bits, set to 4/2, 32/16, 256/128, and so on: the higher value
        // means the argument differs from the previous call. Selected is compared by ordinal, with
        // null mapped to -1 so it never matches a real control. onSelect's bits come only from the
        // caller's flags.
        val dirty = changed or (if (composer.h(layout)) 4 else 2) or (if (composer.g(vibration)) 32 else 16) or
                (if (composer.d(if (selected == null) -1 else selected.ordinal)) 256 else 128) or
                (if (composer.h(onLayout)) 16384 else 8192) or (if (composer.h(onVibration)) 131072 else 65536)
        // 0x12493 keeps bit 0 plus the lower bit of each of the six parameter groups. The body is
        // skipped only when bit 0 is clear and every group reads "unchanged", which gives 74898 =
        // 2+16+128+1024+8192+65536.
        if (composer.Q(dirty and 1, (0x12493 and dirty) != 74898)) {
            val colors = composer.j(PatinaLocals.colors) as PatinaColors
            val windowInfo = composer.j(P0.v0_2.t) as P0.G0_2
            // The size state is created on the first pass only. It is seeded from the provider's
            // current value, or 0 when there is no provider, and then the provider field is
            // cleared. Later calls reuse the same state.
            if (windowInfo.b == null) {
                val sizeProvider = windowInfo.a
                // With no provider, the packed size is 0, which the dp checks below treat as
                // unknown.
                val initialSize = if (sizeProvider != null) (sizeProvider.a() as l1.l_2).a else 0L
                windowInfo.b = d0.b_2.r(l1.l_2(initialSize))
                windowInfo.a = null
            }
            val sizeState = windowInfo.b
            val size = (sizeState!!.getValue() as l1.l_2).a
            val density = (composer.j(P0.v0_2.h) as l1.c_2).b()
            // The window size packs width in the high 32 bits and height in the low 32 bits, in
            // pixels. Dividing by density gives dp. For example, 1080 x 2340 px at density 3.0
            // gives 360 x 780 dp.
            val widthDp = ((size shr 32).toInt() / density).toInt()
            val heightDp = ((size and 0xffffffffL).toInt() / density).toInt()
            var shortSide: Int
            // A zero or unknown size falls back to 360 dp. Otherwise the short side is the smaller
            // dimension, raised to at least 240 dp.
            if (widthDp > 0 && heightDp > 0) {
                shortSide = Math.min(widthDp, heightDp)
                if (shortSide < 240) {
                    shortSide = 240
                }
            } else {
                shortSide = 360
            }
            val longSide: Int
            // The long side is passed with bounds of 1.6x and 2.4x the short side. For a 360 dp
            // short side those bounds are 576 and 864, so 780 stays 780. With no usable size it is
            // 800.
            if (widthDp > 0 && heightDp > 0) {
                val max = Math.max(widthDp, heightDp)
                val shortSideF = shortSide.toFloat()
                longSide = G0.d_2.s(max, (1.6F * shortSideF).toInt(), (shortSideF * 2.4F).toInt())
            } else {
                longSide = 800
            }
            val fill: FillElement = androidx.compose.foundation.layout.d_2.c
            val padding = androidx.compose.foundation.layout.a_2.b(2, PatinaDimens.horizontalPadding)
            val defaultArrangement = E.j_2.a
            val arrangement = E.j_2.g(PatinaDimens.spacing)
            // The content lambda is rebuilt when any input it captures changes: layout, both
            // computed sides, the colors instance, or the flagged selected, onLayout, vibration
            // and onVibration bits.
            val keysChanged = composer.h(layout) or composer.d(longSide) or composer.d(shortSide) or
                    ((dirty and 0x380) == 256) or ((0xe000 and dirty) == 16384) or composer.f(colors) or
                    ((dirty and 0x70) == 32) or ((dirty and 0x70000) == 131072)
            var contentSlot = composer.N()
            if (keysChanged || contentSlot === d0.n_2.a) {
                val content = LayoutPickerContent(selected, layout, longSide, shortSide, onSelect, onLayout, colors, vibration, onVibration)
                composer.i0(content)
                contentSlot = content
            }
            a.a_2.g(fill, null, padding, arrangement, null, null, false, null, contentSlot as P2.c_2, composer, 24966, 490)
        } else {
            composer.T()
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = LayoutPickerRestart(layout, vibration, selected, onSelect, onLayout, onVibration, changed)
        }
    }

    /** A full-width row with a weighted label and its value. */
    @JvmStatic
    fun LabeledRow(label: String, value: String, composer: d0.s_2, changed: Int) {
        composer.Z(773854446)
        // Only value's bits are computed here. Label's bits come from the caller's flags.
        val dirty = changed or (if (composer.f(value)) 32 else 16)
        if (composer.Q(dirty and 1, (dirty and 0x13) != 18)) {
            val modifier = androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0F)
            val rowPolicy = E.V_2.a(E.j_2.a, p0.c_2.n, composer, 0)
            val keyHash = java.lang.Long.hashCode(composer.T)
            val locals = composer.l()
            val materialized = p0.a_2.c(composer, modifier)
            val factory = O0.h_2.b
            composer.b0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.l0()
            }
            d0.b_2.w(O0.h_2.e, composer, rowPolicy)
            d0.b_2.w(O0.h_2.d, composer, locals)
            val setKeyHash = O0.h_2.f
            if (composer.S || composer.N() != keyHash) {
                p1.a_2.j(keyHash, composer, keyHash, setKeyHash)
            }
            d0.b_2.w(O0.h_2.c, composer, materialized)
            val typeLocal: d0.S0 = PatinaLocals.type
            val labelStyle = (composer.j(typeLocal) as PatinaType).mono
            val colorsLocal: d0.S0 = PatinaLocals.colors
            val labelColor = (composer.j(colorsLocal) as PatinaColors).dim
            // A weight must be positive. The constant 1.0 always passes this check.
            if (!(1.0F > 0.0)) {
                F.a_2.a("invalid weight; must be greater than zero")
            }
            // With a weight of 1.0 and fill enabled, the label takes all width left after the
            // unweighted value, which pushes the value to the row's end.
            Z.s1_2.b(label, LayoutWeightElement(1.0F, true), labelColor, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 6, 0, 65528)
            val valueStyle = (composer.j(typeLocal) as PatinaType).mono
            Z.s1_2.b(value, null, (composer.j(colorsLocal) as PatinaColors).text, 0L, 0L, null, 0L, 0, false, 0, 0, valueStyle, composer, (dirty shr 3) and 0xe, 0, 65530)
            composer.p(true)
        } else {
            composer.T()
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = E.u_2(changed, 13, label, value)
        }
    }

    /** Control layout settings backed by the stored layout and the app settings. */
    @JvmStatic
    fun LayoutSettings(app: GalravoApp, composer: d0.s_2, changed: Int) {
        composer.Z(-704899274)
        val dirty = (if (composer.h(app)) 4 else 2) or changed
        if (composer.Q(dirty and 1, (dirty and 3) != 2)) {
            val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
            val settingsState = d0.b_2.j(app.settings().state, composer)
            var layoutSlot = composer.N()
            val empty = d0.n_2.a
            if (layoutSlot === empty) {
                // The stored layout is read once, on the first composition. Later changes reach
                // the screen only through the layout state written by onLayout.
                layoutSlot = d0.b_2.r(LayoutStore.load(context))
                composer.i0(layoutSlot)
            }
            val layoutState = layoutSlot as d0.a0_2
            var selectedSlot = composer.N()
            if (selectedSlot === empty) {
                // JUMP is preselected, so the picker always starts with a control highlighted.
                selectedSlot = d0.b_2.r(TouchControl.JUMP)
                composer.i0(selectedSlot)
            }
            val selectedState = selectedSlot as d0.a0_2
            val layout = layoutState.getValue() as ControlLayouts
            val vibration = (settingsState.getValue() as Settings).vibration
            val selected = selectedState.getValue() as TouchControl?
            var selectSlot = composer.N()
            if (selectSlot === empty) {
                selectSlot = A.Q0(selectedState, 15)
                composer.i0(selectSlot)
            }
            val onSelect = selectSlot as P2.c_2
            val contextChanged = composer.h(context)
            var layoutChangeSlot = composer.N()
            // The layout callback captures the context, so it is rebuilt when the context instance
            // changes.
            if (contextChanged || layoutChangeSlot === empty) {
                layoutChangeSlot = LayoutChangeCallback(context, layoutState, 0)
                composer.i0(layoutChangeSlot)
            }
            val onLayout = layoutChangeSlot as P2.c_2
            val appChanged = composer.h(app)
            var vibrationSlot = composer.N()
            // The vibration callback is rebuilt only when app changes.
            if (appChanged || vibrationSlot === empty) {
                vibrationSlot = AppAction(app, 0)
                composer.i0(vibrationSlot)
            }
            // 3072 marks onSelect as unchanged, because that callback is remembered once and never
            // replaced.
            LayoutPicker(layout, vibration, selected, onSelect, onLayout, vibrationSlot as P2.c_2, composer, 3072)
        } else {
            composer.T()
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = AppContent(app, changed, 2)
        }
    }

    @JvmStatic
    fun StepCard(number: Int, title: String, text: String, composer: d0.s_2, changed: Int) {
        composer.Z(568901272)
        val dirty: Int
        // The text bits are computed only when the caller left bits 0x180 empty. A value supplied
        // by the caller is kept as passed.
        if ((changed and 0x180) == 0) {
            dirty = (if (composer.f(text)) 256 else 128) or changed
        } else {
            dirty = changed
        }
        // The skip test covers bit 0 and the unchanged bits 2, 16 and 128 of number, title and
        // text.
        if (composer.Q(dirty and 1, (dirty and 0x93) != 146)) {
            val colors = composer.j(PatinaLocals.colors) as PatinaColors
            Cards.Panel(androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0F), null, null, 0.0F,
                l0.h_2.d(1028336917, I.v_2(number, colors, title, text), composer), composer, 24582, 14)
        } else {
            composer.T()
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = StepCardRestart(title, number, changed, text)
        }
    }

    /** Choice between signing in with a gamertag and Bedrock. */
    @JvmStatic
    fun LoginChoice(onGamertag: P2.a_2, onBedrock: P2.a_2, composer: d0.s_2, changed: Int) {
        composer.Z(778678219)
        // Only onBedrock's bits are computed here. onGamertag's bits come from the caller's flags.
        val dirty = (if (composer.h(onBedrock)) 32 else 16) or changed
        if (composer.Q(dirty and 1, (dirty and 0x13) != 18)) {
            val colors = composer.j(PatinaLocals.colors) as PatinaColors
            val fill: FillElement = androidx.compose.foundation.layout.d_2.c
            val padding = androidx.compose.foundation.layout.a_2.b(2, PatinaDimens.horizontalPadding)
            val defaultArrangement = E.j_2.a
            val arrangement = E.j_2.g(PatinaDimens.spacing)
            // The content is rebuilt when the colors instance changes or when onBedrock is flagged
            // as changed (32 in bits 0x70).
            val keysChanged = composer.f(colors) or ((dirty and 0x70) == 32)
            var contentSlot = composer.N()
            if (keysChanged || contentSlot === d0.n_2.a) {
                contentSlot = A.k_2(colors, onGamertag, onBedrock, 14)
                composer.i0(contentSlot)
            }
            a.a_2.g(fill, null, padding, arrangement, null, null, false, null, contentSlot as P2.c_2, composer, 24966, 490)
        } else {
            composer.T()
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = E.u_2(changed, 12, onGamertag, onBedrock)
        }
    }
}
