package net.telvira.pojavlaunch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import org.lwjgl.glfw.CallbackBridge;

import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.utils.MCOptionUtils;

/**
 * Where the game shows: its size at the resolution setting is the game window's, and touches and
 * mouse moves on it are the game's cursor and left button.
 */
public class MinecraftGLSurface extends View {
    /** How far the cursor moves for a gamepad stick pushed all the way, each move, at mouse speed 100%. */
    private static final float GAMEPAD_CURSOR_SPEED = 12;
    private SurfaceReadyListener mSurfaceReadyListener;

    /** Told once, when the surface first has its size. */
    public interface SurfaceReadyListener {
        void isReady();
    }
    static {
        MCOptionUtils.addMCOptionListener(new MCOptionChangeListener());
    }

    public MinecraftGLSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnGenericMotionListener(new SurfaceGenericMotionListener());
    }

    public void setSurfaceReadyListener(SurfaceReadyListener listener) {
        mSurfaceReadyListener = listener;
        if (getWidth() > 0) post(this::notifySurfaceReady);
    }

    private void notifySurfaceReady() {
        SurfaceReadyListener listener = mSurfaceReadyListener;
        mSurfaceReadyListener = null;
        if (listener != null) listener.isReady();
    }

    public static void runSurfaceSetup(MinecraftGLSurface surface) {
        surface.refreshSize();
        MCOptionUtils.getMcScale();
    }

    public static void runSurfaceUpdate(MinecraftGLSurface surface) {
        surface.invalidate();
    }

    /** The game's window is the surface at the resolution setting's scale. */
    public void refreshSize() {
        CallbackBridge.sendUpdateWindowSize(Math.round(getWidth() * LauncherPreferences.PREF_SCALE_FACTOR),
                Math.round(getHeight() * LauncherPreferences.PREF_SCALE_FACTOR));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        post(new SurfaceRunnable(this, 1));
        if (width > 0) post(this::notifySurfaceReady);
    }

    /** A mouse moving over the surface, or a gamepad's right stick, moves the game's cursor. */
    public static boolean handleGenericMotion(View view, MotionEvent event) {
        if (event.isFromSource(InputDevice.SOURCE_JOYSTICK) && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float x = event.getAxisValue(MotionEvent.AXIS_Z);
            float y = event.getAxisValue(MotionEvent.AXIS_RZ);
            new LauncherCallbackAdapter(0).handleGamepadInput((int) Math.round(Math.toDegrees(Math.atan2(y, x))),
                    (float) Math.hypot(x, y) * GAMEPAD_CURSOR_SPEED * LauncherPreferences.PREF_MOUSESCALE);
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_HOVER_MOVE) return false;
        CallbackBridge.sendCursorPos(event.getX() * LauncherPreferences.PREF_SCALE_FACTOR, event.getY() * LauncherPreferences.PREF_SCALE_FACTOR);
        return true;
    }

    /** The stick's direction in degrees (0 is right, 90 down) and the pixels the cursor moves. */
    public static void onGamepadInput(int direction, float speed) {
        double angle = Math.toRadians(direction);
        CallbackBridge.sendCursorPos(CallbackBridge.mouseX + (float) (Math.cos(angle) * speed),
                CallbackBridge.mouseY + (float) (Math.sin(angle) * speed));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CallbackBridge.sendCursorPos(event.getX() * LauncherPreferences.PREF_SCALE_FACTOR, event.getY() * LauncherPreferences.PREF_SCALE_FACTOR);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) CallbackBridge.sendMouseButton(CallbackBridge.MOUSE_LEFT, true);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            CallbackBridge.sendMouseButton(CallbackBridge.MOUSE_LEFT, false);
            post(new SurfaceRunnable(this, 2));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
    }
}
