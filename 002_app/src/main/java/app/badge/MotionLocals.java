package app.badge;

import app.theme.PatinaLocal;

/** Reduced motion (GuideScreensKt.LocalReducedMotion) under the name the profile reads it by. */
public final class MotionLocals {
    public static final PatinaLocal LocalSkipAnimations = GuideScreensKt.LocalReducedMotion;

    private MotionLocals() {
    }
}
