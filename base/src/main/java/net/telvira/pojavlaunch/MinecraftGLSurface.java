package net.telvira.pojavlaunch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.lwjgl.glfw.CallbackBridge;

import net.telvira.pojavlaunch.utils.MCOptionUtils;

/**
 * Where the game shows: its size is the game window's, and touches and mouse moves on it are the
 * game's cursor and left button.
 */
public class MinecraftGLSurface extends View {
    static {
        MCOptionUtils.addMCOptionListener(new MCOptionChangeListener());
    }

    public MinecraftGLSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnGenericMotionListener(new SurfaceGenericMotionListener());
    }

    public static void runSurfaceSetup(MinecraftGLSurface surface) {
        surface.refreshSize();
        MCOptionUtils.getMcScale();
    }

    public static void runSurfaceUpdate(MinecraftGLSurface surface) {
        surface.invalidate();
    }

    public void refreshSize() {
        CallbackBridge.sendUpdateWindowSize(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        post(new SurfaceRunnable(this, 1));
    }

    /** A mouse moving over the surface moves the game's cursor. */
    public static boolean handleGenericMotion(View view, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_HOVER_MOVE) return false;
        CallbackBridge.sendCursorPos(event.getX(), event.getY());
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CallbackBridge.sendCursorPos(event.getX(), event.getY());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) CallbackBridge.sendMouseButton(CallbackBridge.MOUSE_LEFT, true);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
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
