/*
 * Robolectric tests of the game window after a full launch through the launcher. startGame plays
 * to the game intent, can write an autojoin entry into the high tier's instance folder, and builds
 * MainActivity. quit ends the game after each test and waits for the activity to finish. Progress
 * is read from latestlog.txt in the game home. Drawn state is checked by rendering a view into a
 * bitmap and reading single pixels, where 0 means nothing drawn. The tests cover the boot overlay
 * and menu, the GUI cursor, autojoin and the touch rings.
 */
package net.telvira.pojavlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import net.telvira.pojavlaunch.customcontrols.buttons.ControlButton;
import net.telvira.pojavlaunch.stellar.StellarGuiCursor;
import net.telvira.pojavlaunch.stellar.StellarPackManager;
import net.telvira.pojavlaunch.stellar.StellarTier;
import net.telvira.pojavlaunch.stellar.StellarTouchFeedback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lwjgl.glfw.CallbackBridge;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Stellar in the game's window: the boot overlay, the menu, the quick-play join, the GUI cursor and the touch rings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StellarGameTest {
    /**
     * Set by startGame and used by quit, so every test has to call startGame first.
     */
    private MainActivity game;

    /**
     * Returns empty while the log does not exist yet, so callers can poll with contains() without
     * handling a missing file.
     */
    private static String log() {
        try {
            return Files.readString(new File(Tools.DIR_GAME_HOME, "latestlog.txt").toPath());
        } catch (Exception e) {
            return "";
        }
    }

    /** Play until the game window shows; with an entry waiting, the game joins the server. */
    private void startGame(String autojoin) throws Exception {
        Intent intent = StellarPlayTest.playToGame(StellarApp.start());
        // Written after playToGame and before MainActivity is built, so the entry is in place when
        // the game starts.
        if (autojoin != null) Tools.write(StellarPackManager.instanceDir(StellarTier.HIGH) + "/.stellar/autojoin", autojoin);
        game = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @After
    public void quit() throws Exception {
        // Ends the game between tests; waiting for isFinishing keeps one test's game from running
        // on into the next.
        game.quitGame();
        StellarApp.await(game::isFinishing);
    }

    /**
     * Checks only direct children and fails with the type's simple name when none match.
     */
    private static <T extends View> T find(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) return type.cast(root.getChildAt(i));
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Draws the whole view into a bitmap of its size and returns one ARGB pixel; the coordinates
     * are truncated to whole pixels.
     */
    private static int pixel(View view, float x, float y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) x, (int) y);
    }

    /** Then the menu is shut over the layout's Pause until back opens it; its Esc shuts it again. */
    @Test
    public void theBootOverlayFollowsTheGamesLogThenGivesWayToTheGameAndTheControlsUnderTheShutMenu() throws Exception {
        startGame(null);
        View overlay = game.findViewById(R.id.stellar_boot_overlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(((TextView) game.findViewById(R.id.stellar_boot_tip)).getText().toString().startsWith("Consejo:"));
        // Once this log line appears, the overlay's status must show the opening text.
        StellarApp.await(() -> log().contains("Sound engine started"));
        assertEquals("Abriendo Stellar…", ((TextView) game.findViewById(R.id.stellar_boot_status)).getText().toString());
        // Three seconds of main-looper time let the overlay's delayed hide run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, overlay.getVisibility());
        // Child 5 of the control layout is the layout's Pause button.
        ControlButton pause = (ControlButton) ((ViewGroup) game.findViewById(R.id.main_control_layout)).getChildAt(5);
        assertEquals("Pause", pause.getText().toString());
        ViewGroup root = game.findViewById(R.id.main_game_root);
        float x = pause.getX() + pause.getWidth() / 2f, y = pause.getY() + pause.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the button's centre, at the same time, make a quick press; the log
        // then shows the key the button sends.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        StellarApp.await(() -> log().contains("Input: key 256 0 false"));
        View menu = game.findViewById(R.id.main_menu);
        // The button only sends the key to the game; the launcher's own menu stays hidden until
        // back is pressed.
        assertEquals(View.GONE, menu.getVisibility());
        game.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, menu.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // After a layout pass, the opened menu spans the Pause button's centre horizontally and
        // reaches below it.
        assertTrue(menu.getRight() > x && menu.getLeft() < x && menu.getBottom() > y);
        ListView keys = game.findViewById(R.id.main_options_view);
        // The first menu entry closes the menu and sends the same key again, so the log holds that
        // line twice and split yields three pieces.
        keys.performItemClick(keys.getChildAt(0), 0, 0);
        assertEquals(View.GONE, menu.getVisibility());
        StellarApp.await(() -> log().split("Input: key 256 0 false").length == 3);
    }

    @Test
    public void theGuiCursorShowsWhereTheGamesCursorIsWhileTheGameDoesNotHoldIt() throws Exception {
        startGame(null);
        StellarApp.await(() -> log().contains("Sound engine started"));
        StellarGuiCursor cursor = find(game.findViewById(R.id.main_game_root), StellarGuiCursor.class);
        CallbackBridge.sendCursorPos(100, 80);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The expected spot divides the game's cursor position by the scale factor when one is
        // set; at scale 2, 100 lands at view x 50, before the fixed offsets into the drawn cursor.
        float scale = net.telvira.pojavlaunch.prefs.LauncherPreferences.PREF_SCALE_FACTOR > 0
                ? net.telvira.pojavlaunch.prefs.LauncherPreferences.PREF_SCALE_FACTOR : 1f;
        float density = game.getResources().getDisplayMetrics().density;
        // Opaque white at that point means the cursor was drawn where the game's cursor is.
        assertEquals(0xFFFFFFFF, pixel(cursor, 100 / scale + 2, 80 / scale + 18 * density));
    }

    @Test
    public void aWaitingEntryJoinsTheServerOnceAndTheCursorThenHides() throws Exception {
        startGame("play.launcher.example");
        // The join comes before the mouse grab; the autojoin file must be gone afterwards, so the
        // join runs only once.
        StellarApp.await(() -> log().contains("Grabbing mouse"));
        assertTrue(log(), log().contains("Connecting to play.launcher.example"));
        assertFalse(new File(StellarPackManager.instanceDir(StellarTier.HIGH), ".stellar/autojoin").exists());
        StellarGuiCursor cursor = find(game.findViewById(R.id.main_game_root), StellarGuiCursor.class);
        CallbackBridge.sendCursorPos(100, 80);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        float density = game.getResources().getDisplayMetrics().density;
        // While the game holds the mouse, the cursor view draws nothing at that point.
        assertEquals(0, pixel(cursor, 100 + 2, 80 + 18 * density));
    }

    @Test
    public void aPressOnTheGameShowsARingThenATapFlashAndADragNone() throws Exception {
        startGame(null);
        View surface = game.findViewById(R.id.main_game_render_view);
        StellarTouchFeedback rings = find(game.findViewById(R.id.main_game_root), StellarTouchFeedback.class);
        // The ring's radius is 26 dp in pixels; the pending ring is drawn at that distance from
        // the touch point and leaves its centre clear.
        float radius = 26 * game.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 120, 0));
        assertTrue(Integer.toHexString(pixel(rings, 150 + radius, 120)), pixel(rings, 150 + radius, 120) != 0);
        assertEquals(0, pixel(rings, 150, 120));
        // The up comes 50 ms after the down, below the long-press timeout, so the handler calls
        // tap and the flash fills the centre.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 150, 120, 0));
        assertTrue(pixel(rings, 150, 120) != 0);
        // A quick drag drops its ring and flashes no tap.
        surface.dispatchTouchEvent(MotionEvent.obtain(now + 400, now + 400, MotionEvent.ACTION_DOWN, 150, 300, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now + 400, now + 420, MotionEvent.ACTION_MOVE, 250, 300, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now + 400, now + 450, MotionEvent.ACTION_UP, 250, 300, 0));
        assertEquals(0, pixel(rings, 150, 300));
        assertEquals(0, pixel(rings, 150 + radius, 300));
    }
}
