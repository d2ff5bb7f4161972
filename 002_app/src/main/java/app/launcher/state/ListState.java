/*
 * Mutable holder of a list's count, index and enabled and visible flags, with no checks.
 */
package app.launcher.state;

public final class ListState {
    public int count;
    public int index;
    public boolean enabled;
    public boolean visible;
}
