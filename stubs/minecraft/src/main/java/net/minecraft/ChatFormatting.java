/* Stand-in (stubs/minecraft) for Minecraft's text colours. */
package net.minecraft;

public enum ChatFormatting {
    AQUA,
    WHITE
}
