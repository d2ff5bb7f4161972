/*
 * Holds two shared static defaults, created once when the class loads.
 */
package app.coroutine;

public abstract class Defaults {
    public static final d0.C_2 defaultSpec = new d0.C_2(new LaunchSpec(0));
    public static final DefaultMarker emptyMarker = new DefaultMarker();
}
