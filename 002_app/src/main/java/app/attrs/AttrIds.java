/*
 * Exposes one fixed integer id in a shared static one-element array.
 */
package app.attrs;

public abstract class AttrIds {
    public static final int[] ids = { 2130968810 };
}
