package app.coroutine;

// The drag detector's starting over-slop (Offset.Zero, the x of it in px) under the name the shrunk code uses
public final class FlingDefaults {
    public static final float slop = 0.0f;
}
