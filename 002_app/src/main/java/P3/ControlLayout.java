/*
 * Immutable position, size and visibility of one touch control. The constructor clamps x and y to
 * 0..1000 and size to 40..140, so a size of 200 is stored as 140; withVisible copies through the
 * same clamps.
 */
package P3;

public final class ControlLayout {
    public final TouchControl control;
    public final int x;
    public final int y;
    public final int size;
    public final boolean visible;

    public ControlLayout(TouchControl touchControl, int x, int y, int size, boolean visible) {
        this.control = touchControl;
        this.x = ControlLayouts.clamp(x, 0, 1000);
        this.y = ControlLayouts.clamp(y, 0, 1000);
        this.size = ControlLayouts.clamp(size, 40, 140);
        this.visible = visible;
    }

    public final ControlLayout withVisible(boolean visible) {
        return new ControlLayout(this.control, this.x, this.y, this.size, visible);
    }
}
