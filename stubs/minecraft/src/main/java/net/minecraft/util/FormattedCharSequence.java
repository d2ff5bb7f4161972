/* Stand-in (stubs/minecraft) for one laid-out line of text. */
package net.minecraft.util;

public record FormattedCharSequence(String text) {
    public static final FormattedCharSequence EMPTY = new FormattedCharSequence("");
}
