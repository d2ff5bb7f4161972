package app.device;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Stands in for the phone's OpenGL ES driver, which Robolectric lacks: the renderer and version
 * strings a test's phone reports (GL_RENDERER, GL_VERSION); Robolectric's own GLES20 parts stay.
 */
@Implements(GLES20.class)
public class PhoneGpu extends ShadowGLES20 {
    static String renderer;
    static String version;

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_RENDERER ? renderer : name == GLES20.GL_VERSION ? version : null;
    }
}
