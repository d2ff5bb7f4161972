package ru.galribex.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import app.auth.AuthManager
import app.auth.DeviceKeys
import app.badge.ColorPalette
import app.galravo.AuthSuccess
import kotlinx.coroutines.runBlocking
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.services.StubServices

/** UI J19: the touch-controls layout editor as the settings tab opens it (the game's hotbar framed on its preview), its changes saved to controls/layout.json. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1400dp")
class ControlsScreenTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var app: GalravoApp

    @Before fun start() {
        StubServices.start()
        DeviceKeys.install()
        GalravoStart.phone()
        app = RuntimeEnvironment.getApplication() as GalravoApp
        runBlocking { AuthManager(app.accounts()).login("stepan@mail.example", "korova-2024") as AuthSuccess }
    }

    private fun waitFor(text: String) = rule.waitUntil(20_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun show(text: String) {
        rule.waitUntil(20_000) { rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(text, substring = true))
        rule.waitForIdle()
    }

    /** A slider of the editor, known by its range. */
    private fun slider(from: Float, to: Float) = rule.onNode(SemanticsMatcher("slider $from..$to") {
        it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.range == from..to
    }).performScrollTo()

    private fun setSlider(from: Float, to: Float, value: Float) {
        slider(from, to).performSemanticsAction(SemanticsActions.SetProgress) { it(value) }
        rule.waitForIdle()
    }

    private fun saved() = JSONObject(File(app.filesDir, "controls/layout.json").readText())

    private fun control(role: String): JSONObject {
        val controls = saved().getJSONArray("controls")
        return (0 until controls.length()).map { controls.getJSONObject(it) }.first { it.getString("role") == role }
    }

    /** The switch of a row (the gyro's and the vibration's rows share a card: the first is the row's). */
    private fun switchOf(text: String) = rule.onAllNodes(isToggleable() and hasAnySibling(hasText(text)))[0].performScrollTo()

    private fun openEditor() {
        show("Раскладка кнопок")
        rule.onNodeWithText("Раскладка кнопок").performScrollTo().performClick()
        waitFor("Обзор и удар")
    }

    @Test fun editorChangesAreSaved() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("Привет, Stepan")
        rule.onNode(hasText("Настройки") and isSelectable()).performClick()
        openEditor()
        // The preview's backdrop is the scene its name seeds, "galravo-controls": at its top, the sky in its palette's
        // first colour under the scrim (0x66 black).
        val decor = activity.window.decorView
        val picture = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        val hint = rule.onNodeWithText("свайп — обзор", substring = true).fetchSemanticsNode().boundsInWindow
        var top = hint.top.toInt()
        while (Color.red(picture.getPixel(hint.center.x.toInt(), top)) < 230) top--
        val palette = ColorPalette.palettes[Math.floorMod("galravo-controls".hashCode(), ColorPalette.palettes.size)] as ColorPalette
        val sky = androidx.compose.ui.graphics.Color(palette.primary.toULong()).toArgb()
        val drawn = picture.getPixel(hint.center.x.toInt(), top + 2)
        assertTrue(Integer.toHexString(drawn), listOf(16, 8, 0).all { Math.abs((drawn shr it and 255) - (sky shr it and 255) * 0.6) < 3 })
        // The game's hotbar framed at the preview's bottom middle: its light outline over the scene's dark skyline.
        var bottom = hint.bottom.toInt()
        while (Color.red(picture.getPixel(hint.center.x.toInt(), bottom)) < 230) bottom++
        val outline = (bottom - 4 downTo bottom - 30).first { Color.red(picture.getPixel(hint.center.x.toInt(), it)) > 50 }
        val (left, middle, right) = listOf(-0.25f, 0f, 0.25f).map { Color.red(picture.getPixel((hint.center.x + it * hint.width).toInt(), outline)) }
        assertTrue("$left $middle $right", middle > left + 20 && middle > right + 20)

        // Sprint chosen on the preview (the jump is chosen at first): its panel shows its size.
        rule.onNodeWithText("76 dp").assertExists()
        val sprint = rule.onAllNodesWithText("Бег")[0]
        sprint.performTouchInput { click() }
        rule.waitForIdle()
        rule.onNodeWithText("56 dp").assertExists()
        // Dragged on the preview (the first step starts the drag): 76 px left and 73 px up move it by a fifth of
        // the width and (the drag measures the height with the preview's top gap) 0.43 of the height.
        sprint.performTouchInput { down(center); moveBy(Offset(-10f, 0f)); moveBy(Offset(-76f, -73f)); up() }
        rule.waitForIdle()
        assertEquals(590.0, control("SPRINT").getInt("x").toDouble(), 30.0)
        assertEquals(451.0, control("SPRINT").getInt("y").toDouble(), 30.0)

        // Its size, then hidden in the game; the look, the hold, the gyro, the scale and the opacity of all.
        setSlider(40f, 140f, 100f)
        switchOf("Показывать в игре").performClick()
        setSlider(25f, 300f, 150f)
        setSlider(150f, 800f, 500f)
        switchOf("Прицел гироскопом").performClick()
        setSlider(50f, 150f, 120f)
        setSlider(20f, 100f, 40f)
        rule.waitForIdle()
        assertEquals(100, control("SPRINT").getInt("size"))
        assertEquals(false, control("SPRINT").getBoolean("visible"))
        val layout = saved()
        assertEquals(listOf(150, 500, true, 120, 40), listOf(layout.getInt("look"), layout.getInt("holdMs"), layout.getBoolean("gyro"), layout.getInt("scale"), layout.getInt("opacity")))

        // Opened again, the editor reads them back.
        activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
        openEditor()
        val editor = rule.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("Обзор и удар")))
        for (value in listOf("150%", "500 мс", "120%", "40%")) editor.performScrollToNode(hasText(value)).also { rule.onNodeWithText(value).assertExists() }
    }
}
