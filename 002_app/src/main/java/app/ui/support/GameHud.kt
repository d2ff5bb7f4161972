/*
 * Draws a touch overlay over the game and turns touches into GameEngine pointer moves, mouse
 * button presses, key presses and typed characters. KeyInputOverlay is the root: it polls
 * engine.cursorGrabbed() and shows either a menu mode, where the screen drives the cursor
 * directly, or a game mode built from ControlLayouts. Chat and keyboard buttons set a shared
 * InputMode state, and while it is non-null a ChatInputPanel sits on top of either mode. The
 * @JvmStatic functions run these composables with a caller's own Composer.
 */
package app.ui.support

import P2.NullaryFunction
import P3.ControlLayout
import P3.ControlLayouts
import P3.TouchControl
import android.view.HapticFeedbackConstants
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.engine.EngineToggleTask
import app.engine.InputMode
import app.engine.KeyStateHandler
import app.engine.KeyTapTask
import app.engine.PointerCursorHandler
import app.engine.SensorTiltEffect
import app.launcher.CharAppender
import app.lazy.ValueCallback
import app.ui3.PointerHandler
import kotlinx.coroutines.delay
import ru.galribex.android.game.GameEngine
import kotlin.math.roundToInt

/**
 * Игровой оверлей поверх Surface игры: джойстик, область обзора, кнопки, хотбар, ввод
 * чата, гироприцел. Раскладка — [ControlLayouts] (`controls/layout.json`): x и y
 * элемента — его центр в тысячных долях экрана, size — сторона в dp, умноженная на
 * масштаб; поля раскладки по смыслу: moveSensitivity — прозрачность в %, lookSensitivity —
 * масштаб в %, buttonSize — чувствительность обзора в %, invertY — гироприцел,
 * maxDistance — задержка удержания в мс. Java зовёт всё это через статические
 * члены [UiHelpers] с композером, которые ведут сюда.
 */
object GameHud {
    /**
     * Key codes handed to UiHelpers.sendKey and UiHelpers.pressKey when a chat message is sent or
     * the chat panel is cancelled.
     */
    private const val KEY_ENTER = 257
    private const val KEY_ESCAPE = 256
    /**
     * Caps the text both while typing and again when sending, counted in UTF-16 chars.
     */
    private const val CHAT_LIMIT = 256

    /**
     * Runs a composable lambda with the caller's Composer by treating it as a function of
     * (Composer, Int), always passing 1 as the Int.
     */
    private fun content(composer: Composer, body: @Composable () -> Unit) {
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }

    /**
     * Adapts a Kotlin callback to NullaryFunction, returning Unit after running it; HudLayout uses
     * it to hand the tap callback to PointerCursorHandler.
     */
    private fun action(body: () -> Unit) = object : NullaryFunction {
        override fun invoke(): Any? {
            body()
            return Unit
        }
    }

    @JvmStatic
    fun keyInputOverlay(engine: GameEngine, layouts: ControlLayouts, vibration: Boolean, composer: Composer) =
        content(composer) { KeyInputOverlay(engine, layouts, vibration) }

    @JvmStatic
    fun screenBackground(engine: GameEngine, composer: Composer) = content(composer) { ScreenBackground(engine) }

    /**
     * The defaults bitmask marks omitted arguments: bit 16 (or a null modifier) falls back to the
     * empty Modifier, bit 32 forces viewOnly false, so 48 gives a plain, unmuted slot.
     */
    @JvmStatic
    fun drawHotbarSlot(label: String, selected: Boolean, size: Float, opacity: Int, modifier: Modifier?,
                       viewOnly: Boolean, composer: Composer, defaults: Int) =
        content(composer) {
            DrawHotbarSlot(label, selected, size, opacity,
                if (defaults and 16 == 0 && modifier != null) modifier else Modifier,
                if (defaults and 32 == 0) viewOnly else false)
        }

    @JvmStatic
    fun hudLayout(scope: BoxWithConstraintsScope, engine: GameEngine, layouts: ControlLayouts, width: Float,
                  height: Float, onClick: () -> Any?, onInputMode: (Any?) -> Any?, composer: Composer) =
        content(composer) { HudLayout(scope, engine, layouts, width, height, { onClick() }, { onInputMode(it) }) }

    @JvmStatic
    fun statusBar(engine: GameEngine, layouts: ControlLayouts, width: Float, height: Float, composer: Composer) =
        content(composer) { StatusBar(engine, layouts, width, height) }

    @JvmStatic
    fun chatInputPanel(engine: GameEngine, mode: InputMode, modifier: Modifier?, onClose: () -> Any?,
                       composer: Composer) =
        content(composer) { ChatInputPanel(engine, mode, modifier ?: Modifier) { onClose() } }

    @JvmStatic
    fun controlsOverlay(engine: GameEngine, layouts: ControlLayouts, width: Float, height: Float,
                        onClick: () -> Any?, modifier: Modifier?, composer: Composer) =
        content(composer) { ControlsOverlay(engine, layouts, width, height, { onClick() }, modifier ?: Modifier) }

    @JvmStatic
    fun layoutEditor(engine: GameEngine, control: ControlLayout, layouts: ControlLayouts, width: Float,
                     height: Float, modifier: Modifier?, composer: Composer) =
        content(composer) { Stick(engine, control, layouts, width, height, modifier ?: Modifier) }

    @JvmStatic
    fun controlPanel(engine: GameEngine, width: Float, height: Float, onClick: () -> Any?, modifier: Modifier?,
                     composer: Composer) =
        content(composer) { Hotbar(engine, width, height, { onClick() }, modifier ?: Modifier) }

    /**
     * keyButton and actionButton differ only in the toggle flag given to KeyButton: false here,
     * true in actionButton.
     */
    @JvmStatic
    fun keyButton(label: String, engine: GameEngine, keyCode: Int, size: Float, opacity: Int, onClick: () -> Any?,
                  modifier: Modifier?, composer: Composer) =
        content(composer) { KeyButton(label, engine, keyCode, size, opacity, false, { onClick() }, modifier ?: Modifier) }

    @JvmStatic
    fun actionButton(label: String, engine: GameEngine, keyCode: Int, size: Float, opacity: Int, onClick: () -> Any?,
                     modifier: Modifier?, composer: Composer) =
        content(composer) { KeyButton(label, engine, keyCode, size, opacity, true, { onClick() }, modifier ?: Modifier) }

    /**
     * Весь оверлей. Пока игра не захватила курсор (меню, инвентарь), кнопок нет: экран —
     * прямой курсор, и одна кнопка клавиатуры; в игре — раскладка и, если включён,
     * гироприцел. Открытый ввод (чат или текст) лежит поверх. [vibration] — отдача касаний.
     */
    @Composable
    fun KeyInputOverlay(engine: GameEngine, layouts: ControlLayouts, vibration: Boolean) {
        // A no-op when vibration is off; it is passed on as the tap callback, so each touch can
        // click.
        val view = LocalView.current
        val haptic: () -> Unit = { if (vibration) view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY) }
        // Seeded with the current grab state, then refreshed every 200 ms, so a mode switch can
        // lag up to 200 ms; the loop restarts on a new engine.
        val hudShown = remember { mutableStateOf(engine.cursorGrabbed()) }
        LaunchedEffect(engine) {
            while (true) {
                hudShown.value = engine.cursorGrabbed()
                delay(200)
            }
        }
        val inputMode: MutableState<InputMode?> = remember { mutableStateOf(null) }
        BoxWithConstraints(Modifier.fillMaxSize()) {
            val density = LocalDensity.current
            val width = with(density) { maxWidth.toPx() }
            // Width becomes px for the placement math; an unbounded height becomes infinity
            // instead of being converted.
            val height = if (constraints.hasBoundedHeight) with(density) { maxHeight.toPx() } else Float.POSITIVE_INFINITY
            if (!hudShown.value) {
                ScreenBackground(engine)
                val openText = remember(haptic) { PointerHandler(2, haptic, inputMode) }
                // In menu mode only the keyboard button is drawn, 48 dp at the top-left, faded by
                // layouts.moveSensitivity percent.
                DrawHotbarSlot(UiHelpers.getSlotLabel(TouchControl.KEYBOARD), false, 48f, layouts.moveSensitivity,
                    Modifier.align(Alignment.TopStart).padding(12.dp).pointerInput(Unit, openText), false)
            } else {
                // In game mode haptic doubles as the tap callback, and a chat or keyboard tap
                // stores its InputMode here.
                HudLayout(this, engine, layouts, width, height, haptic) { inputMode.value = it }
                // layouts.invertY switches the gyroscope aim on; StatusBar only keeps the sensor
                // effect alive and draws nothing.
                if (layouts.invertY) {
                    StatusBar(engine, layouts, width, height)
                }
            }
            val mode = inputMode.value
            if (mode != null) {
                // Kept while the panel stays open; ValueCallback gets inputMode and is run when
                // the panel closes, whether by send or by cancel.
                val close = remember { ValueCallback(inputMode, 7) }
                ChatInputPanel(engine, mode, Modifier.align(Alignment.TopCenter)) { close.invoke() }
            }
        }
    }

    /** Меню: касание ставит курсор игры под палец и держит левую кнопку, пока палец на экране. */
    @Composable
    fun ScreenBackground(engine: GameEngine) {
        Box(Modifier.fillMaxSize().pointerInput(engine) {
            awaitEachGesture {
                // The first finger sets the cursor at its px position in this full-screen box and
                // presses mouse button 0.
                val down = awaitFirstDown()
                down.consume()
                engine.pointer(down.position.x, down.position.y)
                engine.mouseButton(0, true)
                try {
                    while (true) {
                        // Only the pointer that went down moves the cursor; the loop ends when it
                        // is released or no longer reported.
                        val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id } ?: break
                        change.consume()
                        if (!change.pressed) break
                        engine.pointer(change.position.x, change.position.y)
                    }
                } finally {
                    // In finally so the button is also released when the gesture is cancelled, for
                    // example when the box leaves composition or engine changes.
                    engine.mouseButton(0, false)
                }
            }
        })
    }

    /** Ячейка: квадрат [size] dp с подписью, прозрачность [opacity] %; [viewOnly] — приглушена. */
    @Composable
    fun DrawHotbarSlot(label: String, selected: Boolean, size: Float, opacity: Int, modifier: Modifier,
                       viewOnly: Boolean) {
        val shape = RoundedCornerShape(8.dp)
        // Alpha is opacity percent, halved when viewOnly: 80 gives 0.8, or 0.4 muted. Selected
        // slots get a lighter fill and a 2 dp border.
        Box(
            modifier.size(size.dp)
                .alpha(opacity / 100f * if (viewOnly) 0.5f else 1f)
                .background(if (selected) Color(0x88FFFFFF) else Color(0x66000000), shape)
                .border(if (selected) 2.dp else 1.dp, Color(0xCCFFFFFF), shape),
            contentAlignment = Alignment.Center,
        ) {
            // Label size follows the slot: a 48 dp slot gets 12 sp text, kept to one line.
            Text(label, color = Color.White, fontSize = (size / 4).sp, maxLines = 1)
        }
    }

    /**
     * Раскладка в игре: область обзора под всем остальным, элементы раскладки, кнопки чата
     * и клавиатуры (они открывают ввод через [onInputMode]).
     */
    @Composable
    fun HudLayout(scope: BoxWithConstraintsScope, engine: GameEngine, layouts: ControlLayouts, width: Float,
                  height: Float, onClick: () -> Unit, onInputMode: (InputMode) -> Unit) {
        // Fills the outer constraints, so children share the coordinate space of the px width and
        // height that placed() uses.
        Box(Modifier.size(scope.maxWidth, scope.maxHeight)) {
            val attack = layouts.getControl(TouchControl.ATTACK)
            // The handler is kept across recompositions, so a swipe in progress is not restarted.
            val look = remember(engine, layouts, width, height, onClick) {
                // buttonSize arrives as a fraction of 100 (150 becomes 1.5f), maxDistance is
                // widened to Long, attack.visible is passed as is and onClick goes through
                // action().
                PointerCursorHandler(width, height, layouts.buttonSize / 100f, engine, attack.visible,
                    layouts.maxDistance.toLong(), action(onClick))
            }
            // Declared before ControlsOverlay, so this full-screen look area is drawn underneath
            // every layout control.
            Box(Modifier.fillMaxSize().pointerInput(engine, layouts, look))
            ControlsOverlay(engine, layouts, width, height, onClick, Modifier)
            // ControlsOverlay skips these two roles; they are drawn here, where onInputMode is
            // available.
            for (role in listOf(TouchControl.CHAT, TouchControl.KEYBOARD)) {
                val control = layouts.getControl(role)
                if (!control.visible) continue
                // Scaled by lookSensitivity percent: size 60 at 120 gives 72 dp.
                val size = control.size * layouts.lookSensitivity / 100f
                DrawHotbarSlot(UiHelpers.getSlotLabel(role), false, size, layouts.moveSensitivity,
                    Modifier.placed(control, size, width, height).pointerInput(engine, role) {
                        awaitEachGesture {
                            // Each gesture reacts on the first down only; nothing waits for the
                            // finger to lift.
                            awaitFirstDown().consume()
                            onClick()
                            // Chat opens in the game first (its key), then the panel.
                            if (role == TouchControl.CHAT) UiHelpers.sendKey(engine, role.keyCode)
                            onInputMode(if (role == TouchControl.CHAT) InputMode.CHAT else InputMode.TEXT)
                        }
                    }, false)
            }
        }
    }

    /** Гироприцел: пока он на экране, гироскоп ведёт курсор игры ([SensorTiltEffect]). */
    @Composable
    fun StatusBar(engine: GameEngine, layouts: ControlLayouts, width: Float, height: Float) {
        val context = LocalContext.current
        // Rebuilt when engine, layout or screen size changes; the DisposableEffectResult that
        // SensorTiltEffect returns is disposed on rebuild and when the gyro aim leaves
        // composition.
        DisposableEffect(engine, layouts, width, height) {
            SensorTiltEffect(context, width, height, layouts, engine).invoke(this)
        }
    }

    /**
     * Ввод текста: в режиме чата отправка набирает текст в игре (не больше 256 символов) и
     * жмёт Enter, закрытие жмёт Escape (чат в игре закрывается); в режиме текста отправка
     * только набирает.
     */
    @Composable
    fun ChatInputPanel(engine: GameEngine, mode: InputMode, modifier: Modifier, onClose: () -> Unit) {
        // Starts empty each time the panel enters composition and is cleared after sending.
        var text by remember { mutableStateOf("") }
        val keyboard = LocalSoftwareKeyboardController.current
        val focus = remember { FocusRequester() }
        LaunchedEffect(Unit) { focus.requestFocus() }
        // Each code point of the capped text goes to a CharAppender for engine, then Enter in chat
        // mode; the text is cleared, the keyboard hidden and onClose run.
        val send = {
            text.take(CHAT_LIMIT).codePoints().forEach(CharAppender(engine, 1))
            if (mode == InputMode.CHAT) UiHelpers.sendKey(engine, KEY_ENTER)
            text = ""
            keyboard?.hide()
            onClose()
        }
        // Cancelling presses Escape only in chat mode; in both modes the keyboard is hidden and
        // onClose run.
        val close = {
            if (mode == InputMode.CHAT) UiHelpers.pressKey(engine, KEY_ESCAPE)
            keyboard?.hide()
            onClose()
        }
        // Outer 8 dp padding leaves a margin around the dark rounded background, the inner 8 dp
        // pads its content.
        Row(
            modifier.fillMaxWidth().padding(8.dp).background(Color(0xCC000000), RoundedCornerShape(8.dp)).padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the field the width left after the two text buttons; the IME Send
            // action runs the same send.
            BasicTextField(
                value = text,
                onValueChange = { text = it.take(CHAT_LIMIT) },
                modifier = Modifier.weight(1f).focusRequester(focus),
                singleLine = true,
                textStyle = TextStyle(color = Color.White, fontSize = 16.sp),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(onSend = { send() }),
            )
            Text("Отправить", Modifier.clickable { send() }.padding(8.dp), color = Color.White)
            Text("✕", Modifier.clickable { close() }.padding(8.dp), color = Color.White)
        }
    }

    /**
     * Элементы раскладки, видимые в игре, каждый на своём месте: джойстик, хотбар, кнопки.
     * Присесть и бег — переключатели, остальные клавиши держатся, пока нажаты. Область обзора,
     * чат и клавиатура — у [HudLayout].
     */
    @Composable
    fun ControlsOverlay(engine: GameEngine, layouts: ControlLayouts, width: Float, height: Float,
                        onClick: () -> Unit, modifier: Modifier) {
        Box(modifier.fillMaxSize()) {
            for (item in layouts.controls) {
                val control = item as ControlLayout
                if (!control.visible) continue
                val role = control.control
                val size = control.size * layouts.lookSensitivity / 100f
                // Any role not listed becomes a KeyButton sending its keyCode, toggling only for
                // SNEAK and SPRINT.
                when (role) {
                    // Look, chat and keyboard are drawn by HudLayout, so they are skipped here.
                    TouchControl.LOOK, TouchControl.CHAT, TouchControl.KEYBOARD -> Unit
                    TouchControl.STICK -> Stick(engine, control, layouts, width, height, Modifier)
                    // The hotbar is nine scaled cells wide and one tall: size 40 gives 360 × 40
                    // dp, centred at the control's point.
                    TouchControl.HOTBAR -> Hotbar(engine, size * 9, size, onClick,
                        Modifier.placed(control, size * 9, size, width, height))
                    else -> KeyButton(UiHelpers.getSlotLabel(role), engine, role.keyCode, size, layouts.moveSensitivity,
                        role == TouchControl.SNEAK || role == TouchControl.SPRINT, onClick,
                        Modifier.placed(control, size, width, height))
                }
            }
        }
    }

    /** Джойстик на месте [control]: кольцо и ручка, клавиши W/A/S/D ([KeyStateHandler]). */
    @Composable
    fun Stick(engine: GameEngine, control: ControlLayout, layouts: ControlLayouts, width: Float, height: Float,
              modifier: Modifier) {
        val size = control.size * layouts.lookSensitivity / 100f
        // KeyStateHandler gets the px size, so the remembered handler is rebuilt when density or
        // scale changes it.
        val sizePx = with(LocalDensity.current) { size.dp.toPx() }
        val knob = remember { d0.i0_2(mutableStateOf<Any?>(Offset.Zero)) }
        val pressed = remember { d0.i0_2(mutableStateOf<Any?>(false)) }
        val handler = remember(engine, sizePx) { KeyStateHandler(sizePx, knob, pressed, engine) }
        // Placed and sized here, faded by moveSensitivity percent; pointer input restarts when
        // engine, sizePx or handler changes.
        Box(
            modifier.placed(control, size, width, height)
                .size(size.dp)
                .alpha(layouts.moveSensitivity / 100f)
                .background(Color(0x44000000), CircleShape)
                .border(2.dp, Color(0x99FFFFFF), CircleShape)
                .pointerInput(engine, sizePx, handler),
            contentAlignment = Alignment.Center,
        ) {
            // Read during composition, so a knob move recomposes the knob; it is 0.4 of the ring,
            // so a 100 dp ring gives 40 dp.
            val offset = knob.value as Offset
            Box(
                Modifier.offset { IntOffset(offset.x.roundToInt(), offset.y.roundToInt()) }
                    .size((size * 0.4f).dp)
                    .background(if (pressed.value == true) Color(0xCCFFFFFF) else Color(0x88FFFFFF), CircleShape)
            )
        }
    }

    /** Хотбар: девять ячеек на [width]×[height] dp; касание выбирает ячейку клавишей 1–9 ([KeyTapTask]). */
    @Composable
    fun Hotbar(engine: GameEngine, width: Float, height: Float, onClick: () -> Unit, modifier: Modifier) {
        // Tracks only which cell this overlay last tapped, starting at the first; it is not read
        // back from the game.
        var selected by remember { mutableIntStateOf(0) }
        Row(modifier.size(width.dp, height.dp)) {
            for (slot in 0 until 9) {
                // Each cell is width / 9 dp square at full opacity: a 360 dp bar gives 40 dp cells
                // labelled 1 to 9.
                DrawHotbarSlot((slot + 1).toString(), slot == selected, width / 9, 100,
                    Modifier.pointerInput(engine, slot) {
                        // KeyTapTask gets slot plus one and a callback that marks this cell
                        // selected and runs onClick.
                        awaitEachGesture { KeyTapTask(slot + 1, { selected = slot; onClick() }, engine) }
                    }, false)
            }
        }
    }

    /** Клавиша [keyCode]: держится, пока нажата, или, при [toggle], переключается касанием ([EngineToggleTask]). */
    @Composable
    fun KeyButton(label: String, engine: GameEngine, keyCode: Int, size: Float, opacity: Int, toggle: Boolean,
                  onClick: () -> Unit, modifier: Modifier) {
        // down is handed to EngineToggleTask and drawn as the slot's selected state.
        val down = remember { mutableStateOf(false) }
        DrawHotbarSlot(label, down.value, size, opacity,
            modifier.pointerInput(engine, keyCode, toggle) {
                // toggle is passed as 1 or 0; pointer input restarts when engine, keyCode or
                // toggle changes.
                awaitEachGesture { EngineToggleTask(if (toggle) 1 else 0, onClick, engine, keyCode, down) }
            }, false)
    }

    /** Сдвиг элемента так, чтобы его центр стоял в (x, y) тысячных долях экрана [width]×[height] px. */
    private fun Modifier.placed(control: ControlLayout, size: Float, width: Float, height: Float) =
        placed(control, size, size, width, height)

    /**
     * width and height are px while w and h are dp, converted inside offset where density is
     * known: x = 500 on 2000 px with w = 60 dp at density 2 gives 1000 − 60 = 940 px.
     */
    private fun Modifier.placed(control: ControlLayout, w: Float, h: Float, width: Float, height: Float) =
        offset {
            IntOffset(
                (control.x / 1000f * width - w.dp.toPx() / 2).roundToInt(),
                (control.y / 1000f * height - h.dp.toPx() / 2).roundToInt(),
            )
        }
}
