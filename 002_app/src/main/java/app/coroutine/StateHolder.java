/*
 * A modifier node whose getValue returns the same shared ProfileCallback instance for every node.
 */
package app.coroutine;

public final class StateHolder extends modifier.Node implements node.ModifierNode {

    public static final ProfileCallback EMPTY = new ProfileCallback(0);

    public boolean active;

    @Override
    public final Object getValue() {
        return EMPTY;
    }
}
