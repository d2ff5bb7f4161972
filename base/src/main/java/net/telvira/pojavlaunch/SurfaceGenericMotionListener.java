/*
 * Hands every generic motion event, such as joystick or mouse input, to MinecraftGLSurface's
 * static handler and returns whether that handler consumed it.
 */
package net.telvira.pojavlaunch;

import android.view.MotionEvent;
import android.view.View;

public final class SurfaceGenericMotionListener implements View.OnGenericMotionListener {

    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        return MinecraftGLSurface.handleGenericMotion(v, event);
    }
}
